package valberex.control;

import static org.junit.jupiter.api.Assertions.*;
import static valberex.T2Fixture.*;

import baseapp.control.ActionRequest;
import baseapp.control.FileSelector;

import valberex.T2Fixture;
import valberex.T3Fixture;
import valberex.model.Color;
import valberex.model.ColorTable;
import valberex.model.Item;
import valberex.view.window.InventoryViewWindow;
import valberex.view.window.StorageViewWindow;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J16 y J20: ver el inventario completo de los sets seleccionados con sus filtros, y exportar a
 * Excel la tabla de sets, una lista de piezas y la lista del almacén.
 */
class InventoryExportTest {

	@BeforeAll
	static void start() throws Exception {
		T2Fixture.start();
		// Un color cuyo nombre contiene el de otro
		Color.save(new Color("59", "Dark Red"));
		newSet("A", 1, new Item("3001", 'P', "5", 2), new Item("3003", 'P', "59", 1));
		newSet("B", 1, new Item("3001", 'P', "5", 3), new Item("3003", 'P', "5", 4));
		// Un set no seleccionado (por el filtro de etiquetas) no cuenta en el inventario ni en la exportación
		newSet("C", 1, new Item("3001", 'P', "5", 100)).setSelected(false);
		Item.setItemStorage(new Item("3001", 'P', "5", 0), "A-001", 5, 12);
		new File("exports").mkdirs();
	}

	/** Pulsa un botón de la tabla de sets; AppUIManager mostraría después el resultado en su ventana. */
	private static ActionRequest fromSetList(String aCommand) {
		return T2Fixture.fromSetList(null, aCommand, 0);
	}

	private static InventoryViewWindow inventoryWindow() {
		ActionRequest anAction = fromSetList("InventoryView");
		assertEquals("InventoryViewWindow", anAction.getResultWindow());
		InventoryViewWindow aWindow = new InventoryViewWindow(toManager);
		aWindow.setResultValues(anAction.getResultObject(), null, null);
		return aWindow;
	}

	@Test
	void j16ViewsTheWholeInventoryOfTheSelectedSets() {
		InventoryViewWindow aWindow = inventoryWindow();
		JTable aTable = find(aWindow, JTable.class, t -> true);
		assertEquals("3003:Red:4;3003:Dark Red:1;3001:Red:5;", rows(aTable));

		// Filtro de color: solo las piezas rojas, no las de Dark Red
		find(aWindow, JComboBox.class, c -> c.getItemCount() == 3).setSelectedItem(ColorTable.instance().findColorCoded("5"));
		filter(aWindow, "Color");
		assertEquals("3003:Red:4;3001:Red:5;", rows(aTable));

		// Sin filtro de color y con cantidad >= 4
		filter(aWindow, "Color");
		find(aWindow, JComboBox.class, c -> c.getItemCount() == 6).setSelectedItem(">=");
		find(aWindow, JSpinner.class, s -> true).setValue(4);
		filter(aWindow, "Cantidad");
		assertEquals("3003:Red:4;3001:Red:5;", rows(aTable));
	}

	/** Marca o desmarca la casilla del filtro. */
	private static void filter(InventoryViewWindow aWindow, String aName) {
		find(aWindow, AbstractButton.class, b -> ("Aplicar filtro " + aName).equals(b.getText())).doClick();
	}

	/** Código, color y cantidad de las filas visibles. */
	private static String rows(JTable aTable) {
		String aResult = "";
		for (int i = 0; i < aTable.getRowCount(); i++)
			aResult += aTable.getValueAt(i, 3) + ":" + aTable.getValueAt(i, 2) + ":" + aTable.getValueAt(i, 5) + ";";
		return aResult;
	}

	@Test
	void j20ExportsToExcel() throws Exception {
		toManager.file = "exports/Sets.xls";
		assertEquals("Exportados 2 registros", fromSetList("SetListExportToExcel").getMessage());
		HSSFSheet aSheet = sheet();
		assertEquals(2, aSheet.getLastRowNum());
		assertEquals("A", aSheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals(3, aSheet.getRow(1).getCell(4).getNumericCellValue());

		toManager.file = "exports/Inventory.xls";
		click(inventoryWindow(), "ItemListExportToExcel");
		aSheet = sheet();
		assertEquals(3, aSheet.getLastRowNum());
		assertEquals("Cantidad", aSheet.getRow(0).getCell(5).getStringCellValue());
		assertEquals("3001", aSheet.getRow(3).getCell(3).getStringCellValue());
		assertEquals(5, aSheet.getRow(3).getCell(5).getNumericCellValue());

		toManager.file = "exports/Storage.xls";
		StorageViewWindow aWindow = new StorageViewWindow(toManager);
		aWindow.setResultValues(fromSetList("StorageView").getResultObject(), null, null);
		click(aWindow, "StorageListExportToExcel");
		aSheet = sheet();
		assertEquals(1, aSheet.getLastRowNum());
		assertEquals("A-001", aSheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals(12, aSheet.getRow(1).getCell(6).getNumericCellValue());

		// Un fichero que no se puede escribir
		toManager.file = "exports/no/Sets.xls";
		ActionRequest anAction = fromSetList("SetListExportToExcel");
		assertEquals(ActionRequest.ACTION_ERROR, anAction.getReturnCode());
		assertEquals("Error al exportar a fichero Excel", anAction.getMessage());
	}

	@Test
	void j20CancelAfterNotOverwritingChoosesNoFile() throws Exception {
		// Elegir un fichero que ya existe, no sobrescribirlo y cancelar después no deja ningún fichero elegido
		new File("Sets.xls").createNewFile();
		int[] aStep = {0};
		AWTEventListener aUser = e -> {
			if (e.getID() == ComponentEvent.COMPONENT_SHOWN && e.getSource() instanceof JDialog aDialog)
				T3Fixture.later(() -> {
					JFileChooser aChooser = T3Fixture.find(aDialog, JFileChooser.class, 0);
					if (aChooser == null)
						T3Fixture.find(aDialog, JOptionPane.class, 0).setValue(JOptionPane.NO_OPTION);
					else if (aStep[0]++ == 0)
						aChooser.approveSelection();
					else
						aChooser.cancelSelection();
				});
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(aUser, AWTEvent.COMPONENT_EVENT_MASK);
		String aFile = new FileSelector("EXCEL", true, ".", "Sets.xls").getParam(null);
		Toolkit.getDefaultToolkit().removeAWTEventListener(aUser);
		assertEquals(2, aStep[0]);
		assertNull(aFile);
	}

	private static HSSFSheet sheet() throws Exception {
		try (FileInputStream aStream = new FileInputStream(toManager.file)) {
			return new HSSFWorkbook(aStream).getSheetAt(0);
		}
	}
}
