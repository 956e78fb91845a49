/*
 * Saves edited configuration values. It handles only the "ConfigurationEdit" code: the second
 * parameter and the parameter-window object, both cast to Properties, go to the shared
 * ConfigurationManager. A ValberexAppException becomes an error code with a fixed message; any
 * other code is only printed.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.ConfigurationManager;

import java.util.Properties;

public class ConfigurationActionHandler extends ActionHandler {

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		if (command.equals("ConfigurationEdit")) {
			try {
				// Both arguments are cast to Properties, so any other type raises
				// ClassCastException, which this catch does not handle.
				ConfigurationManager.instance().saveValues( (Properties) anAction.getParam2(),(Properties) anAction.getParameterWindowParam());
				anAction.setReturnCode(ActionRequest.ACTION_SUCCESS);
			} catch (ValberexAppException exc) {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("Se ha producido un error al guardar los valores editados");				
			}
		} else {
			System.out
					.println("ConfigurationActionHandler - acción no implementada: "
							+ command);
		}
	}

}
