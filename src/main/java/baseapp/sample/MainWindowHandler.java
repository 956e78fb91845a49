/*
 * Handles the main window's menu commands: the two option commands print to the console, and any
 * other command goes down the handler chain.
 */
package baseapp.sample;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

/**
 * UI Handler of the window.
 */
public class MainWindowHandler extends UIHandler {

	MainWindow myWindow;

	/**
	 * Constructor
	 *
	 * @param aWindow parent window.
	 */
	public MainWindowHandler(MainWindow aWindow) {
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		if (command.equals("Opcion1")) {
			System.out.println("Seleccionada la opción 1");
		} else if (command.equals("Opcion2")) {
			System.out.println("Seleccionada la opción 2");
		} else {
			notifyNextHandler(anAction);
		}

		// Checked after either branch, so a successful request handled further down the chain
		// still shows its message.
		if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {
			myWindow.setMessage(anAction.getMessage());
		}
	}

}
