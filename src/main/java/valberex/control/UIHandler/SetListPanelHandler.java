/*
 * Handles actions from a list of sets. It attaches the selected set where an action needs one and
 * forwards the request down the chain. Its own work is printing and keeping the table selection.
 * The panel comes from the constructor or setPanel, and it must be present before any branch that
 * uses it runs.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.panel.SetListPanel;

public class SetListPanelHandler extends UIHandler {
	/**
	 * Stays null after the no-argument constructor until setPanel is called.
	 */
	SetListPanel myPanel;

	public SetListPanelHandler() {
	}
	
	public SetListPanelHandler(SetListPanel aPanel) {
		myPanel = aPanel;
	}

	public void setPanel(SetListPanel aPanel) {
		myPanel = aPanel;
	}

	public void processActionRequest(ActionRequest anAction) {
	    String command = anAction.getActionCode();

		if (command.equals("RowSelectionChange")) {
			int newSelection = myPanel.getSelectedRow();
			// A negative index means no selection, so nothing is forwarded.
			if (newSelection >=0) {
	            anAction.setParam1(myPanel.getSelectedObject());
	            notifyNextHandler(anAction);
	            // Once the chain returns, the selection is reapplied to the row read before
	            // forwarding.
	            myPanel.setSelectedRow(newSelection);			
			}
		} else if (command.equals("InventoryAddSet")) {
			anAction.setParameterWindow("SetCreationWindow");
			notifyNextHandler(anAction);
		} else if (command.equals("Print")) {
			myPanel.print();
		} else if (command.equals("TableHeaderClicked")) {
			myPanel.setSelectedRow(myPanel.getSelectedRow());
		} else if (command.equals("SetListExportToExcel")) {
			// The default export name is always "Sets.xls" in the exports folder.
			anAction.addFileSelectionOption("EXCEL", true, ".\\exports", "Sets.xls");
			notifyNextHandler(anAction);
		} else if (command.equals("SetTableEdit")) {
			// These codes are forwarded unchanged but listed explicitly, so they skip the logging
			// in the final branch.
			notifyNextHandler(anAction);
		} else if (command.equals("SetChangeQuantity")) {
			notifyNextHandler(anAction);
		} else if (command.equals("InventoryView")) {
		    anAction.setResultWindow("InventoryViewWindow");
		    notifyNextHandler(anAction);
		} else if (command.equals("StorageView")) {
		    anAction.setResultWindow("StorageViewWindow");
		    notifyNextHandler(anAction);
		} else if (command.equals("SetEdit")) {
		    // The selected set goes in as the result object, not Param1, matching
		    // SetInformationPanelHandler.
		    anAction.setResultObject(myPanel.getSelectedObject());
		    notifyNextHandler(anAction);
		} else if (command.equalsIgnoreCase("InventoryVerifySet")) {
			anAction.setParam1(myPanel.getSelectedObject());
			notifyNextHandler(anAction);
		} else if (command.equalsIgnoreCase("SetMoveAllParts")) {
			anAction.setParam1(myPanel.getSelectedObject());
			notifyNextHandler(anAction);
		} else if (command.equalsIgnoreCase("InventoryDeleteSet")) {
			anAction.setParam1(myPanel.getSelectedObject());
			notifyNextHandler(anAction);
		} else {
			System.out.println("SetListPanelHandler: " + command);
			notifyNextHandler(anAction);
		}
	}	
}
