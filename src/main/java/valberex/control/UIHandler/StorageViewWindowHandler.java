/*
 * Handles actions from a storage list window and also listens for focus changes on its filter text
 * fields. Action branches either act on the window or fill the request from its values list and
 * selected row before forwarding. On success they refresh the selected row or the whole list. When
 * an active text filter field loses focus, the handler raises ApplyFilters.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.model.Item;
import valberex.model.StorageItem;
import valberex.view.window.StorageViewWindow;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class StorageViewWindowHandler extends UIHandler implements FocusListener {
	/**
	 * The window used by both the action branches and the focus callback.
	 */
	private StorageViewWindow myWindow;

	public StorageViewWindowHandler(StorageViewWindow aWindow) {
		myWindow = aWindow;
	}
	
	public void processActionRequest(ActionRequest anAction) {
	    String command = anAction.getActionCode();
	    
	    if (command.equals("Print"))
	        myWindow.print();
	    else if (command.equals("ApplyFilters")) {
	        myWindow.applyFilters();
	    } else if (command.equals("StorageListExportToExcel")) {
		    anAction.setParam1(myWindow.getValuesList());
		    anAction.setParamInt1(0);
		    anAction.addFileSelectionOption("EXCEL", true, ".\\exports", "Storage.xls");
	        notifyNextHandler(anAction);
	    } else if (command.equals("StorageItemDelete")) {
		    anAction.setParam1(myWindow.getValuesList());
		    anAction.setParam2(myWindow.getSelectedObject());
		    anAction.setActionTitle("Eliminar registro");
	    	anAction.setConfirmationMessage("Desea eliminar el registro?");
	    	notifyNextHandler(anAction);
	    	if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
	    		myWindow.deleteSelectedRow();
	    } else if (command.equals("ItemViewAvailableColors")) {
	        // The detail and usage windows get a new Item built from the selected StorageItem, not
	        // the StorageItem itself.
	        anAction.setParam1(new Item((StorageItem)myWindow.getSelectedObject()));
	        anAction.setResultWindow("ItemDetailsViewWindow");
	        notifyNextHandler(anAction);
	    } else if (command.equals("ItemViewUsage")) {
	        anAction.setParam1(new Item((StorageItem)myWindow.getSelectedObject()));
	        anAction.setResultWindow("ItemUsageViewWindow");
	        notifyNextHandler(anAction);
	    } else if (command.equals("StorageItemSetContainer")) {
	        // Forwarded with no parameters added and no refresh afterwards.
	        notifyNextHandler(anAction);
	    } else if (command.equals("StorageItemSetQuantity")) {
	        notifyNextHandler(anAction);
	        if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
	        	myWindow.updateSelectedRow();
	    } else if (command.equals("StorageListMoveToContainer")) {
	        anAction.setParam1(myWindow.getValuesList());
	        // The index from getSelectedModelRow goes in ParamInt1 alongside the values list in
	        // Param1.
	        anAction.setParamInt1(myWindow.getSelectedModelRow());
	        anAction.setParameterWindow("ContainerMoveParamWindow");
	        anAction.setParameterWindowParam(myWindow.getSelectedObject());
	        notifyNextHandler(anAction);
	        // A move refreshes the whole list on success, not just one row.
	        if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
	        	myWindow.updateWholeList();
	    } else if (command.equalsIgnoreCase("CloseWindow")) {
	        myWindow.dispose();
	    } else {
			System.out.println("StorageViewWindowHandler: " + command);
			notifyNextHandler(anAction);
		}
	}	

	/**
	 * Nothing happens on focus gain; the method exists to satisfy FocusListener.
	 */
	public void focusGained(FocusEvent arg0) {
		
	}

	public void focusLost(FocusEvent arg0) {
		// The event source is cast to JTextField, so this listener must only be registered on text
		// fields. ApplyFilters is raised only when the window reports that field as an active text
		// filter.
		if (myWindow.isTextFilterActive((JTextField)arg0.getSource()))
			processAction("ApplyFilters");
	}
}
