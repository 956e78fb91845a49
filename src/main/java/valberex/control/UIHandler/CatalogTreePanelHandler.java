/*
 * Handles catalog tree commands. A selection change attaches the selected catalog item as param1
 * and forwards the request. Search and collapse act on the panel alone. Other commands pass on
 * unchanged.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.panel.CatalogTreePanel;

public class CatalogTreePanelHandler extends UIHandler
{
	// main panel
	CatalogTreePanel myPanel;
	
	// constructor
	public CatalogTreePanelHandler(CatalogTreePanel aPanel)
	{
		myPanel = aPanel;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		String command = anAction.getActionCode();

		if (command.equals("CatalogTreeItemSelectionChange"))
		{
			anAction.setParam1(myPanel.getSelectedCatalogItem());
			notifyNextHandler(anAction);
		}
		else if(command.equals("CatalogTreeSearch"))
		{
			// Handled locally; the request is not forwarded.
			myPanel.searchText();
		}
		else if(command.equals("CatalogTreeCollapseAllItems"))
		{
			myPanel.collapseAll();
		}
		else
		{
			notifyNextHandler(anAction);
		}
	}
}
