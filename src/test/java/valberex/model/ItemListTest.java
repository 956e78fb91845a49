package valberex.model;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.ActionRequest;

import valberex.TestApp;
import valberex.TestCatalog;
import valberex.control.ValberexAppManager;
import valberex.db.Invdb;
import valberex.view.tablemodel.SetVerificationTableModel;

import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * J8: las piezas de un set se escalan con sus unidades (ItemList.addNewInstances).
 * J11: la verificación de un set cuenta también una lista vacía (ItemList.countRequired).
 */
class ItemListTest {

	@Test
	void changingUnitsMultipliesBeforeDividing() throws Exception {
		ValberexAppManager aManager = TestApp.start();
		TestCatalog.write();
		Catalog.instance().update();
		ActionRequest anAdd = new ActionRequest("InventoryAddNewSet");
		anAdd.setParam1("10001-1");
		anAdd.setParam2("Castillo");
		aManager.processActionRequest(anAdd);
		Set aSet = (Set) anAdd.getResultObject();
		change(aManager, aSet, 2);
		for (Item anItem : new Item[] {new Item("3001", 'P', "5", 1), new Item("sw0001", 'M', "0", 7)}) {
			ActionRequest anItemAdd = new ActionRequest("SetAddItem");
			anItemAdd.setParam1(aSet);
			anItemAdd.setParam2(anItem);
			aManager.processActionRequest(anItemAdd);
		}

		change(aManager, aSet, 3);
		ResultSet rs = Invdb.instance().getConnection().createStatement()
				.executeQuery("select CANTIDAD from MISITEMS order by CODIGOITEM");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));		// 1 * 3 / 2
		assertTrue(rs.next());
		assertEquals(10, rs.getInt(1));		// 7 * 3 / 2
	}

	private static void change(ValberexAppManager aManager, Set aSet, int newQuantity) {
		ActionRequest anAction = new ActionRequest("SetChangeQuantity");
		anAction.setParam1(aSet);
		anAction.setParamInt1(newQuantity);
		aManager.processActionRequest(anAction);
		assertEquals(ActionRequest.ACTION_SUCCESS, anAction.getReturnCode());
	}

	@Test
	void anEmptyListCountsZeros() {
		SetVerificationTableModel aModel = new SetVerificationTableModel();
		aModel.setValuesList(new ItemList());
		for (int i = 0; i < 6; i++)
			assertEquals("0", aModel.getInfoValue(i));
		assertFalse(aModel.enableButton(0));
	}
}
