package valberex.control;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.UIHandler.UIHandler;

import valberex.T1Fixture;
import valberex.TestApp;
import valberex.model.Set;
import valberex.model.Tag;
import valberex.view.panel.SetInformationPanel;
import valberex.view.panel.TagListPanel;
import valberex.view.window.MainWindow;

import java.util.concurrent.CompletableFuture;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Las etiquetas de la ventana principal: J14 crear, renombrar y borrar, y J15 asignarlas a un set y
 * quitárselas. Las pruebas comparten el programa arrancado y van en el orden de sus nombres.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class TagTest {

	static Set mySet;
	static TagListPanel myTags;
	static UIHandler myHandler;
	static SetInformationPanel myInfo;

	@BeforeAll
	static void start() throws Exception {
		ValberexAppManager aManager = TestApp.start();
		mySet = T1Fixture.addSet(aManager, "10001-1", "Castillo");
		MainWindow aWindow = T1Fixture.show(aManager);
		myTags = (TagListPanel) aWindow.getPanel("TagListPanel");
		myHandler = (UIHandler) myTags.getEventHandler();
		myInfo = (SetInformationPanel) aWindow.getPanel("SetInformationPanel");
	}

	@Test
	void j14CreatesRenamesAndDeletesTags() throws Exception {
		// J14: dos etiquetas nuevas (botón "Añadir"), renombradas en la tabla; borrar la segunda se confirma
		JTable aTable = T1Fixture.find(JTable.class, myTags).get(0);
		SwingUtilities.invokeAndWait(() -> {
			myHandler.processAction("TagListAddTag");
			myHandler.processAction("TagListAddTag");
			aTable.setValueAt("Castillos", 0, 1);
			aTable.setValueAt("Espacio", 1, 1);
		});
		assertEquals("Castillos Espacio", T1Fixture.select("select ETIQUETA from ETIQUETAS order by ID_ETIQUETA"));
		SwingUtilities.invokeAndWait(() -> myTags.setSelectedRow(1));
		CompletableFuture<String> aQuestion = T1Fixture.answer(JOptionPane.YES_OPTION);
		SwingUtilities.invokeAndWait(() -> myHandler.processAction("TagListDeleteTag"));
		assertEquals("¿Desea borrar la etiqueta Espacio?", aQuestion.get());
		assertEquals("Castillos", T1Fixture.select("select ETIQUETA from ETIQUETAS"));
		assertEquals(1, aTable.getRowCount());
	}

	@Test
	void j15TagsAndUntagsTheSelectedSet() throws Exception {
		// J15: asignar la etiqueta seleccionada al set seleccionado (botón "Asignar")
		Tag aTag = (Tag) myTags.getTableModel().getObjectAt(0);
		SwingUtilities.invokeAndWait(() -> {
			myTags.setSelectedRow(0);
			myHandler.processAction("SetAssignTag");
		});
		assertEquals(mySet.getSetId() + " " + aTag.getId(), T1Fixture.select("select ID_SET, ID_ETIQUETA from ETIQUETASET"));
		assertEquals(1, myTags.getTableModel().getValueAt(0, 2));
		JList<?> aList = T1Fixture.find(JList.class, myInfo).get(0);
		assertEquals(aTag, aList.getModel().getElementAt(0));
		// Asignarla otra vez es un error que se avisa
		CompletableFuture<String> anError = T1Fixture.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> myHandler.processAction("SetAssignTag"));
		assertEquals("La etiqueta Castillos ya está asignada al set Castillo (10001-1)", anError.get());
		// Quitarla desde el panel de información, tras confirmarlo
		CompletableFuture<String> aQuestion = T1Fixture.answer(JOptionPane.YES_OPTION);
		SwingUtilities.invokeAndWait(() -> ((UIHandler) myInfo.getEventHandler()).processAction("SetRemoveTag"));
		assertEquals("¿Desea desasignar la etiqueta Castillos del set Castillo (10001-1)?", aQuestion.get());
		assertEquals("", T1Fixture.select("select ID_SET from ETIQUETASET"));
		assertEquals(0, myTags.getTableModel().getValueAt(0, 2));
		assertEquals(0, aList.getModel().getSize());
	}
}
