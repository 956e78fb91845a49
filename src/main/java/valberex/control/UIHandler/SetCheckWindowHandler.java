package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.window.SetCheckWindow;

public class SetCheckWindowHandler extends UIHandler
{
	// main panel
	private SetCheckWindow myWindow;

	// constructor; reference to the main window
	public SetCheckWindowHandler(SetCheckWindow aWindow)
	{
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		String command = anAction.getActionCode();

		if(command.equals("ItemListExportToExcel"))
		{
			// action to delegate: export the entire item list to excel
			anAction.setParam1(myWindow.getValuesList());
			// ParamInt1 1 marks the set check list, unlike 0 from the inventory window. For a set
			// code 10179 the file defaults to 10179.xls under .\exports.
			anAction.setParamInt1(1);
			anAction.addFileSelectionOption("EXCEL", true, ".\\exports", myWindow.getSet().getCode() + ".xls");
			notifyNextHandler(anAction);
		}
		else if(command.equals("ItemListExportAsWantedList"))
		{
			// action to delegate: export the set information to an XML wanted list
			anAction.setParam1(myWindow.getSet().getItems());
			// The wanted list exports the set's items rather than the displayed values, e.g. code
			// 10179 gives WL-10179.xml.
			anAction.addFileSelectionOption("XML", true, ".\\exports", "WL-" + myWindow.getSet().getCode() + ".xml");
			notifyNextHandler(anAction);
		}
		else if(command.equals("ItemViewAvailableColors") || command.equals("ItemViewIncludingSets"))
		{
			// show the details of the item
			anAction.setParam1(myWindow.getSelectedObject());
			anAction.setResultWindow("ItemDetailsViewWindow");
			notifyNextHandler(anAction);
		}
		else if(command.equals("ItemViewMinifigDetails"))
		{
			// show information about a single minifig
			anAction.setParam1(myWindow.getSelectedObject());
			anAction.setResultWindow("MinifigDetailsViewWindow");
			notifyNextHandler(anAction);
		}
		else if(command.equals("Print"))
		{
			myWindow.print();
		}
		else if (command.equals("CloseWindow"))
		{
			// closing the window in any way will have the same effect
			myWindow.dispose();
		}
		else
		{
			// Unknown commands are logged to standard output and still passed on.
			System.out.println("SetCheckWindowHandler: " + command);
			notifyNextHandler(anAction);
		}
	}
}
