/*
 * Dispatches requests that act on one Set, which most branches take from the first parameter. The
 * branches remove or assign a tag, save an edited set, add or delete an item, change the set's
 * instance count, complete its inventory, and move all its parts to another set. SetEdit instead
 * reads the set from the request's result object and loads its items. Errors become ACTION_ERROR,
 * or the exception's own code, along with a message.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.Inventory;
import valberex.model.Item;
import valberex.model.Set;
import valberex.model.Tag;

public class SetActionHandler extends ActionHandler {

	@Override
	public void processActionRequest(ActionRequest anAction) {

		String command = anAction.getActionCode();
		Set aSet = (Set) anAction.getParam1();

		if (command.equals("SetRemoveTag")) {
			try {
				aSet.removeTag((Tag) anAction.getParam2());
				anAction.setMessage("Etiqueta " + anAction.getParam2()
						+ " desasignada del set " + aSet);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al desasignar la etiqueta");
			}
		} else if (command.equals("SetAssignTag")) {
			Tag aTag = (Tag) anAction.getParam2();
			// An already-linked tag is reported as an error without calling addTag, so a duplicate
			// assignment never reaches the set.
			if (aSet.isLinkedToTag(aTag)) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("La etiqueta " + aTag
						+ " ya está asignada al set " + aSet);
			} else {
				try {
					aSet.addTag(aTag);
					anAction.setMessage("Etiqueta " + aTag
							+ " asignada del set " + aSet);
				} catch (ValberexAppException exc) {
					anAction.setReturnCode(ActionRequest.ACTION_ERROR);
					anAction
							.setMessage("Se ha producido un error al asignar la etiqueta");
				}
			}
		}
		/* Acción para guardar la edición de un set */
		else if (command.equalsIgnoreCase("SetTableEdit")) {
			try {
				// Saving goes through the static Set.save with the set taken from the first
				// parameter.
				Set.save(aSet);
				anAction.setMessage("Set " + aSet.getName()
						+ " actualizado correctamente");
			} catch (ValberexAppException exc) {
				anAction
						.setMessage("Error al grabar el set " + aSet.getName());
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
			}

		} else if (command.equals("SetAddItem")) {
			Item anItem = (Item) anAction.getParam2();
			if (aSet != null && anItem != null) {
				try {
					// The value returned by addAndSaveItem is passed back as the result object; a
					// null set or item skips the call with no return code.
					anAction.setResultObject(aSet.addAndSaveItem(anItem));
				} catch (ValberexAppException e) {
					anAction.setReturnCode(ActionRequest.ACTION_ERROR);
					anAction.setMessage("Error al añadir elementos al Set");
				}
			}
		} else if (command.equals("SetChangeQuantity")) {
			if (aSet != null) {
				try {
					// paramInt1 is the new number of instances handed to the set.
					aSet.changeQuantity(anAction.getParamInt1());
					anAction
							.setMessage("Número de instancias modificado correctamente");
				} catch (ValberexAppException e) {
					anAction.setReturnCode(ActionRequest.ACTION_ERROR);
					anAction.setMessage(e.getMessage());
				}
			}
		} else if (command.equals("SetEdit")) {
			try {
				((Set) anAction.getResultObject()).loadAllItems();
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}
		} else if (command.equals("SetDeleteItem")) {
			try {
				aSet.deleteItem((Item) anAction.getParam2());
				anAction.setReturnCode(ActionRequest.ACTION_SUCCESS);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage(exc.getMessage());
			}
		} else if (command.equals("SetCompleteInventory")) {
			try {
				// The signed count follows the same rule as the item-list adjustments: 1 gives
				// "Añadida 1 pieza.", 5 gives "Añadidas 5 piezas.", and -3 gives "Eliminadas 3
				// piezas.".
				int anadidos = aSet.completeInventory(anAction.getParamInt1(),
						anAction.getParamInt2());
				if (anadidos >= 0) {
					if (anadidos == 1) {
						anAction.setMessage("Añadida 1 pieza.");
					} else {
						anAction.setMessage("Añadidas " + anadidos + " piezas.");
					}
				} else if (anadidos == -1) {
					anAction.setMessage("Eliminada 1 pieza.");
				} else {
					anAction.setMessage("Eliminadas " + (-1 * anadidos)
							+ " piezas.");
				}
				anAction.setShowMessage(true);
			} catch (ValberexAppException anException) {
				anAction.setReturnCode(anException.getErrorCode());
				anAction.setMessage(anException.getMessage());
			}
		} else if (command.equals("SetMoveAllParts")) {
			int moved = 0;
			int targetSetId = anAction.getParamInt1();
			try {
				// The move happens first; the target set's name is then looked up by the same id
				// in the shared Inventory to build the message.
				moved = aSet.movePartsToSetId(targetSetId);
				anAction
						.setMessage("Se han movido "
								+ moved
								+ " piezas al set "
								+ Inventory.instance().findSetWithId(
										targetSetId).getName());
				anAction.setShowMessage(true);
			} catch (ValberexAppException anException) {
				anAction.setReturnCode(anException.getErrorCode());
				anAction.setMessage(anException.getMessage());
			}
		}

		else {
			// Unknown codes are only printed with the handler name; the request is left unchanged.
			System.out.println("SetActionHandler: " + command);
		}

	}

}
