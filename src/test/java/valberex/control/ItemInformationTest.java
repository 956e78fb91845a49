/*
 * Builds a fixture with two catalog parts, a minifig with a two-part breakdown file, two sets and
 * two storage places, then opens a set edit window and a storage view. The onOpen hook clicks
 * context-menu options on rows of each opened window and records the rows of the window each
 * option opens in shown, so the six assertions depend on the edit window opening first.
 */
package valberex.control;

import static org.junit.jupiter.api.Assertions.*;
import static valberex.T3Fixture.click;
import static valberex.T3Fixture.popup;

import baseapp.control.ActionRequest;
import baseapp.view.window.TableWindow;

import valberex.T3Fixture;
import valberex.model.CatalogItem;
import valberex.model.Item;
import valberex.model.Set;
import valberex.view.window.ItemDetailsViewWindow;
import valberex.view.window.ItemStorageViewWindow;
import valberex.view.window.ItemUsageViewWindow;
import valberex.view.window.MinifigDetailsViewWindow;
import valberex.view.window.SetEditWindow;
import valberex.view.window.StorageViewWindow;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * J19: información de una pieza desde los menús contextuales: colores disponibles, sets que la
 * incluyen, su almacenamiento, su uso y el despiece de una minifig (data/minifigs/M-CODE.xml).
 */
class ItemInformationTest {
	static T3Fixture ui;
	/**
	 * Shared by show and the test and never cleared; entries are added in click order.
	 */
	static ArrayList<String> shown = new ArrayList<String>();

	/** Pulsa la opción del menú de esa fila y anota lo que muestra la ventana de resultados. */
	private static void show(TableWindow aWindow, String aCode, String aCommand, Class<?> aResultWindow) {
		assertTrue(click(popup(aWindow, aCode), aCommand), aCommand);
		assertTrue(aResultWindow.isInstance(ui.last()), aCommand);
		StringBuilder sb = new StringBuilder();
		// An Item row renders as code, colour name and quantity, any other value as itself, each
		// ending in ";" as in "3001 Red 1;".
		for (Object o : ((TableWindow) ui.last()).getValuesList())
			sb.append(o instanceof Item ? ((Item) o).getCode() + " " + ((Item) o).getColorName() + " "
					+ ((Item) o).getQuantity() : o).append(';');
		shown.add(sb.toString());
	}

	@Test
	void j19ShowsColoursSetsStorageUsageAndAMinifigBreakdown() throws Exception {
		ui = new T3Fixture("3001", "3002");
		CatalogItem.save(new CatalogItem("cas001", "Caballero", 'M'));
		T3Fixture.inventory("data/minifigs/M-cas001.xml", "P 3001 5 1", "P 3002 11 2");
		Set castillo = ui.addSet("C-1", "Castillo", "3001", 4);
		castillo.addAndSaveItem(new Item("cas001", 'M', "0", 1));
		Set barco = ui.addSet("B-1", "Barco", "3001", 1);
		// Barco now holds 1 red and 2 black 3001, so the colour view reads Black 2 and Red 1 + 4 =
		// 5, with total 7.
		barco.addAndSaveItem(new Item("3001", 'P', "11", 2));
		Item.setItemStorage(new Item("3001", 'P', "5", 0), "A-001", 0, 0);
		Item.setItemStorage(new Item("3001", 'P', "5", 0), "B-002", 5, 3);
		ui.onOpen = w -> {
			if (w instanceof SetEditWindow) {
				SetEditWindow e = (SetEditWindow) w;
				show(e, "3001", "ItemViewAvailableColors", ItemDetailsViewWindow.class);
				show(e, "3001", "ItemViewIncludingSets", ItemDetailsViewWindow.class);
				show(e, "3001", "ItemViewStorage", ItemStorageViewWindow.class);
				// Sin almacenaje la ventana se abre igual, sin filas y con el total
				show(e, "cas001", "ItemViewStorage", ItemStorageViewWindow.class);
				show(e, "cas001", "ItemViewMinifigDetails", MinifigDetailsViewWindow.class);
			} else if (w instanceof StorageViewWindow)
				show((StorageViewWindow) w, "3001", "ItemViewUsage", ItemUsageViewWindow.class);
		};
		ActionRequest anEdit = new ActionRequest("SetEdit");
		anEdit.setResultObject(castillo);
		anEdit.setResultWindow("SetEditWindow");
		// Opening SetEditWindow runs the hook's five clicks, filling shown entries 0 to 4 before
		// the storage view adds entry 5.
		ui.processActionRequest(anEdit);
		ActionRequest aView = new ActionRequest("StorageView");
		aView.setResultWindow("StorageViewWindow");
		ui.processActionRequest(aView);

		assertEquals("Black;2;Red;5;7;", shown.get(0));
		assertEquals("Barco (B-1);1;Castillo (C-1);4;5;", shown.get(1));
		assertEquals("A-001;(Sin color);0;B-002;Red;3;5;", shown.get(2));
		assertEquals("1;", shown.get(3));
		assertEquals("3001 Red 1;3002 Black 2;", shown.get(4));
		// Usage is listed per set and colour: 2 + 1 + 4 gives the total 7.
		assertEquals("Barco (B-1);Black;2;Barco (B-1);Red;1;Castillo (C-1);Red;4;7;", shown.get(5));
	}
}
