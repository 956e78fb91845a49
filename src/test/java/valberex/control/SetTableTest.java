package valberex.control;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.UIHandler.UIHandler;

import valberex.T1Fixture;
import valberex.TestApp;
import valberex.model.Inventory;
import valberex.model.Set;
import valberex.model.Tag;
import valberex.view.panel.SetInformationPanel;
import valberex.view.panel.SetListPanel;
import valberex.view.panel.TagListPanel;
import valberex.view.window.MainWindow;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.CompletableFuture;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * La tabla de sets de la ventana principal: J2 ver un set, J3 filtrar por etiquetas, J7 editar y J9
 * eliminar. Las pruebas comparten el programa arrancado y van en el orden de sus nombres.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class SetTableTest {

	static MainWindow myWindow;
	static SetListPanel mySets;
	static JTable myTable;
	static SetInformationPanel myInfo;
	static TagListPanel myTags;

	@BeforeAll
	static void start() throws Exception {
		ValberexAppManager aManager = TestApp.start();
		// Castillo lleva las etiquetas Castillos y Espacio, Torre del rey solo Castillos, Ala X ninguna
		Tag[] someTags = {new Tag("Castillos"), new Tag("Espacio")};
		for (Tag aTag : someTags) {
			Tag.save(aTag);
			Inventory.instance().getTagList().add(aTag);
		}
		String[][] someSets = {{"10001-1", "Castillo"}, {"6080-1", "Torre del rey"}, {"7140-1", "Ala X"}};
		for (int i = 0; i < someSets.length; i++) {
			Set aSet = T1Fixture.addSet(aManager, someSets[i][0], someSets[i][1]);
			for (int j = 0; j < 2 - i; j++)
				aSet.addTag(someTags[j]);
		}
		myWindow = T1Fixture.show(aManager);
		mySets = (SetListPanel) myWindow.getPanel("SetListPanel");
		myTable = T1Fixture.find(JTable.class, mySets).get(0);
		myInfo = (SetInformationPanel) myWindow.getPanel("SetInformationPanel");
		myTags = (TagListPanel) myWindow.getPanel("TagListPanel");
	}

	@Test
	void j2PressingARowShowsItsSet() throws Exception {
		// J2: pulsar una fila de la tabla muestra su set en el panel de información
		assertEquals("10001-1", myInfo.getSet().getCode());
		press(1);
		assertEquals("6080-1", myInfo.getSet().getCode());
		assertSame(mySets.getSelectedObject(), myInfo.getSet());
		// El botón derecho sin ninguna fila seleccionada no abre el menú
		SwingUtilities.invokeAndWait(() -> {
			myTable.clearSelection();
			myTable.dispatchEvent(new MouseEvent(myTable, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
		});
		press(1);
	}

	@Test
	void j3FiltersTheSetsByTheCheckedTags() throws Exception {
		// J3: marcar etiquetas ("Sel.") y elegir Alguna, Todas o Ninguna deja ver solo los sets que cumplen
		SwingUtilities.invokeAndWait(() -> myTags.getTableModel().setValueAt(true, 0, 0));
		assertEquals("10001-1 6080-1 7140-1", shown());
		option("Alguna");
		assertEquals("10001-1 6080-1", shown());
		option("Todas");
		assertEquals("10001-1 6080-1", shown());
		SwingUtilities.invokeAndWait(() -> myTags.getTableModel().setValueAt(true, 1, 0));
		assertEquals("10001-1", shown());
		option("Ninguna");
		assertEquals("7140-1", shown());
		assertEquals("7140-1", myInfo.getSet().getCode());
		assertEquals("7140-1", T1Fixture.select("select CODIGO from MISSETS where SELECCIONADO = '1'"));
		option("Cualquiera");
		assertEquals("10001-1 6080-1 7140-1", shown());
		SwingUtilities.invokeAndWait(() -> {
			myTags.getTableModel().setValueAt(false, 0, 0);
			myTags.getTableModel().setValueAt(false, 1, 0);
		});
	}

	@Test
	void j7EditsTheCodeAndNameInTheTable() throws Exception {
		// J7: editar el código y el nombre de un set en la tabla lo graba
		Set aSet = (Set) mySets.getTableModel().getObjectAt(0);
		SwingUtilities.invokeAndWait(() -> {
			myTable.setValueAt("10002-1", 0, 1);
			myTable.setValueAt("Castillo grande", 0, 2);
		});
		assertEquals("10002-1 Castillo grande", stored(aSet));
		// Un código más largo que su columna no se graba y el programa avisa del error
		CompletableFuture<String> anError = T1Fixture.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> myTable.setValueAt("10002-1-XYZ", 0, 1));
		assertEquals("Error al grabar el set Castillo grande", anError.get());
		assertEquals("10002-1 Castillo grande", stored(aSet));
	}

	@Test
	void j9DeletesTheSelectedSetOnceConfirmed() throws Exception {
		// J9: eliminar el set seleccionado (menú "Eliminar"), solo si se confirma, con el filtro
		// de etiquetas puesto (Castillos, Alguna) y el set en la última fila visible
		SwingUtilities.invokeAndWait(() -> myTags.getTableModel().setValueAt(true, 0, 0));
		option("Alguna");
		press(1);
		Set aSet = myInfo.getSet();
		UIHandler aHandler = (UIHandler) mySets.getEventHandler();
		CompletableFuture<String> aQuestion = T1Fixture.answer(JOptionPane.NO_OPTION);
		SwingUtilities.invokeAndWait(() -> aHandler.processAction("InventoryDeleteSet"));
		assertEquals("¿Desea eliminar el set Torre del rey (6080-1)?", aQuestion.get());
		assertEquals(2, myTable.getRowCount());
		aQuestion = T1Fixture.answer(JOptionPane.YES_OPTION);
		SwingUtilities.invokeAndWait(() -> aHandler.processAction("InventoryDeleteSet"));
		assertNotNull(aQuestion.get());
		assertEquals(1, myTable.getRowCount());
		assertSame(mySets.getSelectedObject(), myInfo.getSet());
		assertEquals("Castillo grande", myInfo.getSet().getName());
		assertEquals("", stored(aSet));
		// La etiqueta Castillos queda en un solo set
		assertEquals(1, myTags.getTableModel().getValueAt(0, 2));
		assertEquals("", T1Fixture.select("select ID_ETIQUETA from ETIQUETASET where ID_SET = ?", aSet.getSetId()));
	}

	private static void press(int aRow) throws Exception {
		Rectangle aCell = myTable.getCellRect(aRow, 2, true);
		SwingUtilities.invokeAndWait(() -> myTable.dispatchEvent(new MouseEvent(myTable, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, aCell.x + 5, aCell.y + 5, 1, false, MouseEvent.BUTTON1)));
	}

	private static void option(String aText) throws Exception {
		for (JRadioButton aButton : T1Fixture.find(JRadioButton.class, myWindow.getPanel("TagFilterPanel")))
			if (aButton.getText().equals(aText))
				SwingUtilities.invokeAndWait(aButton::doClick);
	}

	private static String shown() {
		String res = "";
		for (int i = 0; i < myTable.getRowCount(); i++)
			res += " " + myTable.getValueAt(i, 1);
		return res.trim();
	}

	private static String stored(Set aSet) throws Exception {
		return T1Fixture.select("select CODIGO, NOMBRE from MISSETS where ID_SET = ?", aSet.getSetId());
	}
}
