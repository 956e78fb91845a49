/*
 * Routes actions from a window over a set's item list, where each item has both a quantity and a
 * required quantity. Most branches fill the request from the set's items and the selected item,
 * forward it, and then refresh the window. Some refresh unconditionally; others check the return
 * code and a Boolean result object. Surplus-moving actions send quantity minus required quantity
 * as the amount. Unmatched codes are logged and forwarded.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.model.ConfigurationManager;
import valberex.model.Item;
import valberex.view.window.SetVerificationWindow;

public class SetVerificationWindowHandler extends UIHandler {
	private SetVerificationWindow myWindow;

	public SetVerificationWindowHandler(SetVerificationWindow aWindow) {
		this.myWindow = aWindow;
	}

	public void processActionRequest(ActionRequest anAction) {
	    String command = anAction.getActionCode();

	    if (command.equals("ItemListExportToExcel")) {
			anAction.setParam1(myWindow.getSet().getItems());
			// ParamInt1 is 1 here, versus 0 in SetEditWindowHandler for the same code.
			anAction.setParamInt1(1);
			anAction.addFileSelectionOption("EXCEL", true, ".\\exports", myWindow.getSet().getCode() + ".xls");
			notifyNextHandler(anAction);
	    } else if (command.equals("SetCompleteInventory")) {
	    	anAction.setParam1(myWindow.getSet());
	    	anAction.setParameterWindow("GetPartsParamWindow");
	    	anAction.setActionTitle("Seleccionar valores");	
	    	notifyNextHandler(anAction);
	    	// The whole list is refreshed and row 0 selected whatever the return code.
	    	myWindow.updateWholeList();
	    	myWindow.setSelectedRow(0);
	    } else if (command.equalsIgnoreCase("ItemListAdjustInventory")) {
	    	anAction.setParam1(myWindow.getSet().getItems());
	    	anAction.setActionTitle("Ajustar inventario");
	    	// The message shows the set's string form, and the list is refreshed afterwards
	    	// regardless of the outcome.
	    	anAction.setConfirmationMessage("\u00bfDesea ajustar el inventario de " + myWindow.getSet() + "? (Se crear\u00e1n las piezas que falten y se borrar\u00e1n las que sobren)");
	    	notifyNextHandler(anAction);
	    	myWindow.updateWholeList();
	    	myWindow.setSelectedRow(0);
	    } else if (command.equals("ItemListExportAsWantedList")) {
			anAction.setParam1(myWindow.getSet().getItems());
			// The default name is "WL-" plus the set code, so code 1234 gives "WL-1234.xml" in the
			// exports folder.
			anAction.addFileSelectionOption("XML", true, ".\\exports", "WL-" + myWindow.getSet().getCode() + ".xml");
			notifyNextHandler(anAction);
	    } else if (command.equals("ItemViewAvailableColors") || command.equals("ItemViewIncludingSets")) {
	        anAction.setParam1(myWindow.getSelectedObject());
	        anAction.setResultWindow("ItemDetailsViewWindow");
	        notifyNextHandler(anAction);
	    } else if (command.equals("ItemViewMinifigDetails")) {
			anAction.setParam1(myWindow.getSelectedObject());
			anAction.setResultWindow("MinifigDetailsViewWindow");
			notifyNextHandler(anAction);
	    } else if (command.equals("ItemViewStorage")) {
	        anAction.setParam1(myWindow.getSelectedObject());
	        anAction.setResultWindow("ItemStorageViewWindow");
	        notifyNextHandler(anAction);
	    } else if (command.equals("ItemListSetStorage")) {
			// Param1 is the whole item list, while the selected item goes to the parameter window.
			anAction.setParam1(myWindow.getSet().getItems());
	        anAction.setParameterWindow("ItemStorageParamWindow");
	        anAction.setParameterWindowParam(myWindow.getSelectedObject());
	        notifyNextHandler(anAction);
	        if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {
	            // The Boolean result chooses the refresh: true reloads the whole list, false only
	            // the selected row.
	            if ((Boolean)anAction.getResultObject()) 
	            	myWindow.updateWholeList();
	            else
	            	myWindow.updateSelectedRow();
	        }
	    } else if (command.equals("ItemListAddRequiredToItem") || command.equals("ItemListImportFromDefault") ) {
			anAction.setParam1(myWindow.getSet().getItems());
			anAction.setParam2(myWindow.getSelectedObject());
	        // Only ImportFromDefault sets ParamInt1 to the default category tag id;
	        // AddRequiredToItem leaves ParamInt1 as the sender set it.
	        if (command.equals("ItemListImportFromDefault"))	
	        	anAction.setParamInt1(ConfigurationManager.instance().getDefaultCategoryTagId());
		    notifyNextHandler(anAction);
		    // The selected row is refreshed whatever the return code.
		    myWindow.updateSelectedRow();
	    } else if (command.equals("ItemListImportFromOthers")) {
			anAction.setParam1(myWindow.getSet().getItems());
			anAction.setParam2(myWindow.getSelectedObject());
		    anAction.setParameterWindow("PartImportParamWindow");
		    notifyNextHandler(anAction);
		    myWindow.updateSelectedRow();
	    } else if (command.equals("ItemListDeleteExceedingFromItem") || command.equals("ItemListExportToDefault")){
	    	Item anItem = (Item)myWindow.getSelectedObject();
			anAction.setParam1(myWindow.getSet().getItems());
			anAction.setParam2(anItem);
		    // Only ExportToDefault sets ParamInt1, to the default set id.
		    if (command.equals("ItemListExportToDefault"))	
		    	anAction.setParamInt1(ConfigurationManager.instance().getDefaultSetId());
			// The amount is the surplus: quantity 7 with required 4 gives 3, and quantity 2 with
			// required 5 gives -3.
			anAction.setParamInt2(anItem.getQuantity()-anItem.getRequiredQuantity());
			notifyNextHandler(anAction);
            if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {
            	// The result must be a Boolean: true refreshes the row, false deletes it.
            	if ((Boolean)anAction.getResultObject()) 
            		myWindow.updateSelectedRow();
                else  
            		myWindow.deleteSelectedRow();
            }
	    } else if (command.equals("ItemListExportToOthers")){
			Item anItem = (Item)myWindow.getSelectedObject();
			anAction.setParam1(myWindow.getSet().getItems());
			anAction.setParam2(anItem);
			anAction.setParameterWindow("PartExportParamWindow");
        	// Same surplus as above; ParamInt1 is left unset and a parameter window is named
        	// instead.
        	anAction.setParamInt2(anItem.getQuantity()-anItem.getRequiredQuantity());
			notifyNextHandler(anAction);
            if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {   	
            	if ((Boolean)anAction.getResultObject()) 
            		myWindow.updateSelectedRow();
            	else
            		myWindow.deleteSelectedRow();
            }
	    } else if (command.equals("Print")) {
	        myWindow.print();
	    } else if (command.equals("CloseWindow")){
			myWindow.dispose();
	    } else if (command.equals("TableHeaderClicked")) {
			// After a header click, the current selected row is set again.
			myWindow.setSelectedRow(myWindow.getSelectedRow());
		    } else {
	        System.out.println("SetVerificationWindowHandler: " + command);
	        notifyNextHandler(anAction);
	    }

	}	
}
