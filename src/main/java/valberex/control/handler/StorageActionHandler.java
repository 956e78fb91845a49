/*
 * Dispatches storage commands by the request's action code, reading inputs from its generic
 * parameter slots and writing back a return code, a message and for the view command a result
 * object. The list, item and export objects do the actual work, and their ValberexAppException is
 * turned into an error code plus the exception's message. An unknown code is reported as an error
 * that names the command.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.StorageItem;
import valberex.model.StorageItemList;
import valberex.model.export.ExcelFileWriter;

public class StorageActionHandler extends ActionHandler {
	
	public StorageActionHandler() {
	}

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		
		// The view command only builds a fresh StorageItemList as the result; loading its contents
		// is left to that class's constructor.
		if (command.equals("StorageView")) {
			anAction.setResultObject(new StorageItemList());
			anAction.setReturnCode(ActionRequest.ACTION_SUCCESS);
		}
		else if (command.equals("StorageItemDelete")) {
			try {
				// Param1 carries the list and param2 the item to remove, so the list can update
				// itself as well as the stored data.
				StorageItemList myList = (StorageItemList) anAction.getParam1();
				myList.deleteItem((StorageItem) anAction.getParam2());
				anAction.setReturnCode(ActionRequest.ACTION_SUCCESS);
			}
			catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}
		}
		else if (command.equals("StorageItemSetContainer")) {
			try {
				StorageItem anItem = (StorageItem) anAction.getParam1();
				// Param1 is the item being edited and param2 the new container id as a String.
				String newContainer = (String) anAction.getParam2();
				anItem.updateContainer(newContainer);
			}
			catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}
		}
		else if (command.equals("StorageItemSetQuantity")) {
			try {
				StorageItem anItem = (StorageItem) anAction.getParam1();
				// The quantity arrives in the integer slot, not in param2.
				int newQuantity = anAction.getParamInt1();
				anItem.updateQuantity(newQuantity);
			}
			catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}
		}
		else if (command.equals("StorageListExportToExcel")) {
			// Param2 holds the target file name and param1 the list to export.
			String fileName = (String) anAction.getParam2();
			ExcelFileWriter myExcelFileWriter = new ExcelFileWriter();
			try {
				int result = myExcelFileWriter.writeToFile(fileName, (StorageItemList) anAction.getParam1());
				// writeToFile returns how many rows it wrote, and that count is shown to the user
				// because setShowMessage is set.
				anAction.setMessage("Exportados " + result + " registros");
				anAction.setShowMessage(true);
			}
			catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}
		}
		else if (command.equals("StorageListMoveToContainer")) {
			StorageItemList myList = (StorageItemList) anAction.getParam1();
			StorageItem selectedItem = null;
			String targetContainer = (String) anAction.getParam2();
			String sourceContainer = null;
			// The integer parameter is the index of the selected row, used only to find which
			// container the move starts from; for example, if row 3 sits in container "B1", then
			// "B1" becomes the source and param2 the target.
			int selectedIndex = anAction.getParamInt1();
			if (myList != null && targetContainer != null) {
				selectedItem = myList.get(selectedIndex);
				sourceContainer = selectedItem.getContainerId();
				try {
					myList.changeContainer(sourceContainer, targetContainer);
					anAction.setReturnCode(ActionRequest.ACTION_SUCCESS);
				}
				catch (ValberexAppException exc) {
					anAction.setReturnCode(ActionRequest.ACTION_ERROR);
					anAction.setMessage(exc.getMessage());
				}
			}
		}
		else {
			anAction.setReturnCode(ActionRequest.ACTION_ERROR);
			anAction.setMessage("StorageActionHandler - Acción no implementada: " + command);
		}
	}

}
