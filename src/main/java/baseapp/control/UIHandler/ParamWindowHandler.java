package baseapp.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.view.window.ParamsWindow;

/**
 * UIHandler used by the windows of the application to do basic operations.<br>
 * It adds the following functionality to the basic ui handler: 
 * <ul>
 * <li> Set options as default.
 * </ul>
 */
public class ParamWindowHandler extends UIHandler {

	ParamsWindow myWindow;

	/**
	 * Constructor.
	 *
	 * @param aWindow the parent dialog associated to the ui handler
	 */
	public ParamWindowHandler(ParamsWindow aWindow) {
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		
		// Accept and close both set the cancel flag before disposing, so the flag always records
		// how the dialog was left. Other commands go down the chain.
		if (command.equals("AcceptOptions")) {
			// Defaults are saved only when the user ticked the option, and this happens before the
			// window is disposed.
			if (myWindow.isSetAsDefaultMarked()) {
				myWindow.saveAsDefault();
			}
			myWindow.setCancelPressed(false);
			myWindow.dispose();
		} else if (command.equals("CloseWindow")) {
			myWindow.setCancelPressed(true);
			myWindow.dispose();
		} else {
			notifyNextHandler(anAction);
		}
	}
}
