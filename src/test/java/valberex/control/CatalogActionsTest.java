package valberex.control;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.ActionRequest;
import baseapp.control.ProgressListener;

import valberex.TestApp;
import valberex.TestCatalog;
import valberex.model.Catalog;
import valberex.model.Item;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J22: actualizar el catálogo renueva la tabla de colores. J19: el despiece de una minifig sin
 * inventario no da resultados. J5: importar sin un set elegido en el árbol falla con su código.
 */
class CatalogActionsTest {

	private static ValberexAppManager aManager;

	@BeforeAll
	static void start() throws Exception {
		aManager = TestApp.start();
	}

	@Test
	void catalogUpdateReloadsTheColourTable() throws Exception {
		assertEquals("0", Catalog.instance().getInfo().get("Colours"));
		TestCatalog.write();
		CountDownLatch done = new CountDownLatch(1);
		ActionRequest anAction = new ActionRequest("CatalogUpdate");
		anAction.setParam1((ProgressListener) (aType, aMessage, aValue) -> {
			if (aType == ProgressListener.PROCESS_END)
				done.countDown();
		});
		aManager.processActionRequest(anAction);
		assertTrue(done.await(60, TimeUnit.SECONDS));
		assertEquals("2", Catalog.instance().getInfo().get("Colours"));
		// Sin categorías, minifigs ni sets (ni local ni remoto) no se da por actualizado
		assertTrue(Catalog.instance().isUpdateRequired());
	}

	@Test
	void minifigWithoutInventoryGivesNoResult() {
		ActionRequest anAction = new ActionRequest("ItemViewMinifigDetails");
		anAction.setParam1(new Item("sw9999", 'M', "0", 1));
		aManager.processActionRequest(anAction);
		assertEquals(ActionRequest.ACTION_SUCCESS, anAction.getReturnCode());
		assertNull(anAction.getResultObject());
	}

	@Test
	void importWithNoSetSelectedFails() {
		// Nada, o una categoría, elegido en el árbol: SetSelectionPanel.getSelectedValue da null
		ActionRequest anAction = new ActionRequest("InventoryImportSet");
		aManager.processActionRequest(anAction);
		assertEquals(ActionRequest.ACTION_INVALID_PARAMS, anAction.getReturnCode());
		assertNotNull(anAction.getMessage());
		assertEquals(0, aManager.getInventory().countSets());
	}
}
