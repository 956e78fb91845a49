/*
 * Creates and deletes tags in the shared tag list from Inventory.instance(), keeping the stored
 * data and that list in step. Each command writes to storage first and touches the in-memory list
 * only after the write succeeds, so a failure leaves the list unchanged and sets an error code and
 * message.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.Inventory;
import valberex.model.Tag;
import valberex.model.TagList;

public class TagListActionHandler extends ActionHandler {
	
	public TagListActionHandler() {
	}

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		TagList myList = Inventory.instance().getTagList();
		if (command.equals("TagListAddTag")) {
			// A new tag starts with an empty name, which the user can then set through a rename.
			Tag aTag = new Tag("");
			try {
				Tag.save(aTag);
				// Added to the list only after save succeeds, so a failed insert never shows up in
				// the list.
				myList.add(aTag);
				anAction.setMessage("Etiqueta creada correctamente");
			}
			catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al crear la etiqueta");
			}
		}
		else if (command.equals("TagListDeleteTag")) {
			Tag aTag = (Tag) anAction.getParam1();
			try {
				Tag.delete(aTag);
				// Removed from the list only after the stored row is gone.
				myList.remove(aTag);
				anAction.setMessage("Etiqueta borrada correctamente");
			}
			catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al borrar la etiqueta");
			}
		}
		else {
			System.out.println("TagListActionHandler - Acción no implementada: " + command);
		}
	}

}
