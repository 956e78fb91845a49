package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.window.ItemStorageParamWindow;

import javax.swing.JOptionPane;

/**
 * Accept closes the window only with a valid entry; closing any other way marks the operation
 * cancelled.
 */
public class ItemStorageParamWindowHandler extends UIHandler
{
	// main panel
	ItemStorageParamWindow myWindow;

	// constructor, panel reference
	public ItemStorageParamWindowHandler(ItemStorageParamWindow aWindow)
	{
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		String command = anAction.getActionCode();
		
		// OK button
		if (command.equals("AcceptOptions"))
		{
			// the "Accept" button is processed only if the entry is valid
			if (myWindow.isEntryValid())
			{
				// accept the new values
				myWindow.setCancelPressed(false);
				myWindow.dispose();
			}
			else
			{
				// The window stays open after the error so the code can be corrected; the cancel
				// flag is not touched.
				JOptionPane.showMessageDialog(myWindow, "Código de contenedor inválido", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		// closing the window in any way will cancel the operation
		else if(command.equals("CloseWindow"))
		{
			myWindow.setCancelPressed(true);
			myWindow.dispose();
		}
		else {notifyNextHandler(anAction);}
	}
}
