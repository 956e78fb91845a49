/*
 * Routes action requests from a window that edits one set's item list. Each action code either
 * acts on the window directly (print, selection, close) or has its parameters filled from the
 * window's set and selected item and is passed to the next handler. Several branches read the
 * return code and result object back from the same ActionRequest once notifyNextHandler returns,
 * so the next handler must complete its work before returning. Codes that match no branch are
 * printed and forwarded unchanged.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.model.ConfigurationManager;
import valberex.model.Item;
import valberex.view.window.SetEditWindow;

public class SetEditWindowHandler extends UIHandler {
	/**
	 * The window this handler reads input from and refreshes afterwards; assigned once in the
	 * constructor.
	 */
	private SetEditWindow myWindow;

	public SetEditWindowHandler(SetEditWindow aWindow) {
		this.myWindow = aWindow;
	}

	public void processActionRequest(ActionRequest anAction) {
	    String command = anAction.getActionCode();
	    
		if (command.equals("Print")) {
			myWindow.print();
		} else if (command.equals("RowSelectionChange")) {
			int newSelection = myWindow.getSelectedRow();
			// A negative index means no row is selected, so no item data is loaded.
			if (newSelection >=0) {
				myWindow.selectItemData((Item)myWindow.getSelectedObject());
				// Selection is reapplied to the row index read before selectItemData ran.
				myWindow.setSelectedRow(newSelection);
			}
		} else if (command.equals("ItemListExportAsXML")) {
			anAction.setParam1(myWindow.getSet().getItems());
			// The file option pairs the format with a default folder and a name built from the set
			// code, so code 1234 gives "S-1234.xml".
			anAction.addFileSelectionOption("XML", true, ".\\data\\sets", "S-" + myWindow.getSet().getCode() + ".xml");
			notifyNextHandler(anAction);
		} else if (command.equals("ItemListExportToExcel")) {
			anAction.setParam1(myWindow.getSet().getItems());
			// ParamInt1 is 0 here, while SetVerificationWindowHandler sends 1 for the same code;
			// this value is the only difference between the two requests.
			anAction.setParamInt1(0);
			anAction.addFileSelectionOption("EXCEL", true, ".\\exports", myWindow.getSet().getCode() + ".xls");
			notifyNextHandler(anAction);
		} else if (command.equals("ItemViewAvailableColors") || command.equals("ItemViewIncludingSets")) {
	        anAction.setParam1(myWindow.getSelectedObject());
	        anAction.setResultWindow("ItemDetailsViewWindow");
	        notifyNextHandler(anAction);
		} else if (command.equals("ItemViewStorage")) {
	        anAction.setParam1(myWindow.getSelectedObject());
	        anAction.setResultWindow("ItemStorageViewWindow");
	        notifyNextHandler(anAction);
		} else if (command.equals("ItemSetStorage")) {
			anAction.setParam1(myWindow.getSelectedObject());
			anAction.setParameterWindow("ItemStorageParamWindow");
			anAction.setParameterWindowParam(myWindow.getSelectedObject());
			notifyNextHandler(anAction);
		} else if (command.equals("ItemViewMinifigDetails")) {
			anAction.setParam1(myWindow.getSelectedObject());
			anAction.setResultWindow("MinifigDetailsViewWindow");
			notifyNextHandler(anAction);
		} else if (command.equals("SetAddItem")) {
			anAction.setParam1(myWindow.getSet());
			notifyNextHandler(anAction);
			// Param2 and the result object are never set in this branch, so they must be filled by
			// the next handler. For example, an original quantity of 3 returned as 5 updates the
			// selected row, while equal quantities add a new row.
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {
				Item originalItem = (Item)anAction.getParam2();
				Item returnItem = (Item)anAction.getResultObject();
				// A success with a null result changes no row.
				if (returnItem != null) {
					if (originalItem.getQuantity()!=returnItem.getQuantity()) {
						myWindow.updateSelectedRow();
					} else {
						myWindow.addNewRow();
					}
				}
			}
		} else if (command.equals("SetDeleteItem")) {
			anAction.setParam1(myWindow.getSet());
			anAction.setParam2(myWindow.getSelectedObject());
			anAction.setActionTitle("Eliminar piezas");
	        // The confirmation text embeds the selected item's string form, read back from Param2.
	        anAction.setConfirmationMessage("Desea eliminar la pieza " + anAction.getParam2() + "?");
	        notifyNextHandler(anAction);
	        if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {
	        	// The row is removed only on success, and changeItemSelection runs after the
	        	// deletion.
	        	myWindow.deleteSelectedRow();
	        	myWindow.changeItemSelection();
	        }
		} else if (command.equals("TableHeaderClicked")) {
			// After a header click, the currently selected row is set again.
			myWindow.setSelectedRow(myWindow.getSelectedRow());
		} else if (command.equals("CloseWindow")){
			myWindow.dispose();
		} else if (command.equals("ItemListTableEdit")) {
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
				myWindow.updateTablePanelInfo();
		} else if (command.equals("CatalogTreeItemSelectionChange") || command.equals("ColorSelectionChange")) {
			// The sender's Param1 is cast to Item, so anything else raises ClassCastException.
			myWindow.selectItemRow((Item)anAction.getParam1());
		} else if (command.equals("ItemListExportToDefault")){
			// The selected object must be a non-null Item, because getQuantity is called on it
			// below.
			Item anItem = (Item)myWindow.getSelectedObject();
			anAction.setParam1(myWindow.getSet().getItems());
			anAction.setParam2(anItem);
			anAction.setParamInt1(ConfigurationManager.instance().getDefaultSetId());
			// ParamInt2 carries the item's full quantity, and the row is deleted on success.
			anAction.setParamInt2(anItem.getQuantity());
			notifyNextHandler(anAction);
	            if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {
            	    myWindow.deleteSelectedRow();
				myWindow.changeItemSelection();
			}
		} else if (command.equals("ItemListExportToOthers")){
			Item anItem = (Item)myWindow.getSelectedObject();
			// Unlike the default export, Param1 here is the window's values list rather than the
			// set's items.
			anAction.setParam1(myWindow.getValuesList());
			anAction.setParam2(anItem);
			anAction.setParameterWindow("SendPartsParamWindow");
        	anAction.setParameterWindowParam(anItem.getQuantity());
			notifyNextHandler(anAction);
	            if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {
        	        // The result is unboxed as Boolean, so the next handler must supply one. True
        	        // refreshes the row; false deletes it and changes the selection.
        	        if ((Boolean)anAction.getResultObject()) 
			          myWindow.updateSelectedRow();
        	        else {  
				   	myWindow.deleteSelectedRow();
				    	myWindow.changeItemSelection();
				    }
            	}
		} else {
			// Unmatched codes are logged to standard output and still forwarded.
			System.out.println("SetEditWindowHandler: " + command);
			notifyNextHandler(anAction);
		}
	}	
}
