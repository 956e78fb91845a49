/*
 * Adds the panel's selection option as ParamInt1 to SetListApplyFilter requests before forwarding
 * them. All other actions are logged and forwarded unchanged.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.panel.TagFilterPanel;

public class TagFilterPanelHandler extends UIHandler {
	TagFilterPanel myPanel;

	public TagFilterPanelHandler(TagFilterPanel aPanel) {
		myPanel = aPanel;
	}

	public void processActionRequest(ActionRequest anAction) {
	    String command = anAction.getActionCode();
	    
		if (command.equals("SetListApplyFilter")) {
			// Whatever getSelectionOption returns is passed on as-is for the next handler to
			// interpret.
			anAction.setParamInt1(myPanel.getSelectionOption());
			notifyNextHandler(anAction);
		} else {
			System.out.println("TagFilterPanelHandler: " + command);
			notifyNextHandler(anAction);
		}
	}	
}
