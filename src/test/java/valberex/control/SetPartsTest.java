package valberex.control;

import static org.junit.jupiter.api.Assertions.*;
import static valberex.T2Fixture.*;

import baseapp.control.ActionRequest;

import valberex.T2Fixture;
import valberex.model.CatalogItem;
import valberex.model.ColorTable;
import valberex.model.ConfigurationManager;
import valberex.model.Inventory;
import valberex.model.Item;
import valberex.model.ItemList;
import valberex.model.Set;
import valberex.model.reader.SetReader;
import valberex.view.panel.CatalogTreePanel;
import valberex.view.tablemodel.SetEditTableModel;
import valberex.view.window.SetEditWindow;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J8, J10 y J12: las piezas de un set desde la tabla de sets y la ventana de edición.
 */
class SetPartsTest {

	@BeforeAll
	static void start() throws Exception {
		T2Fixture.start();
	}

	private static String items(Set aSet) throws Exception {
		return rows("select CODIGOITEM, CODIGOCOLOR, CANTIDAD from MISITEMS where ID_SET = ? order by 1, 2", aSet.getSetId());
	}

	@Test
	void j8ChangingTheUnitsScalesTheParts() throws Exception {
		Set aSet = newSet("J8", 2, new Item("3001", 'P', "5", 1), new Item("3003", 'P', "11", 3));
		int aRow = Inventory.instance().getSetList().indexOf(aSet);

		setList.getTableModel().setValueAt(4, aRow, 3);
		assertEquals("4;", rows("select CANTIDAD from MISSETS where ID_SET = ?", aSet.getSetId()));
		assertEquals("3001:5:2;3003:11:6;", items(aSet));
		// Cero unidades no se admite: nada cambia
		setList.getTableModel().setValueAt(0, aRow, 3);
		assertEquals(4, aSet.getQuantity());
		assertEquals("3001:5:2;3003:11:6;", items(aSet));
	}

	@Test
	void j12MovesAllPartsToAnotherSet() throws Exception {
		Set aSource = newSet("J12a", 1, new Item("3001", 'P', "5", 2), new Item("3003", 'P', "11", 1));
		// El destino se añade desde un pedido (J6) en la misma sesión
		File anOrder = new File("data/J12.xml");
		Files.writeString(anOrder.toPath(), "<?xml version=\"1.0\"?>\n<ORDER><ORDERID>12</ORDERID><ITEM><ITEMTYPE>P</ITEMTYPE>"
				+ "<ITEMID>3001</ITEMID><COLOR>5</COLOR><QTY>3</QTY></ITEM></ORDER>");
		ActionRequest anImport = new ActionRequest("InventoryImportOrder");
		anImport.setParam1(anOrder);
		toManager.processActionRequest(anImport);
		Set aTarget = (Set) anImport.getResultObject();
		setList.setValuesList(Inventory.instance().getSetList());

		// paramInt1 es el set de destino que carga PartExportParamWindow
		ActionRequest anAction = fromSetList(aSource, "SetMoveAllParts", aTarget.getSetId());
		assertEquals(ActionRequest.ACTION_SUCCESS, anAction.getReturnCode());
		assertEquals("Se han movido 3 piezas al set BrickLink Order #12", anAction.getMessage());
		assertEquals("", items(aSource));
		assertEquals("3001:5:5;3003:11:1;", items(aTarget));
		// Y el destino mueve todas sus piezas, las recibidas incluidas
		Set aThird = newSet("J12c", 1);
		fromSetList(aTarget, "SetMoveAllParts", aThird.getSetId());
		assertEquals("", items(aTarget));
		assertEquals("3001:5:5;3003:11:1;", items(aThird));

		// Un set sin piezas no se puede mover
		anAction = fromSetList(aSource, "SetMoveAllParts", aTarget.getSetId());
		assertNotEquals(ActionRequest.ACTION_SUCCESS, anAction.getReturnCode());
		assertEquals("El set no tiene piezas asignadas", anAction.getMessage());
	}

	@Test
	void j10EditsTheParts() throws Exception {
		Set aSet = newSet("J10", 1, new Item("3001", 'P', "5", 4), new Item("3003", 'P', "5", 2), new Item("3003", 'P', "11", 5));
		Set anOther = newSet("J10b", 1);
		Set aDefault = newSet("J10c", 1);
		ConfigurationManager.instance().save("PARTS_DEST_SET", "" + aDefault.getSetId());

		// Un código que el catálogo tiene también como minifig no duplica la pieza
		CatalogItem.save(new CatalogItem("3001", "Figura 3001", 'M'));
		ActionRequest anAction = fromSetList(aSet, "SetEdit", 0);
		SetEditWindow aWindow = new SetEditWindow(toManager);
		aWindow.setResultValues(anAction.getResultObject(), null, null);
		ItemList aList = aSet.getItems();
		JTable aTable = find(aWindow, JTable.class, t -> true);
		assertEquals(3, aTable.getRowCount());

		// Añadir 3 piezas 3001 negras desde el árbol del catálogo
		find(aWindow, CatalogTreePanel.class, p -> true).setSelectedItemCode("3001");
		find(aWindow, JComboBox.class, c -> true).setSelectedItem(ColorTable.instance().findColorCoded("11"));
		find(aWindow, JSpinner.class, s -> true).setValue(3);
		click(aWindow, "SetAddItem");
		assertEquals(4, aTable.getRowCount());
		assertEquals("3001:5:4;3001:11:3;3003:5:2;3003:11:5;", items(aSet));

		// Cambiar la cantidad en la tabla
		aTable.getModel().setValueAt(7, aList.findItemIndexWithKeys(new Item("3001", 'P', "5", 0)), 5);
		assertEquals("3001:5:7;3001:11:3;3003:5:2;3003:11:5;", items(aSet));

		// Menú contextual: eliminar, enviar 2 a otro set, enviar el resto al set por defecto
		popup(aWindow, aList, "3001", "11", "Eliminar");
		toManager.int1 = anOther.getSetId();
		toManager.int2 = 2;
		popup(aWindow, aList, "3003", "11", "Exportar a ...");
		popup(aWindow, aList, "3003", "11", "Exportar a Set J10c");
		assertEquals(2, aTable.getRowCount());
		assertEquals("3001:5:7;3003:5:2;", items(aSet));
		assertEquals("3003:11:2;", items(anOther));
		assertEquals("3003:11:3;", items(aDefault));

		// Guardar como inventario XML
		toManager.file = "data/sets/S-J10.xml";
		click(aWindow, "ItemListExportAsXML");
		Set aCopy = new Set("J10", "");
		assertEquals(2, new SetReader().readSetFromFile(aCopy, new File(toManager.file)));
		assertEquals(7, aCopy.getItems().findItemWithKeys(new Item("3001", 'P', "5", 0)).getQuantity());
	}

	/** Selecciona la fila de la pieza y pulsa la opción del menú contextual de la tabla. */
	private static void popup(SetEditWindow aWindow, ItemList aList, String aCode, String aColor, String anOption) {
		int aRow = aList.findItemIndexWithKeys(new Item(aCode, 'P', aColor, 0));
		aWindow.setSelectedModelRow(aRow);
		JTable aTable = find(aWindow, JTable.class, t -> true);
		find(((SetEditTableModel) aTable.getModel()).buildPopupMenu(null, aRow),
				JMenuItem.class, m -> anOption.equals(m.getText())).doClick();
	}
}
