/*
 * Handles catalog tree selection by showing the image of the CatalogItem carried in Param1. Every
 * other action is forwarded unchanged without logging.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.model.CatalogItem;
import valberex.view.panel.SetSelectionPanel;

public class SetSelectionPanelHandler extends UIHandler {
	SetSelectionPanel myPanel;

	public SetSelectionPanelHandler(SetSelectionPanel aPanel) {
		myPanel = aPanel;
	}

	public void processActionRequest(ActionRequest anAction) {
	    String command = anAction.getActionCode();
	    
		// A Param1 that is not a CatalogItem raises ClassCastException.
		if (command.equals("CatalogTreeItemSelectionChange"))
			myPanel.changeImageToItem((CatalogItem)anAction.getParam1());
		else notifyNextHandler(anAction);
	}	
}
