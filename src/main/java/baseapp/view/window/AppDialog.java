package baseapp.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * This class defines the common pattern for all dialogs in this application.  
 *
 */
public abstract class AppDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	/** Dialog initial dimensions */
	protected Dimension mySize;
	
	/** Dialog title */	
	protected String myTitle;
	
	/** The window event handler */
	protected UIHandler myEventHandler = null;
	
	/** Cancel option marker */
	protected boolean cancelPressed = true;
	
	/**
	 * Initializes the instance. If you are overriding this method in a subclass,
	 * remember to invoke this super class implementation as the first statement
	 * in your method.
	 */
	protected void initialize() {
		// Subclasses must set mySize and myTitle before calling this. pack() at the end resizes
		// the dialog to its content's preferred size, so mySize holds only until then.
		setSize(mySize);
		setResizable(true);		
		setTitle(myTitle);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		addContent();
		
		setModal(true);
		pack();
	}
	
	
	/**
	 * Put window over a parent window
	 */
	public void setPositionRelativeTo(Window aWindow) {
	
		// The screen bounds come from the parent's device, so the dialog stays on the same screen
		// as aWindow.
		GraphicsConfiguration config = aWindow.getGraphicsConfiguration();
		GraphicsDevice myScreen = config.getDevice();
		
		Rectangle screenLimits = myScreen.getDefaultConfiguration().getBounds();
		Dimension refSize = aWindow.getSize();
		Point refPosition = aWindow.getLocation();
		Point newPosition = new Point(0, 0);
		Dimension frameSize = this.getSize();
		
		// A dialog at least as wide as its parent is centred on the screen, otherwise on the
		// parent. Parent x=100 width 800, dialog 300 wide: x = 100 + 250 = 350.
		if (frameSize.width >= refSize.width)
			newPosition.x = screenLimits.x + (screenLimits.width - frameSize.width) / 2;
		else
			newPosition.x = refPosition.x + (refSize.width - frameSize.width) / 2;
		
		if (frameSize.height >= refSize.height)
			newPosition.y = screenLimits.y + (screenLimits.height - frameSize.height) / 2;
		else
			newPosition.y = refPosition.y + (refSize.height - frameSize.height) / 2;
		
		// Coordinates before the screen's left or top edge are raised to that edge first.
		if (newPosition.x < screenLimits.x)
			newPosition.x = screenLimits.x;
		
		if (newPosition.y < screenLimits.y)
			newPosition.y = screenLimits.y;
	
		
		// These edge checks run after that clamp; a dialog that would cross the right or bottom
		// screen edge is moved back inside it, but never before the left or top edge.
		if ((newPosition.x + frameSize.width) > (screenLimits.width + screenLimits.x)){
			newPosition.x = screenLimits.x + Math.max(0, screenLimits.width - frameSize.width);
		}
	
	
		if ((newPosition.y + frameSize.height) > (screenLimits.height + screenLimits.y)){
			newPosition.y = screenLimits.y + Math.max(0, screenLimits.height - frameSize.height);
		}
	
		setLocation(newPosition);
	 }	
	
	/**
	 * Subclasses must re-implement this method for creating a content for
	 * the window and add it with setContentPane() method. This is template
	 * function because content is composed by parts
	 */
	protected abstract void addContent();
	
	
	
	/**
	 * Clears any data that was needed for call backs but is no longer used.
	 */
	public void cleanUp() {
		
	}
	
	
	/**
	 * Performs the window peculiar action for the input action.
	 * The actions included here are:
	 * <TABLE>
	 *    <TR><TD>CloseWindow</TD><TD>Closes the Window.</TD></TR>
	 * </TABLE>
	 * Others actions must be processed by the subclass.
	 */
	public void actionPerformed(ActionEvent anAction) {
		String command = anAction.getActionCommand();
		
		// Only CloseWindow is handled here; subclasses handle their own commands and delegate
		// closing to this method.
		if (command.equals("CloseWindow")) {
			
			dispose();
		}
	}
	
	
	/**
	 * Set result values (if any) obtained from closed window. 
	 * 
	 */
	public void setResultValues(Object resultValue1,Object resultValue2,Object resultValue3){
	    
	}
	
	/**
	 * Set Parameter values before Show. 
	 * 
	 */
		public void setParamValues() {
		
	}
	
	
	/**
	 * Returns a boolean indicating if cancel button was pressed before closing window.
	 */
	public boolean hasCancelBeenPressed() {
		// Defaults to true, so a dialog closed without anything clearing the flag reads as
		// cancelled.
		return cancelPressed;
	}
	
	
	/**
	 * Sets cancedPressed value.
	 */
	public void setCancelPressed(boolean aBoolean) {
		cancelPressed = aBoolean;
	}
	
	
	/**
	 * Loads the parameter values of this window into the action request. 
	 * 
	 */
	public void loadParamValues(ActionRequest anAction) {
		
	}
	
	public void setParamValues(Object parameterWindowParam) {
		// The base version ignores the argument and calls the no-argument hook.
		setParamValues();		
	}
}
