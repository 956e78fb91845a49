package baseapp.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.view.window.AppDialog;

/**
 * UIHandler used by the windows of the application to do basic operations.<br>
 */
public class BasicUIHandler extends UIHandler {

	private AppDialog myWindow;
	
	/**
	 * Constructor
	 *
	 * @param aWindow the parent dialog associated to the ui handler
	 */
	public BasicUIHandler(AppDialog aWindow) {
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		// Basic handler has no logic for other actions
		if (command.equals("CloseWindow")) {
			myWindow.dispose();
		}
	}

}
