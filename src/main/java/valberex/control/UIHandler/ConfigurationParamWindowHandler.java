/*
 * Handles the configuration window. A connection test forwards the request with the entered user
 * id and password as param1 and param2. Accept and close both dispose of the window and differ
 * only in the cancel flag they set first.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.window.ConfigurationParamWindow;

public class ConfigurationParamWindowHandler extends UIHandler
{
	// main panel
	ConfigurationParamWindow myWindow;

	// constructor; reference to the panel
	public ConfigurationParamWindowHandler(ConfigurationParamWindow aWindow)
	{
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		String command = anAction.getActionCode();
		if(command.equals("CatalogTestConnection"))
		{
			anAction.setParam1(myWindow.getConnectionUserid());
			anAction.setParam2(myWindow.getConnectionPassword());
			notifyNextHandler(anAction);
		}
		else if(command.equals("AcceptOptions"))
		{
			// accept the new values
			myWindow.setCancelPressed(false);
			// The flag is set before dispose, so it already holds the outcome once the window is
			// gone.
			myWindow.dispose();
		}
		else if(command.equals("CloseWindow"))
		{
			// closing the window cancels the option setting changes
			myWindow.setCancelPressed(true);
			myWindow.dispose();
		}
		else {notifyNextHandler(anAction);}
	}
}
