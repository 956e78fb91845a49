package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.window.SetCreationWindow;

public class SetCreationWindowHandler extends UIHandler
{
	// main panel
	private SetCreationWindow myWindow;

	// constructor; reference to the main panel
	public SetCreationWindowHandler(SetCreationWindow aWindow)
	{
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		// Every command other than Accept and CloseWindow goes to changeCard with its first two
		// characters removed, e.g. XYParts selects card Parts. It is never passed on, and a
		// command shorter than two characters throws StringIndexOutOfBoundsException.
		String command = anAction.getActionCode();

		if(command.equals("Accept"))
		{
			// accept the options and close the window
			myWindow.setCancelPressed(false);
			myWindow.dispose();
		}
		else if(command.equals("CloseWindow"))
		{
			// cancel
			myWindow.setCancelPressed(true);
			// The cancel flag is set before dispose, so it already holds the outcome when the
			// window goes away.
			myWindow.dispose();
		}
		else
			// any other command selects the card named after its first two characters
			myWindow.changeCard(command.substring(2));
	}
}
