/*
 * Reacts to the item storage panel. The two option commands switch its spinner on or off, and
 * every change in a listened document revalidates the entry. Unknown commands are only printed to
 * standard output and never forwarded.
 */
package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.panel.ItemStorageParamPanel;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ItemStorageParamPanelHandler extends UIHandler implements DocumentListener
{
	ItemStorageParamPanel myPanel;
	
	// constructor
	public ItemStorageParamPanelHandler(ItemStorageParamPanel aPanel)
	{
		myPanel = aPanel;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		String command = anAction.getActionCode();

		// contentEquals gives the same result as equals for a String argument.
		if (command.contentEquals("OwnColorOptionChecked"))
		{
			myPanel.enableSpinner(true);
		}
		else if (command.contentEquals("DefaultOptionChecked"))
		{
			myPanel.enableSpinner(false);
		}
		else
			System.out.println("ItemStorageParamPanelHandler: " + command);
	}
	/**
	 * All three DocumentListener callbacks call validateEntryInput, so inserts, removals and
	 * attribute changes all revalidate.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) { myPanel.validateEntryInput(); }
	@Override
	public void removeUpdate(DocumentEvent e) { myPanel.validateEntryInput(); }
	@Override
	public void changedUpdate(DocumentEvent e) { myPanel.validateEntryInput(); }
}
