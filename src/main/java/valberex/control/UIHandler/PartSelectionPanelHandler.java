/*
 * Handles the part selection panel. Tree and colour selection changes refresh the selection and
 * forward the selected item as param1. Adding an item forwards it as param2. The minifig and part
 * switches set the item type and enable or disable the colour list. Unrecognised commands are
 * printed, not forwarded.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.panel.PartSelectionPanel;

public class PartSelectionPanelHandler extends UIHandler
{
	// main panel
	PartSelectionPanel myPanel;

	// constructor
	public PartSelectionPanelHandler(PartSelectionPanel aPanel)
	{
		myPanel = aPanel;
	}
	
	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		String command = anAction.getActionCode();

		if (command.equals("CatalogTreeItemSelectionChange"))
		{
			// update the item selection
			myPanel.updateSelection();
			// updateSelection has already run, so the forwarded item matches the new choice.
			anAction.setParam1(myPanel.getSelectedItem());
			notifyNextHandler(anAction);
		}
		else if (command.equals("ItemSelectMinifigs"))
		{
			// Minifigs use type 'M' with the colour list disabled; parts use 'P' and enable it
			// again.
			myPanel.setItemType('M');
			myPanel.enableColorList(false);
		}
		else if (command.equals("ItemSelectParts"))
		{
			myPanel.setItemType('P');
			myPanel.enableColorList(true);
		}
		else if (command.equals("ColorSelectionChange"))
		{
			// update the item selection
			myPanel.updateSelection();
			anAction.setParam1(myPanel.getSelectedItem());
			notifyNextHandler(anAction);
		}
		else if (command.equals("SetAddItem"))
		{
			anAction.setParam2(myPanel.getSelectedItem());
			notifyNextHandler(anAction);
		}
		else if (command.equals("ChangeExtraKey"))
		{
			// ignored
		}
		else
			System.out.println("PartSelectionPanelHandler: " + command);
	}
}
