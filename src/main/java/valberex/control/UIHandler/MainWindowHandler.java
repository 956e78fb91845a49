package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.model.Catalog;
import valberex.model.Set;
import valberex.model.Tag;
import valberex.view.panel.CatalogPanel;
import valberex.view.panel.SetInformationPanel;
import valberex.view.panel.SetListPanel;
import valberex.view.panel.TagFilterPanel;
import valberex.view.panel.TagListPanel;
import valberex.view.window.MainWindow;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * The panel fields stay null until windowOpened fills them, so a command that reaches a panel
 * before then throws NullPointerException.
 */
public class MainWindowHandler extends UIHandler implements WindowListener
{
	// main panel
	MainWindow myWindow;
	/**
	 * Filled in windowOpened from the panels the main window registers.
	 */
	TagListPanel myTagListPanel;
	SetListPanel mySetListPanel;
	SetInformationPanel mySetInformationPanel;
	TagFilterPanel myTagFilterPanel;

	// constructor
	public MainWindowHandler(MainWindow aWindow)
	{
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		// Whatever branch runs, including commands passed on untouched, the request's message is
		// shown in the window at the end when the return code is 0.
		String command = anAction.getActionCode();

		// ---------------
		// Window events
		// ---------------
		if (command.equals("RowSelectionChange"))
		{
			// selection changed in the set list: set the new set to be displayed
			mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
		}
		// ---------------
		// Set list events
		// ---------------
		else if(command.equals("SetRemoveTag"))
		{
			// remove a tag from a set
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				// update the tag list so the set count decreases
				Tag aTag = (Tag)anAction.getParam2();
				// Param2 must hold the removed tag, so its row count can be redrawn.
				myTagListPanel.updateRowWithObject(aTag);
				// the lower panel is only updated if the selection changed
				if (mySetListPanel.updateFilters())
					mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
			}
		}
		// ---------------
		else if(command.equals("SetAssignTag"))
		{
			// assign a tag to a set
			anAction.setParam1(mySetListPanel.getSelectedObject());
			// The selected set is sent as Param1 for the next handler to tag.
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				// if the selection changed, show the newly selected set;
				// otherwise just update the information panel
				if (mySetListPanel.updateFilters())
					mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
				else
					mySetInformationPanel.updateSetInfo();
			}
		}
		// ---------------
		else if(command.equals("TagListDeleteTag"))
		{
			// delete a tag from the system
			notifyNextHandler(anAction);
			// Return code 0 means the deletion succeeded; nothing is refreshed otherwise.
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				// filter option 3 is "at least one tag"
				if (myTagFilterPanel.getSelectionOption() != 3)
				{
					// different filter selected; only need to update the detail information (there
					// cannot be any new matches now)
					if (mySetListPanel.updateFilters())
						mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
				}
				else
				{
					// "at least one" selected: even if we deleted one tag, it's possible that there
					// might be some sets that now match
					if (mySetListPanel.applyFilters(3, myTagListPanel.countSelectedTags()))
						mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
				}
			}
		}
		// ---------------
		// Tag List events
		// ---------------
		else if(command.equals("SetListUpdateFilter"))
		{
			// a tag has been selected/deselected: the filter may change
			if (myTagFilterPanel.getSelectionOption() != 3)
			{
				// different filter selected; only need to update the list (there
				// cannot be any new matches now)
				if (mySetListPanel.updateFilters())
					mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
			}
			else
			{
				// "at least one" selected: there might be some sets that now match
				if (mySetListPanel.applyFilters(3, myTagListPanel.countSelectedTags()))
					mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
			}
		}
		else if(command.equals("SetListApplyFilter"))
		{
			// a different filter option has been selected
			// applyFilters returns wether you have to update the information panel: if the selected set
			// does not exist in the set list (because it may have not satisfied the new rule, set the new one)
			if (mySetListPanel.applyFilters(anAction.getParamInt1(), myTagListPanel.countSelectedTags()))
				mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
		}
		// ---------------
		// Tag List events
		// ---------------
		else if(command.equals("TagRename"))
		{
			// rename a tag
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				// the tag name appears in the set information panel
				mySetInformationPanel.updateSetInfo();
			}
		}
		// ---------------
		// Inventory events
		// ---------------
		else if(command.equals("InventoryDeleteSet"))
		{
			// delete a set entirely from the inventory
			anAction.setActionTitle("Eliminar set");
			// Param1 is concatenated through its toString to name the set in the question.
			anAction.setConfirmationMessage("¿Desea eliminar el set " + anAction.getParam1() + "?");
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				// the tag counts in the Tag List Panel will be affected if the set contains tags
				// In case the tags were selected, it's possible that some sets no longer match and
				// thus cannot be selected...
				mySetListPanel.deleteSelectedRow();
				// After the row goes, the information panel shows whatever the list now selects.
				mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
				// update the tag counts at the end
				myTagListPanel.updateWholeList();
			}
		}
		// ---------------
		else if(command.equals("InventoryAddSet"))
		{
			// add a new set to the inventory
			// check: is a tag filter applied? (2 = all tags, 3 = at least one tag)
			int filterOption = myTagFilterPanel.getSelectionOption();
			// A tag filter counts as active for option 2 always, and for option 3 only with tags
			// checked; option 3 with zero tags checked counts as no filter.
			boolean isSelected = (filterOption == 2) ||
					(filterOption == 3 && myTagListPanel.countSelectedTags() > 0);
			// ParamInt1 is 0 when a tag filter is active and 1 otherwise.
			anAction.setParamInt1(isSelected ? 0 : 1);
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				// new set entered; depending on the filter option, it'll appear in the list or not
				mySetListPanel.addNewRow();
				// you may need to deselect; it depends on the active selection criteria
				mySetListPanel.updateFilters();
				// the selection may have changed; if not, don't move or else you lose filter info
				Set setInList = (Set)mySetListPanel.getSelectedObject();
				Set setInPanel = mySetInformationPanel.getSet();
				// Sets are compared by id; the panel is reset when either side is null or the ids
				// differ, so an unchanged selection leaves the panel as it was.
				if (setInList == null || setInPanel == null || setInList.getSetId() != setInPanel.getSetId())
				{
					// the set list selection may have changed; update the set information too
					mySetInformationPanel.setSet((Set)mySetListPanel.getSelectedObject());
				}
				// if a tag filter is active, warn the user that the new set may not
				// appear due to the selection
				if (isSelected)
				{
					// The message is shown by the common step at the end of processActionRequest.
					anAction.setMessage("Debido a la selección de filtros activa, el set añadido no aparece como seleccionado");
					anAction.setShowMessage(true);
				}
			}
		}
		// ---------------
		else if(command.equals("SetChangeQuantity"))
		{
			// update the quantity of an item
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				mySetInformationPanel.updateSetInfo();
			}
		}
		// ---------------
		else if (command.equalsIgnoreCase("SetEdit"))
		{
			// Matched ignoring case; on success both the list and the information panel are
			// refreshed.
			anAction.setResultWindow("SetEditWindow");
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				mySetListPanel.updateWholeList();
				mySetInformationPanel.updateSetInfo();
			}
		}
		// ---------------
		else if(command.equals("SetMoveAllParts"))
		{
			// transfer all parts to another set
			anAction.setActionTitle("Mover piezas a otro set");
			anAction.setParameterWindow("PartExportParamWindow");
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				// different menu selection options have different effects on the set list: simply
				// do a complete update and recalculate it all
				mySetListPanel.updateWholeList();
				mySetInformationPanel.updateSetInfo();
			}
		}
		// ---------------
		else if(command.equals("InventoryVerifySet"))
		{
			// single set verification
			// First, ask whether we're to include extra pieces
			anAction.setResultWindow("SetVerificationWindow");
			anAction.setActionTitle("Verificar inventario");
			anAction.setParameterWindow("YesNoParamWindow");
			// The question text is the parameter for the yes/no window shown before the
			// verification.
			anAction.setParameterWindowParam("¿Incluir piezas extra?");
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				// different menu selection options have different effects on the set list: simply
				// do a complete update and recalculate it all
				mySetListPanel.updateWholeList();
				mySetInformationPanel.updateSetInfo();
			}
		}
		// ---------------
		// Others
		// ---------------
		else {notifyNextHandler(anAction);}

		//  any message issued is displayed here
		if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			myWindow.setMessage(anAction.getMessage());
	}

	// implementation of the WindowListener methods
	@Override public void windowActivated(WindowEvent arg0) {}
	/**
	 * Only closing and opening the window need handling.
	 */
	@Override public void windowClosed(WindowEvent arg0) {}
	@Override public void windowDeactivated(WindowEvent arg0) {}
	@Override public void windowDeiconified(WindowEvent arg0) {}
	@Override public void windowIconified(WindowEvent arg0) {}

	@Override
	public void windowClosing(WindowEvent arg0)
	{
		// This handler does not match "Exit", so the request goes to the next handler, then the
		// common message step runs.
		processActionRequest(new ActionRequest("Exit"));
	}

	@Override
	public void windowOpened(WindowEvent arg0)
	{
		// retrieve the references to the panels
		myTagListPanel = (TagListPanel)myWindow.getPanel("TagListPanel");
		mySetListPanel = (SetListPanel)myWindow.getPanel("SetListPanel");
		mySetInformationPanel = (SetInformationPanel)myWindow.getPanel("SetInformationPanel");
		myTagFilterPanel = (TagFilterPanel)myWindow.getPanel("TagFilterPanel");

		// offer to update the catalog if an update is required
		if (Catalog.instance().isUpdateRequired())
		{
			// Same settings as CatalogUpdate in CatalogPanelHandler plus a confirmation; here the
			// catalog panel is refreshed only when the return code is 0.
			ActionRequest anAction = new ActionRequest("CatalogUpdate");
			anAction.setConfirmationMessage("El catálogo no se actualiza desde hace más de 15 días. ¿Desea actualizarlo?");
			anAction.setSecondThread(true);
			anAction.setActionTitle("Actualizando el catálogo");
			notifyNextHandler(anAction);
			if (anAction.getReturnCode() == ActionRequest.ACTION_SUCCESS)
			{
				CatalogPanel myCatalogPanel = (CatalogPanel)myWindow.getPanel("CatalogPanel");
				myCatalogPanel.updateCatalogInfo();
			}
		}
	}
}
