package baseapp.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.view.window.YesNoParamWindow;

/**
 * UIHandler for yes/no windows: stores the chosen option or the cancellation.
 */
public class YesNoParamWindowHandler extends UIHandler {

	YesNoParamWindow myWindow;

	/**
	 * Constructor
	 *
	 * @param aWindow the parent dialog associated to yes/no window
	 */
	public YesNoParamWindowHandler(YesNoParamWindow aWindow) {
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		
		// Yes and No both clear the cancel flag before storing the option. Closing sets only the
		// cancel flag and leaves the option as it was. Unknown commands go to the next handler.
		if (command.equals("YesPressed")) {
			myWindow.setCancelPressed(false);
			myWindow.setOption(true);
			myWindow.dispose();
		} else if (command.equals("NoPressed")) {
			myWindow.setCancelPressed(false);
			myWindow.setOption(false);
			myWindow.dispose();
		} else if (command.equals("CloseWindow")) {
			myWindow.setCancelPressed(true);
			myWindow.dispose();
		} else {
			notifyNextHandler(anAction);
		}
	}
}
