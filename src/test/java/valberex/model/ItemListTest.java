package valberex.model;

import static org.junit.jupiter.api.Assertions.*;

import valberex.view.tablemodel.SetVerificationTableModel;

import org.junit.jupiter.api.Test;

/**
 * J11: la verificación de un set cuenta también una lista vacía (ItemList.countRequired).
 */
class ItemListTest {

	@Test
	void anEmptyListCountsZeros() {
		SetVerificationTableModel aModel = new SetVerificationTableModel();
		aModel.setValuesList(new ItemList());
		for (int i = 0; i < 6; i++)
			assertEquals("0", aModel.getInfoValue(i));
		assertFalse(aModel.enableButton(0));
	}
}
