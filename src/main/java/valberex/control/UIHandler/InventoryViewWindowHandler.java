package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.window.InventoryViewWindow;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Spinner changes arrive through ChangeListener and text field edits through FocusListener, both
 * ending in "ApplyFilters".
 */
public class InventoryViewWindowHandler extends UIHandler implements FocusListener, ChangeListener
{
	// main panel
	private InventoryViewWindow myWindow;

	// constructor; reference to the view window
	public InventoryViewWindowHandler(InventoryViewWindow aWindow)
	{
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		// A change in the type, color or operator combo reapplies the filters only when that
		// filter is active; otherwise it cannot alter the table.
		String command = anAction.getActionCode();
		
		// ---------------
		// Filter events
		// ---------------
		if(command.equals("ItemTypeSelectionChanged"))
		{
			// change in the selection of item type (part, minifig, other)
			if (myWindow.isTypeFilterActive())
				myWindow.applyFilters();
		}
		else if(command.equals("ColorSelectionChanged"))
		{
			// change in the selected color
			if (myWindow.isColorFilterActive())
				myWindow.applyFilters();
		}
		else if(command.equals("OperatorSelectionChanged"))
		{
			// change in operator selection for amount comparison
			if (myWindow.isAmountFilterActive())
				myWindow.applyFilters();
		}
		// ---------------
		// Other events
		// ---------------
		else if(command.equals("Print"))
		{
			myWindow.print();
		}
		else if(command.equals("ItemListExportToExcel"))
		{
			// action to delegate: export the entire item list to excel
			anAction.setParam1(myWindow.getValuesList());
			// ParamInt1 0 marks an export of the inventory list; SetCheckWindowHandler sends 1 for
			// the same command.
			anAction.setParamInt1(0);
			// The file dialog defaults to Inventory.xls under .\exports.
			anAction.addFileSelectionOption("EXCEL", true, ".\\exports", "Inventory.xls");
			notifyNextHandler(anAction);
		}
		else if(command.equals("ApplyFilters"))
		{
			myWindow.applyFilters();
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
		else if(command.equals("ItemViewStorage"))
		{
			anAction.setParam1(myWindow.getSelectedObject());
			anAction.setResultWindow("ItemStorageViewWindow");
			notifyNextHandler(anAction);
		}
		else if(command.equals("ItemListSetStorage"))
		{
			// ask for the container and set it for all the selected items
			anAction.setParam1(myWindow.getValuesList());
			// The whole list goes as Param1 and the selected item is given to the parameter
			// window.
			anAction.setParameterWindow("ItemStorageParamWindow");
			anAction.setParameterWindowParam(myWindow.getSelectedObject());
			notifyNextHandler(anAction);
			// On success the result object picks the refresh: true redraws the whole list, false
			// only the selected row. The cast unboxes, so a null result throws
			// NullPointerException.
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				if ((Boolean)anAction.getResultObject())
					myWindow.updateWholeList();
				else
					myWindow.updateSelectedRow();
			}
		}
		else if (command.equalsIgnoreCase("CloseWindow"))
		{
			// CloseWindow is matched ignoring case, unlike the other commands here.
			myWindow.dispose();
		}
		else
		{
			System.out.println("InventoryViewWindowHandler: " + command);
			notifyNextHandler(anAction);
		}
	}

	// processor for the spinner change event: process the text field changes
	// as for the focusLost event, to force the table update
	@Override
	public void stateChanged(ChangeEvent e)
	{
		// Only an active amount filter needs reapplying when the spinner value changes.
		if (myWindow.isAmountFilterActive())
			processAction("ApplyFilters");
	}
	
	@Override public void focusGained(FocusEvent arg0) {}

	/**
	 * The cast requires this listener to be attached only to JTextField components; any other
	 * source throws ClassCastException.
	 */
	@Override
	public void focusLost(FocusEvent arg0)
	{
		// only the text fields are processed here
		if (myWindow.isTextFilterActive((JTextField)arg0.getSource()))
			processAction("ApplyFilters");
	}
}
