/*
 * Routes catalog-panel commands. For a catalog update, a set check or a configuration edit it
 * first fills in the request's title, thread flag, window names or window parameter, then hands it
 * to notifyNextHandler. Any other command is passed on unchanged.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.model.ConfigurationManager;
import valberex.view.panel.CatalogPanel;

public class CatalogPanelHandler extends UIHandler
{
	// main panel
	CatalogPanel myPanel;

	public CatalogPanelHandler(CatalogPanel aPanel)
	{
		myPanel = aPanel;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		String command = anAction.getActionCode();
		
		if (command.equals("CatalogUpdate"))
		{
			// update the catalog
			anAction.setSecondThread(true);
			anAction.setActionTitle("Actualizando el catálogo");
			notifyNextHandler(anAction);
			// This refresh runs only after notifyNextHandler has returned, so the panel shows the
			// state left by the forwarded update.
			myPanel.updateCatalogInfo();
		}
		// ---------------
		else if(command.equals("InventoryCheckForSet"))
		{
			// check a set
			anAction.setParameterWindow("SetParameterWindow");
			anAction.setActionTitle("Seleccionar el set a comprobar");
			anAction.setResultWindow("SetCheckWindow");
			notifyNextHandler(anAction);
		}
		// ---------------
		else if(command.equals("ConfigurationEdit"))
		{
			// show configuration parameters
			anAction.setParameterWindow("ConfigurationParamWindow");
			// The configuration's editable values become the input of the configuration parameter
			// window.
			anAction.setParameterWindowParam(ConfigurationManager.instance().getEditableValues());
			anAction.setActionTitle("Editar configuración");
			notifyNextHandler(anAction);
		}
		// ---------------
		else {notifyNextHandler(anAction);}
	}
}
