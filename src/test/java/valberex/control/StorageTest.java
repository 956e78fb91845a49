package valberex.control;

import static org.junit.jupiter.api.Assertions.*;
import static valberex.T3Fixture.click;
import static valberex.T3Fixture.find;
import static valberex.T3Fixture.popup;
import static valberex.T3Fixture.row;

import baseapp.control.ActionRequest;
import baseapp.view.tablemodel.BaseTableModel;

import valberex.T3Fixture;
import valberex.model.CatalogItem;
import valberex.model.Item;
import valberex.model.Set;
import valberex.model.StorageItem;
import valberex.model.StorageItemList;
import valberex.view.window.ContainerMoveParamWindow;
import valberex.view.window.InventoryViewWindow;
import valberex.view.window.ItemStorageParamWindow;
import valberex.view.window.SetEditWindow;
import valberex.view.window.StorageViewWindow;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J17: la vista de almacenamiento (listar, filtrar, cambiar contenedor o cantidad de una línea,
 * borrarla, mover todo un contenedor). J18: asignar almacenamiento a una pieza (contenedor por
 * defecto, o por color con una cantidad).
 */
class StorageTest {
	static T3Fixture ui;

	@BeforeAll
	static void start() throws Exception {
		ui = new T3Fixture("3001", "3002", "3003", "3004");
	}

	/** Las líneas de almacenamiento guardadas de esas piezas: contenedor, pieza, color y cantidad. */
	private static String storage(String someCodes) {
		StringBuilder sb = new StringBuilder();
		for (StorageItem s : new StorageItemList())
			if (someCodes.contains(s.getItemCode()))
				sb.append(s.getContainerId()).append(' ').append(s.getItemCode()).append(' ')
						.append(s.getColorCode()).append(' ').append(s.getQuantity()).append(';');
		return sb.toString();
	}

	/** Rellena la ventana de almacenamiento como el usuario y acepta. */
	private static void assign(ItemStorageParamWindow w, String aContainer, int anOwnColorAmount) {
		find(w, JTextField.class, 0).setText(aContainer);
		if (anOwnColorAmount > 0) {
			click(w, "OwnColorOptionChecked");
			find(w, JSpinner.class, 0).setValue(anOwnColorAmount);
		}
		assertTrue(click(w, "AcceptOptions"));
	}

	@Test
	void j18AssignsTheDefaultContainerAndAContainerPerColour() throws Exception {
		Set aSet = ui.addSet("10-1", "Castillo", "3001", 4);
		aSet.addAndSaveItem(new Item("3001", 'P', "11", 2));
		int[] step = {0};
		ui.onOpen = w -> {
			if (w instanceof SetEditWindow) {
				// Desde la edición del set (primera línea, la negra): General en A-001 y luego 2 negras en A-001
				assertTrue(click(popup((SetEditWindow) w, "3001"), "ItemSetStorage"));
				assertTrue(click(popup((SetEditWindow) w, "3001"), "ItemSetStorage"));
			} else if (w instanceof InventoryViewWindow) {
				// La columna de almacén de las dos líneas pasa de A-001 al nuevo contenedor por defecto
				InventoryViewWindow v = (InventoryViewWindow) w;
				BaseTableModel m = T3Fixture.panel(v).getTableModel();
				assertEquals("A-001 A-001", m.getValueAt(0, 6) + " " + m.getValueAt(1, 6));
				assertTrue(click(popup(v, "3001"), "ItemListSetStorage"));
				assertEquals("B-002 B-002", m.getValueAt(0, 6) + " " + m.getValueAt(1, 6));
			} else if (w instanceof ItemStorageParamWindow) {
				step[0]++;
				assign((ItemStorageParamWindow) w, step[0] == 3 ? "B-002" : "A-001", step[0] == 2 ? 2 : 0);
			}
		};
		ActionRequest anEdit = new ActionRequest("SetEdit");
		anEdit.setResultObject(aSet);
		anEdit.setResultWindow("SetEditWindow");
		ui.processActionRequest(anEdit);
		assertEquals("A-001 3001 0 0;A-001 3001 11 2;", storage("3001"));

		ActionRequest aView = new ActionRequest("InventoryView");
		aView.setResultWindow("InventoryViewWindow");
		ui.processActionRequest(aView);
		assertEquals(3, step[0]);
		assertEquals("A-001 3001 11 2;B-002 3001 0 0;", storage("3001"));

		// Una pieza con su contenedor por defecto en memoria ya cambiado mueve el guardado
		Item aStale = new Item("3001", 'P', "5", 0);
		aStale.setDefaultStorage("A-001");
		Item.setItemStorage(aStale, "C-003", 0, 0);
		assertEquals("A-001 3001 11 2;C-003 3001 0 0;", storage("3001"));
		// Una minifig guarda su cantidad en el color 0
		CatalogItem.save(new CatalogItem("fig001", "Figura", 'M'));
		ActionRequest aFig = new ActionRequest("ItemSetStorage");
		aFig.setParam1(new Item("fig001", 'M', "0", 0));
		aFig.setParam2("E-001");
		aFig.setParamInt2(2);
		ui.manager.processActionRequest(aFig);
		assertEquals("E-001 fig001 0 2;", storage("fig001"));
	}

	@Test
	void j17ListsFiltersEditsDeletesAndMovesStorageLines() throws Exception {
		Item.setItemStorage(new Item("3002", 'P', "5", 0), "C-001", 5, 4);
		Item.setItemStorage(new Item("3003", 'P', "5", 0), "C-001", 5, 2);
		Item.setItemStorage(new Item("3004", 'P', "11", 0), "C-002", 11, 1);
		ui.onOpen = w -> {
			if (w instanceof ContainerMoveParamWindow) {
				click(w, "ContainerSelectNew");
				find(w, JTextField.class, 0).setText("D-001");
				assertTrue(click(w, "AcceptOptions"));
				return;
			}
			StorageViewWindow s = (StorageViewWindow) w;
			StorageItemList aList = (StorageItemList) s.getValuesList();
			assertTrue(row(s, "3002") >= 0 && row(s, "3003") >= 0 && row(s, "3004") >= 0);
			// Filtro por contenedor
			find(s, JTextField.class, 0).setText("C-002");
			assertTrue(click(s, "ApplyFilters"));
			assertEquals(1, aList.countVisibleItems());
			click(s, "ApplyFilters");
			assertEquals(aList.size(), aList.countVisibleItems());
			// Contenedor (uno inválido no se guarda) y cantidad de una línea
			BaseTableModel aModel = T3Fixture.panel(s).getTableModel();
			aModel.setValueAt("C-003", row(s, "3004"), 0);
			aModel.setValueAt("X1", row(s, "3004"), 0);
			assertEquals("C-003", aList.get(row(s, "3004")).getContainerId());
			assertTrue(ui.messages.contains("Identificador de contenedor inválido."), ui.messages.toString());
			s.setSelectedModelRow(row(s, "3002"));
			aModel.setValueAt(7, row(s, "3002"), 5);
			assertEquals("C-001 3002 5 7;C-001 3003 5 2;C-003 3004 11 1;", storage("3002 3003 3004"));
			// Borrar una línea y mover todo un contenedor
			assertTrue(click(popup(s, "3004"), "StorageItemDelete"));
			assertEquals(-1, row(s, "3004"));
			assertTrue(click(popup(s, "3002"), "StorageListMoveToContainer"));
			assertEquals("D-001", aList.get(row(s, "3003")).getContainerId());
		};
		ActionRequest aView = new ActionRequest("StorageView");
		aView.setResultWindow("StorageViewWindow");
		ui.processActionRequest(aView);
		assertEquals("D-001 3002 5 7;D-001 3003 5 2;", storage("3002 3003 3004"));
	}
}
