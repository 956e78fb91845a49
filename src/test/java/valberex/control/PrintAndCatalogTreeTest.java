package valberex.control;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;

import valberex.T1Fixture;
import valberex.TestApp;
import valberex.model.CatalogItem;
import valberex.model.Category;
import valberex.view.panel.CatalogTreePanel;
import valberex.view.panel.SetListPanel;
import valberex.view.tablemodel.SetEditTableModel;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * J21 imprimir una tabla y J25 buscar y plegar el árbol del catálogo, sobre el mismo programa arrancado.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class PrintAndCatalogTreeTest {

	static ValberexAppManager myManager;

	@BeforeAll
	static void start() throws Exception {
		myManager = TestApp.start();
	}

	@Test
	void j21PrintsTheSetsTable() throws Exception {
		// J21: el botón "Imprimir" de la tabla de sets lleva a JTable.print, que abre el diálogo de
		// impresión (o, sin servicio de impresión, el aviso de que no lo hay); se cierra sin imprimir
		T1Fixture.addSet(myManager, "10001-1", "Castillo");
		SetListPanel aPanel = (SetListPanel) T1Fixture.show(myManager).getPanel("SetListPanel");
		CompletableFuture<String> aDialog = T1Fixture.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> ((UIHandler) aPanel.getEventHandler()).processAction("Print"));
		assertNotNull(aDialog.get());
		// La página que se imprimiría: la tabla con el título del modelo como cabecera, en una sola página
		Printable aPrintable = T1Fixture.find(JTable.class, aPanel).get(0).getPrintable(JTable.PrintMode.FIT_WIDTH,
				new MessageFormat(aPanel.getTableModel().getTitle()), new MessageFormat("Página - {0}"));
		Graphics2D aGraphics = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics();
		assertEquals(Printable.PAGE_EXISTS, aPrintable.print(aGraphics, new PageFormat(), 0));
		assertEquals(Printable.NO_SUCH_PAGE, aPrintable.print(aGraphics, new PageFormat(), 1));
		// Una tabla cuyo modelo no tiene título se imprime sin cabecera
		AppTablePanel anUntitled = new AppTablePanel(new SetEditTableModel(), (UIHandler) aPanel.getEventHandler());
		aDialog = T1Fixture.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(anUntitled::print);
		assertNotNull(aDialog.get());
	}

	@Test
	void j25SearchesAndCollapsesTheCatalogTree() throws Exception {
		// J25: buscar en el árbol del catálogo por código y por texto (repetir la búsqueda pasa al
		// siguiente), plegarlo con Ctrl+C, y el aviso cuando no se encuentra el texto
		Category.save(new Category("1", "Ladrillos"));
		Category.save(new Category("2", "Placas"));
		String[][] someParts = {{"3001", "Ladrillo 2 x 4", "1"}, {"3003", "Ladrillo 2 x 2", "1"}, {"3020", "Placa 2 x 4", "2"}};
		for (String[] aPart : someParts) {
			CatalogItem anItem = new CatalogItem(aPart[0], aPart[1], 'P');
			anItem.setCategoryCode(aPart[2]);
			CatalogItem.save(anItem);
		}
		// El panel en su propia ventana, como lo muestra CatalogTreePanel.main
		CatalogTreePanel aPanel = new CatalogTreePanel(CatalogTreePanel.PARTS, null);
		JFrame aFrame = new JFrame();
		aFrame.add(aPanel);
		aFrame.pack();
		aFrame.setVisible(true);
		JTree aTree = T1Fixture.find(JTree.class, aPanel).get(0);
		JTextField aField = T1Fixture.find(JTextField.class, aPanel).get(0);
		JButton aSearch = T1Fixture.find(JButton.class, aPanel).stream()
				.filter(aButton -> aButton.getActionCommand().equals("CatalogTreeSearch")).findFirst().get();
		assertEquals(2, aTree.getRowCount());
		SwingUtilities.invokeAndWait(() -> {
			aField.setText("3020");
			aSearch.doClick();
		});
		assertEquals("3020", aPanel.getSelectedItemCode());
		SwingUtilities.invokeAndWait(() -> {
			aField.setText("Ladrillo");
			aSearch.doClick();
		});
		assertEquals("3003", aPanel.getSelectedItemCode());
		SwingUtilities.invokeAndWait(aSearch::doClick);
		assertEquals("3001", aPanel.getSelectedItemCode());
		assertEquals(5, aTree.getRowCount());
		SwingUtilities.invokeAndWait(() -> aTree.dispatchEvent(new KeyEvent(aTree, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, 'c')));
		assertEquals(2, aTree.getRowCount());
		CompletableFuture<String> aNotice = T1Fixture.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> {
			aField.setText("Ventana");
			aSearch.doClick();
		});
		assertEquals("Texto no encontrado", aNotice.get());
		// Repetir el texto tras pasar a minifigs lo busca en el árbol nuevo
		SwingUtilities.invokeAndWait(() -> {
			aField.setText("Ladrillo");
			aSearch.doClick();
		});
		aNotice = T1Fixture.answer(JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(() -> {
			aPanel.setItemType(CatalogTreePanel.MINIFIGS);
			aSearch.doClick();
		});
		assertEquals("Texto no encontrado", aNotice.get());
	}
}
