/*
 * Opens the parameter window named by the first argument, calls setParamValues, shows the window,
 * then loads its values into a TestAction request and prints it.
 */
package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.view.window.ParamsWindow;

import valberex.control.ValberexAppWindowFactory;

public class WindowTester {
	public static void main(String[] args) {
		// With no argument the program does nothing.
		if (args.length > 0) {
			ParamsWindow aWindow = (ParamsWindow) (new ValberexAppWindowFactory())
					.newInstanceOf(args[0], null);
			aWindow.setParamValues();
			aWindow.setVisible(true);
			ActionRequest anAction = new ActionRequest("TestAction");
			aWindow.loadParamValues(anAction);
			anAction.print();
		}
	}

}
