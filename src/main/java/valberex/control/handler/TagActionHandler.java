/*
 * Handles the single tag command, renaming, by saving the Tag passed in param1 and reporting the
 * outcome through the request's message and return code.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.Tag;

public class TagActionHandler extends ActionHandler {
	
	public TagActionHandler() {
	}

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		// The tag is read before the command is checked, so param1 must be a Tag or null whatever
		// the code is.
		Tag aTag = (Tag) anAction.getParam1();
		if (command.equals("TagRename")) {
			try {
				// The new name is already set on the Tag object by the caller; this only persists
				// it.
				Tag.save(aTag);
				anAction.setMessage("Etiqueta modificada correctamente");
			}
			catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al modificar la etiqueta");
			}
		}
		else {
			System.out.println("TagActionHandler - Acción no implementada: " + command);
		}
	}

}
