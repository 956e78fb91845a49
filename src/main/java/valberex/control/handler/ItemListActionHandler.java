/*
 * Dispatches requests that act on an ItemList passed as the first parameter. The branches edit a
 * quantity, export the list to XML, Excel or a wanted list, assign storage, adjust the inventory,
 * and move parts into or out of one item. Export branches report the writer's returned record
 * count in a message that is shown. Move and adjust branches turn a count into singular or plural
 * Spanish text, and in several cases they also return a Boolean saying whether the item still has
 * quantity left.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.Item;
import valberex.model.ItemList;
import valberex.model.export.ExcelFileWriter;
import valberex.model.export.SetXMLWriter;
import valberex.model.export.WantedListWriter;

public class ItemListActionHandler extends ActionHandler {

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		// Every branch reads the list from the first parameter; only the table-edit branch tests
		// it for null before use.
		ItemList myList = (ItemList) anAction.getParam1();

		if (command.equals("ItemListTableEdit")) {
			Item anItem = (Item) anAction.getParam2();
			// The new quantity arrives as paramInt1, and the item it applies to as the second
			// parameter.
			int newValue = anAction.getParamInt1();
			if (myList != null) {
				try {
					myList.setItemQuantity(anItem, newValue);
				} catch (ValberexAppException exc) {
					anAction.setReturnCode(ActionRequest.ACTION_ERROR);
					anAction.setMessage("Se ha producido un error al modificar la cantidad");
				}
			}
		}
		/***** Acciones de exportación ********/
		else if (command.equals("ItemListExportAsXML")) {
			String filename = (String) anAction.getParam2();
			SetXMLWriter mySetWriter = new SetXMLWriter();
			try {
				// The writer's return value is taken as the number of exported records, e.g. 12
				// gives "Exportados 12 registros".
				int result = mySetWriter.writeToFile(filename, myList);
				anAction.setMessage("Exportados " + result + " registros");
				anAction.setShowMessage(true);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}
		} else if (command.equals("ItemListExportToExcel")) {
			String fileName = (String) anAction.getParam2();
			ExcelFileWriter myExcelFileWriter = new ExcelFileWriter();
			try {
				// paramInt1 is forwarded to the Excel writer as a third argument, which the XML
				// and wanted-list writers do not take.
				int result = myExcelFileWriter.writeToFile(fileName, myList, anAction
						.getParamInt1());
				anAction.setMessage("Exportados " + result + " registros");
				anAction.setShowMessage(true);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}

		} else if (command.equals("ItemListExportAsWantedList")) {
			String filename = (String) anAction.getParam2();
			WantedListWriter myWantedListWriter = new WantedListWriter();
			try {
				int result = myWantedListWriter.writeToFile(filename, myList);
				anAction.setMessage("Exportados " + result + " registros");
				anAction.setShowMessage(true);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}
		} else if (command.equals("ItemListSetStorage")) {
			try {
				// Here the item comes from the parameter-window object, not from the second
				// parameter, which instead supplies the storage value.
				int res = myList.setStorageForItem(
						(Item) anAction.getParameterWindowParam(),
						(String) anAction.getParam2(), anAction.getParamInt1(),
						anAction.getParamInt2());
				// The result is true only for 2 or more; a return of 1 gives false, the same as 0.
				anAction.setResultObject(res > 1);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al asignar el almacenamiento");
			}

		} else if (command.equals("ItemListAdjustInventory")) {
			try {
				myList.adjustInventory();
			} catch (ValberexAppException anException) {
				anAction.setReturnCode(anException.getErrorCode());
				anAction.setMessage(anException.getMessage());
			}
		} else if (command.equals("ItemListAddRequiredToItem")) {
			int added = 0;
			Item anItem = (Item) anAction.getParam2();
			try {
				// The return is signed: positive counts pieces added and negative counts pieces
				// removed. For example 3 gives "Añadidas 3 piezas.", -1 gives "Eliminada 1 pieza."
				// and -4 gives "Eliminadas 4 piezas." A return of 0 falls into the plural added
				// message.
				added = myList.adjustInventoryForItem(anItem);
				if (added >= 0) {
					if (added == 1) {
						anAction.setMessage("Añadida " + added + " pieza.");
					} else {
						anAction.setMessage("Añadidas " + added + " piezas.");
					}
				} else if (added == -1) {
					anAction.setMessage("Eliminada 1 pieza.");
				} else {
					anAction.setMessage("Eliminadas " + (-1 * added)
							+ " piezas.");
				}
				anAction.setShowMessage(true);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al añadir las piezas.");
			}
		} else if (command.equals("ItemListDeleteExceedingFromItem")) {
			int removed = 0;
			Item anItem = (Item) anAction.getParam2();
			try {
				// Uses the same signed call as the add branch but always builds a removal message,
				// negating the count, so -2 becomes "Eliminadas 2 piezas.".
				removed = myList.adjustInventoryForItem(anItem);
				if (removed == -1) {
					anAction.setMessage("Eliminada 1 pieza.");
				} else {
					anAction.setMessage("Eliminadas " + (-1 * removed)
							+ " piezas.");
				}
				anAction.setShowMessage(true);
				// The result tells the caller whether the item still holds a positive quantity
				// after the removal.
				anAction.setResultObject(anItem.getQuantity() > 0);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al eliminar las piezas.");
			}
		} else if (command.equals("ItemListImportFromDefault")
				|| command.equals("ItemListImportFromOthers")) {
			Item anItem = (Item) anAction.getParam2();
			try {
				int moved = myList.importPartsToItem(anItem, anAction
						.getParamInt1());
				if (moved == 1) {
					anAction.setMessage("Importada 1 pieza.");
				} else {
					anAction.setMessage("Importadas " + moved + " piezas.");
				}
				anAction.setShowMessage(true);
				anAction.setResultObject(true);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al importar piezas.");
			}
		} else if (command.equals("ItemListExportToDefault")
				|| command.equals("ItemListExportToOthers")) {
			Item anItem = (Item) anAction.getParam2();
			try {
				// Both export codes share this branch, with paramInt1 and paramInt2 passed
				// through; the result reports whether the item kept any quantity.
				int moved = myList.exportPartsFromItem(anItem, anAction
						.getParamInt1(), anAction.getParamInt2());
				if (moved == 1) {
					anAction.setMessage("Exportada 1 pieza.");
				} else {
					anAction.setMessage("Exportadas " + moved + " piezas.");
				}
				anAction.setShowMessage(true);
				anAction.setResultObject(anItem.getQuantity() > 0);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al exportar piezas.");
			}

		} else {
			System.out.println("ItemListActionHandler - Acción no implementada: "
							+ command);
		}
	}
}
