/*
 * Dispatches inventory requests by action code against the shared Inventory instance. It covers
 * viewing the inventory, adding a set from a code and name, and deleting a set. It also imports a
 * set from an order file, imports one from a catalog item whose parts the Catalog fills in, checks
 * a set, and verifies a set. For the add and import paths, a new set gets its selection flag from
 * paramInt1 and that flag is saved at once. Failures travel back as the exception's error code
 * and, in most branches, its message.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.Catalog;
import valberex.model.CatalogItem;
import valberex.model.Inventory;
import valberex.model.Set;
import valberex.model.reader.BricksetReader;
import valberex.model.reader.OrderReader;

import java.io.File;

public class InventoryActionHandler extends ActionHandler {

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		Inventory myInventory = Inventory.instance();

		/* Peticiones relacionadas con el inventario general */
		if (command.equals("InventoryView")) {
			try {
				// The loaded inventory is returned through the result object; only this branch
				// sets ACTION_SUCCESS explicitly.
				anAction.setResultObject(myInventory.loadWholeInventory());
				anAction.setReturnCode(ActionRequest.ACTION_SUCCESS);
			} catch (ValberexAppException anException) {
				anAction.setReturnCode(anException.getErrorCode());
				anAction.setMessage(anException.getMessage());
			}
		} else if (command.equals("InventoryAddNewSet")) {
			try {
				Set aSet = myInventory.addSet((String) anAction.getParam1(),
						(String) anAction.getParam2());
				// Only a paramInt1 of exactly 1 marks the set as selected; 0, 2 or any other value
				// leaves it unselected.
				aSet.setSelected(anAction.getParamInt1() == 1);
				Set.saveSelectionStatus(aSet);
				anAction.setResultObject(aSet);
				anAction.setMessage("Set " + aSet.getName()
						+ " añadido correctamente.");
			} catch (ValberexAppException anException) {
				anAction.setReturnCode(anException.getErrorCode());
				anAction.setMessage(anException.getMessage());
			}
		} else if (command.equals("InventoryDeleteSet")) {
			// The set is taken out before the try so that its name is still available for the
			// error message in the catch.
			Set aSet = (Set) anAction.getParam1();
			try {
				myInventory.deleteSet(aSet);
				anAction.setResultObject("Set " + aSet.getName() + " borrado.");
			} catch (ValberexAppException anException) {
				anAction.setReturnCode(anException.getErrorCode());
				anAction.setMessage("Se ha producido un error al borrar el set "
						+ aSet.getName());
			}
		} 
		/* Comandos para incluir nuevos sets en el inventario */
		else if (command.equalsIgnoreCase("InventoryImportOrder")) {
			OrderReader anOrderReader = new OrderReader();
			// The reader fills this empty set in place; the set is added to the inventory only
			// after a successful read.
			Set aSet = new Set("", "");
			try {
				// -1 marks a file that is missing, not XML or not read to its end: no set is added
				if (anOrderReader.readSetFromFile(aSet, (File) anAction.getParam1()) == -1)
					throw ValberexAppException.newProcessErrorException("Error al leer el fichero del pedido",
							"InventoryActionHandler:InventoryImportOrder");
				// This call passes the already-built Set object, unlike the code-and-name call
				// used for InventoryAddNewSet.
				myInventory.addSet(aSet);
				aSet.setSelected(anAction.getParamInt1() == 1);
				Set.saveSelectionStatus(aSet);
				anAction.setResultObject(aSet);
				anAction.setMessage("Set " + aSet.getName()
						+ " añadido correctamente.");
			} catch (ValberexAppException anException) {
				anAction.setReturnCode(anException.getErrorCode());
				anAction.setMessage(anException.getMessage());
			}			
		}

		else if (command.equals("InventoryImportSet")) {
			/*
			 * El catálogo completa el set creado a partir del elemento
			 * de catálogo recibido con las piezas que lo componen
			 */
			try {
				Set aSet = new Set( (CatalogItem) anAction.getParam1());
				// The catalog fills the set's parts before the set is added. A count of 0, or -1 for
				// a file not read to its end, still adds the set, but the success message is
				// replaced by a visible warning.
				int numItems = Catalog.instance().getSetInventory(aSet);
				myInventory.addSet(aSet);

				aSet.setSelected(anAction.getParamInt1() == 1);
				Set.saveSelectionStatus(aSet);
				anAction.setResultObject(aSet);
				anAction.setMessage("Set " + aSet.getName()
						+ " añadido correctamente.");
				if(numItems<=0){
					anAction
					.setMessage("No se ha encontrado el inventario del set");
					anAction.setShowMessage(true);
				}
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(exc.getErrorCode());
				// When the catalog item is present the message names its code and name instead of
				// the exception text; with a null item the exception's own message is kept.
				anAction.setMessage(anAction.getParam1() == null ? exc.getMessage() : "Error al importar el set "+ ((CatalogItem)anAction.getParam1()).getCode()
						+ " - " + ((CatalogItem)anAction.getParam1()).getName());
			}

		} else if (command.equals("InventoryCheckForSet")) {
			Set aSet = (Set) anAction.getParam1();
			// A null set leaves the request untouched, with no return code or message.
			if (aSet != null) {
				try {
					// paramInt1 is passed through to the check as-is.
					myInventory.checkForSet(aSet, anAction.getParamInt1());
					anAction.setResultObject(anAction.getParam1());
				} catch (ValberexAppException anException) {
					anAction.setReturnCode(anException.getErrorCode());
					anAction.setMessage(anException.getMessage());
				}
			}
		} else if (command.equals("SetAddGroup")) {
			BricksetReader bsReader = new BricksetReader();
			// The reader's outcome is not recorded on the request, so the caller gets neither a
			// result nor a message.
			bsReader.readFile((String)anAction.getParam1());
		}

		else if (command.equals("InventoryVerifySet")) {
			try {
				// The second parameter is cast to Boolean before being passed to the verification.
				myInventory.verifySetInventory((Set) anAction.getParam1(),
						(Boolean) anAction.getParam2());
				anAction.setResultObject(anAction.getParam1());
			} catch (ValberexAppException anException) {
				anAction.setReturnCode(anException.getErrorCode());
				anAction.setMessage(anException.getMessage());
			}
		}
		else {
			System.out
					.println("InventoryActionHandler - acción no implementada: "
							+ command);
		}

	}

}
