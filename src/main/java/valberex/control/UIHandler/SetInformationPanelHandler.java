/*
 * Handles actions from a panel that shows a single set. Each branch puts the panel's set into the
 * request, and for tag removal the selected tag as well, before forwarding it down the chain. Only
 * tag removal checks the outcome: on success it removes the tag from the panel.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.panel.SetInformationPanel;

public class SetInformationPanelHandler extends UIHandler {
	SetInformationPanel myPanel;

	public SetInformationPanelHandler(SetInformationPanel aPanel) {
		myPanel = aPanel;
	}

	public void processActionRequest(ActionRequest anAction) {
	    String command = anAction.getActionCode();
	    
		if (command.equals("SetRemoveTag")) {
	        anAction.setParam1(myPanel.getSet());
	        anAction.setParam2(myPanel.getSelectedTag());
	        anAction.setActionTitle("Desasignar etiqueta");
	        // The title and message are set before forwarding; the message shows the tag and set
	        // through their string forms.
	        anAction.setConfirmationMessage("\u00bfDesea desasignar la etiqueta " + anAction.getParam2() + " del set " + anAction.getParam1() + "?");
	        notifyNextHandler(anAction);
	        if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) {
	        	myPanel.removeSelectedTag();
	        }
		} else if (command.equals("SetEdit")) {
		    // SetEdit carries the set as the result object rather than Param1, as
		    // SetListPanelHandler does.
		    anAction.setResultObject(myPanel.getSet());
		    notifyNextHandler(anAction);
		} else if (command.equals("InventoryDeleteSet")) {
			anAction.setParam1(myPanel.getSet());
			notifyNextHandler(anAction);
		} else if (command.equalsIgnoreCase("InventoryVerifySet")) {
			anAction.setParam1(myPanel.getSet());
			notifyNextHandler(anAction);		
		} else if (command.equals("SetMoveAllParts")) {
		    anAction.setParam1(myPanel.getSet());
		    notifyNextHandler(anAction);
		} else {
			System.out.println("SetInformationPanelHandler: " + command);
			notifyNextHandler(anAction);
		}
	}	
}
