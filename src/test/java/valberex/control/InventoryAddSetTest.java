/*
 * Starts the application, adds one set through an "InventoryAddNewSet" request, and checks that
 * the returned Set is the same object the inventory list holds and that its MISSETS row stores the
 * code, name and selection flag. Two non-part items then raise the selected-minifig count, and a
 * blank code is rejected without adding a set.
 */
package valberex.control;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.ActionRequest;

import valberex.TestApp;
import valberex.db.Invdb;
import valberex.model.Inventory;
import valberex.model.Item;
import valberex.model.Set;

import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * J4: añadir un set vacío (código y nombre) sobre una base de datos creada en el arranque.
 */
class InventoryAddSetTest {

	@Test
	void addsAnEmptySetAndRefusesAnEmptyCode() throws Exception {
		ValberexAppManager aManager = TestApp.start();
		assertEquals("3.0", aManager.getVersion());

		ActionRequest anAction = new ActionRequest("InventoryAddNewSet");
		anAction.setParam1("10001-1");
		anAction.setParam2("Castillo");
		anAction.setParamInt1(1);
		aManager.processActionRequest(anAction);

		assertEquals(ActionRequest.ACTION_SUCCESS, anAction.getReturnCode());
		Set aSet = (Set) anAction.getResultObject();
		assertSame(aSet, Inventory.instance().getSetList().findSetWithId(aSet.getSetId()));
		ResultSet rs = Invdb.instance().getConnection().createStatement()
				.executeQuery("select CODIGO, NOMBRE, SELECCIONADO from MISSETS");
		// The select has no filter, so the first row is this set only because the database was
		// freshly created at start.
		assertTrue(rs.next());
		assertEquals("10001-1", rs.getString(1));
		assertEquals("Castillo", rs.getString(2));
		assertEquals("1", rs.getString(3));
		// Los totales de minifigs suman todos los ítems que no son piezas
		aSet.addAndSaveItem(new Item("fig001", 'M', "0", 2));
		aSet.addAndSaveItem(new Item("100-1", 'S', "0", 1));
		// The M item with quantity 2 plus the S item with quantity 1 give the expected 3.
		assertEquals(3, Inventory.instance().getSetList().getCounts().get("SELECTED_MINIFIGS"));

		ActionRequest anEmpty = new ActionRequest("InventoryAddNewSet");
		// A single space must count as an empty code, so the request fails, returns no object and
		// the set count stays at 1.
		anEmpty.setParam1(" ");
		anEmpty.setParam2("Sin código");
		aManager.processActionRequest(anEmpty);
		assertNotEquals(ActionRequest.ACTION_SUCCESS, anEmpty.getReturnCode());
		assertNull(anEmpty.getResultObject());
		assertEquals(1, Inventory.instance().countSets());
	}
}
