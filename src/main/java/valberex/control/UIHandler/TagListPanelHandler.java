/*
 * Handles tag-list actions by forwarding each request down the chain. For add, delete and assign
 * it updates the panel, but only when the return code is success. The panel can be supplied later
 * through setPanel, and it must be set before any branch that reads or updates it runs.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.panel.TagListPanel;

public class TagListPanelHandler extends UIHandler {
	/**
	 * Null after the no-argument constructor until setPanel is called.
	 */
	TagListPanel myPanel;

	public TagListPanelHandler() {
	}

	public TagListPanelHandler(TagListPanel aPanel) {
		myPanel = aPanel;
	}
	
	public void setPanel(TagListPanel aPanel) {
		myPanel = aPanel;
	}

	public void processActionRequest(ActionRequest anAction) {
	    String command = anAction.getActionCode();

		if (command.equals("TagListAddTag")) {
			notifyNextHandler(anAction);
	        if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
	            myPanel.addNewRow();
		} else if (command.equals("TagListDeleteTag")) {
		    anAction.setParam1(myPanel.getSelectedObject());
	        anAction.setActionTitle("Borrar etiqueta");
	        // The confirmation message shows the selected tag through its string form in Param1.
	        anAction.setConfirmationMessage("\u00bfDesea borrar la etiqueta " + anAction.getParam1() + "?");
	        notifyNextHandler(anAction);
	        if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS) 
	        	myPanel.deleteSelectedRow();
		} else if (command.equals("SetAssignTag")) {
		    // Only Param2 is filled with the selected tag; Param1 is left as the sender set it.
		    anAction.setParam2(myPanel.getSelectedObject());
		    notifyNextHandler(anAction);
		    if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
		    	myPanel.updateSelectedRow();
		} else if (command.equals("SetListUpdateFilter")) {
		    // Forwarded without changes and without a panel update.
		    notifyNextHandler(anAction);
		} else if (command.equals("TagRename")) {
			notifyNextHandler(anAction);
		} else {
			System.out.println("TagListPanelHandler: " + command);
			notifyNextHandler(anAction);
		}
	}	
}
