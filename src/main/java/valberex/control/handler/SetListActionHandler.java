/*
 * Exports the inventory's set list to an Excel file. For every request it fetches the list from
 * the shared Inventory. On "SetListExportToExcel" it writes that list to the file named in the
 * second parameter and reports the record count, or the writer's error message with ACTION_ERROR.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.Inventory;
import valberex.model.SetList;
import valberex.model.export.ExcelFileWriter;

public class SetListActionHandler extends ActionHandler {

	@Override
	public void processActionRequest(ActionRequest anAction) {

		String command = anAction.getActionCode();
		// The list is fetched before the action code is checked, so it is read even for codes this
		// handler does not handle.
		SetList theSetList = Inventory.instance().getSetList();

		if (command.equals("SetListExportToExcel")) {
			String fileName = (String) anAction.getParam2();
			ExcelFileWriter myExcelFileWriter = new ExcelFileWriter();
			try {
				// Unlike the item-list export, this call takes no extra int option, and the first
				// parameter is not used.
				int result = myExcelFileWriter.writeToFile(fileName, theSetList);
				anAction.setMessage("Exportados " + result + " registros");
				anAction.setShowMessage(true);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}

		} else {
			System.out.println("SetListActionHandler: " + command);
		}

	}

}
