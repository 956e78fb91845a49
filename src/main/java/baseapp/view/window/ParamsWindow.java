package baseapp.view.window;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AcceptCancelButtonsPanel;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 *
 * This class implements a window for entering parameters. This window hasn't inputs
 * by itself, so any subclass could add inputs as needed defining
 * buildUpperPanel method to add necessary inputs and installing the selected 
 * EventHandler.
 *  
 */
public class ParamsWindow extends AppDialog {
	private static final long serialVersionUID = 1L;

	/** Checkbox flag for use as default choice */
	protected JCheckBox chUseAsDefault = null;
	
	/**
	 * Checks if the set as default checkbutton is marked
	 */
	public boolean isSetAsDefaultMarked() {
		boolean res = false;
		
		// Subclasses that never create the checkbox always report false.
		if (chUseAsDefault != null) {
			res = chUseAsDefault.isSelected();
		}
		return res;
	}
	
	@Override
	protected void addContent() {
		JPanel resPanel = new JPanel();
		LayoutManager aMgr = new BoxLayout(resPanel,BoxLayout.LINE_AXIS);
		resPanel.setLayout(aMgr);
		
		
		JPanel centralArea = new JPanel();
		aMgr = new BoxLayout(centralArea,BoxLayout.PAGE_AXIS);
		centralArea.setLayout(aMgr);
		
		

	    // The handler passed is whatever myEventHandler holds when addContent runs, so subclasses
	    // must set it before calling initialize().
	    JPanel aPanel = buildUpperPanel(myEventHandler);
	    aPanel.setAlignmentX(0.5f);
	    centralArea.add(aPanel);
	    centralArea.add(Box.createRigidArea(new Dimension(0,10)));
		
		// The Accept and Cancel buttons report to the same handler as the input panel.
		aPanel = new AcceptCancelButtonsPanel(myEventHandler);
		aPanel.setAlignmentX(0.5f);
		
		// Add Panel for Accept and cancel Buttons
		
		centralArea.add(aPanel);
		
		centralArea.add(Box.createRigidArea(new Dimension(0,10)));
		
		// 15-pixel side margins around the central column, which has 10-pixel gaps under the
		// inputs and the buttons.
		resPanel.add(Box.createRigidArea(new Dimension(15,0)));
		resPanel.add(centralArea);
		resPanel.add(Box.createRigidArea(new Dimension(15,0)));
		
		setContentPane(resPanel);
		
	}
	
	
	/** 
	 * Builds the panel holding the window inputs. Subclasses providing
	 * inputs should re-implement this menthod.
	 */
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		// The default empty panel leaves a window with only the Accept and Cancel buttons.
		return new JPanel();
	}
	
	
	/**
	 * This method could be implemented for saving chosen values as defaults for the next time the
	 * window is show. The activation of this option is delegated by the mean if the checkbutton.
	 */
	public void saveAsDefault(){
		
	}
}
