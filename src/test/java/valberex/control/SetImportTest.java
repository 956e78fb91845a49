package valberex.control;

import static org.junit.jupiter.api.Assertions.*;
import static valberex.T2Fixture.*;

import baseapp.control.ActionRequest;

import valberex.T2Fixture;
import valberex.model.Inventory;
import valberex.model.Set;
import valberex.view.panel.CatalogTreePanel;
import valberex.view.window.SetCreationWindow;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J5 y J6: añadir un set desde la ventana de creación, con el inventario del catálogo (card 2) o
 * con el contenido de un pedido XML (card 3).
 */
class SetImportTest {

	private static final String ITEMS = "<ITEM><ITEMTYPE>P</ITEMTYPE><ITEMID>3001</ITEMID><COLOR>5</COLOR><QTY>4</QTY></ITEM>"
			+ "<ITEM><ITEMTYPE>P</ITEMTYPE><ITEMID>3003</ITEMID><COLOR>11</COLOR><QTY>2</QTY><EXTRA>Y</EXTRA></ITEM>";

	@BeforeAll
	static void start() throws Exception {
		T2Fixture.start();
	}

	/** Elige la card con su botón superior, carga la petición como AppUIManager al aceptar y la envía al gestor. */
	private static ActionRequest accept(SetCreationWindow aWindow, String aCard) {
		click(aWindow, aCard);
		ActionRequest anAction = new ActionRequest("InventoryAddSet");
		anAction.setParamInt1(1);
		aWindow.loadParamValues(anAction);
		toManager.processActionRequest(anAction);
		return anAction;
	}

	/** El set añadido por la petición, con sus piezas guardadas. */
	private static String added(ActionRequest anAction, String aCommand) throws Exception {
		assertEquals(aCommand, anAction.getActionCode());
		assertEquals(ActionRequest.ACTION_SUCCESS, anAction.getReturnCode());
		Set aSet = (Set) anAction.getResultObject();
		assertSame(aSet, Inventory.instance().findSetWithId(aSet.getSetId()));
		return rows("select CODIGO, NOMBRE, SELECCIONADO from MISSETS where ID_SET = ?", aSet.getSetId())
				+ rows("select CODIGOITEM, CODIGOCOLOR, EXTRA, CANTIDAD from MISITEMS where ID_SET = ? order by 1", aSet.getSetId());
	}

	@Test
	void j5ImportsACatalogSetWithItsLocalInventory() throws Exception {
		new File("data/sets").mkdirs();
		Files.writeString(new File("data/sets/S-6020-1.xml").toPath(), "<?xml version=\"1.0\"?>\n<INVENTORY>" + ITEMS + "</INVENTORY>");

		SetCreationWindow aWindow = new SetCreationWindow(null);
		find(aWindow, CatalogTreePanel.class, p -> true).setSelectedItemCode("6020-1");
		assertEquals("6020-1:Magic Shop:1;3001:5:0:4;3003:11:1:2;", added(accept(aWindow, "chCardImport"), "InventoryImportSet"));

		// Sin inventario local ni catálogo remoto, el set se añade vacío con un aviso
		new File("data/sets/S-6020-1.xml").delete();
		ActionRequest anAction = accept(aWindow, "chCardImport");
		assertEquals("6020-1:Magic Shop:1;", added(anAction, "InventoryImportSet"));
		assertEquals("No se ha encontrado el inventario del set", anAction.getMessage());
		assertTrue(anAction.getShowMessage());

		// Con una categoría seleccionada en el árbol en lugar de un set, no se añade nada
		int aCount = Inventory.instance().countSets();
		anAction = accept(new SetCreationWindow(null), "chCardImport");
		assertNotEquals(ActionRequest.ACTION_SUCCESS, anAction.getReturnCode());
		assertEquals(aCount, Inventory.instance().countSets());
	}

	@Test
	void j6ImportsAnOrderFile() throws Exception {
		File anOrder = new File("data/order.xml");
		Files.writeString(anOrder.toPath(), "<?xml version=\"1.0\"?>\n<ORDER><ORDERID>1234</ORDERID>" + ITEMS + "</ORDER>");

		SetCreationWindow aWindow = new SetCreationWindow(null);
		find(aWindow, JFileChooser.class, c -> true).setSelectedFile(anOrder);
		// Las piezas de un pedido nunca son extra
		assertEquals("O#1234:BrickLink Order #1234:1;3001:5:0:4;3003:11:0:2;", added(accept(aWindow, "chCardOrder"), "InventoryImportOrder"));

		// Una pieza que no se puede guardar (código de más de 15 caracteres) da un error, no un éxito
		Files.writeString(anOrder.toPath(), "<?xml version=\"1.0\"?>\n<ORDER><ORDERID>1235</ORDERID>"
				+ ITEMS.replace("3003", "3003pr0001abcdef") + "</ORDER>");
		assertEquals("Error al grabar el Item 3003pr0001abcdef", accept(aWindow, "chCardOrder").getMessage());

		// Un fichero que no es XML no añade ningún set
		Files.writeString(anOrder.toPath(), "ORDERID 1234");
		int aCount = Inventory.instance().countSets();
		ActionRequest anAction = accept(aWindow, "chCardOrder");
		assertEquals(ActionRequest.ACTION_ERROR, anAction.getReturnCode());
		assertEquals("Error al leer el fichero del pedido", anAction.getMessage());
		assertEquals(aCount, Inventory.instance().countSets());

		// Sin fichero elegido tampoco
		find(aWindow, JFileChooser.class, c -> true).setSelectedFile(null);
		anAction = accept(aWindow, "chCardOrder");
		assertEquals(ActionRequest.ACTION_ERROR, anAction.getReturnCode());
		assertEquals("Error al leer el fichero del pedido", anAction.getMessage());
		assertEquals(aCount, Inventory.instance().countSets());
	}
}
