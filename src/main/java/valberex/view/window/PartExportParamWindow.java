package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.ParamWindowHandler;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.ParamsWindow;

import valberex.model.ValberexAppException;
import valberex.model.ConfigurationManager;
import valberex.view.panel.SetParamPanel;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PartExportParamWindow  extends ParamsWindow{
	private static final long serialVersionUID = 1L;
	
    private SetParamPanel mySetPanel;

	public PartExportParamWindow(UIHandler aHandler) {
		mySize = new Dimension(330, 175);	
		myEventHandler = new ParamWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		myTitle = "Selección de valores";
		
		initialize();
		setResizable(false);
	}
	
	@Override
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		JPanel resPanel = new JPanel();
		resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.PAGE_AXIS));
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Selección de set de destino
		mySetPanel = new SetParamPanel(anEventHandler);
		resPanel.add(mySetPanel);
		
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Checkbox para uso por defecto de los valores
		chUseAsDefault = new JCheckBox("Establecer como valores por defecto.");
		chUseAsDefault.setAlignmentX(LEFT_ALIGNMENT);
		resPanel.add(chUseAsDefault);

		return resPanel;
	}
	
	@Override
	public void loadParamValues(ActionRequest anAction) {
		// The selected destination set id goes into the first integer parameter of the request.
		anAction.setParamInt1(mySetPanel.getSelectedSetId());
	}
	
	@Override
	public void setParamValues(){
		// Preselects the destination set stored as the configured default.
		mySetPanel.setSelectedSet(ConfigurationManager.instance().getDefaultSet());
	}
	
	@Override
	public void saveAsDefault() {
		ConfigurationManager myConfManager = ConfigurationManager.instance();

		try {
			// The set id is saved as decimal text under PARTS_DEST_SET, e.g. id 42 is saved as
			// "42". SendPartsParamWindow writes the same key, so saving in either window changes
			// the default for both. A failed save is shown to the user.
			myConfManager.save("PARTS_DEST_SET", "" + mySetPanel.getSelectedSetId());
		} catch (ValberexAppException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
