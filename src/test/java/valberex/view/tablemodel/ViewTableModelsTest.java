/*
 * Starts the application once through TestApp, writes and loads a test catalog, then drives the
 * manager with named ActionRequests and builds table models from their result objects. The
 * toManager handler sends table requests back to the shared manager. Both tests use the same
 * manager and catalog, so state from one persists into the other.
 */
package valberex.view.tablemodel;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.TestApp;
import valberex.TestCatalog;
import valberex.control.ValberexAppManager;
import valberex.model.Catalog;
import valberex.model.Item;
import valberex.model.Set;
import valberex.model.StorageItemList;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J17: en la vista de almacenamiento se edita la Cantidad, no el Color, y una línea sin color
 * muestra la imagen guardada en el código de color más alto. J16: la primera fila del inventario ofrece
 * "Ver despiece" para una minifig.
 */
class ViewTableModelsTest {

	private static ValberexAppManager aManager;

	/** Como la ventana: pasa las peticiones de la tabla al gestor. */
	private static final UIHandler toManager = new UIHandler() {
		public void processActionRequest(ActionRequest anAction) {
			aManager.processActionRequest(anAction);
		}
	};

	@BeforeAll
	static void start() throws Exception {
		aManager = TestApp.start();
		TestCatalog.write();
		// The catalog file must be written before update reads it.
		Catalog.instance().update();
	}

	@Test
	void storageViewEditsTheQuantityAndFindsTheImage() throws Exception {
		new File("images/parts/5").mkdirs();
		// A blank 4x4 PNG stored only under color folder 5 for part 3001.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File("images/parts/5/3001.png"));
		// Stores part 3001 in location A-001 twice, with color 0 and then color 5, so the storage
		// view has a colorless line beside a colored one.
		for (int aColor : new int[] {0, 5}) {
			ActionRequest aStore = new ActionRequest("ItemSetStorage");
			aStore.setParam1(new Item("3001", 'P', "5", 1));
			aStore.setParam2("A-001");
			aStore.setParamInt1(aColor);
			aStore.setParamInt2(4);
			aManager.processActionRequest(aStore);
		}
		StorageViewTableModel aModel = storageView();
		// Row 0 is the colorless line; a non-null column 1 means it found the image saved under
		// color 5.
		assertEquals(0, ((Integer) aModel.getValueAt(0, 5)).intValue());	// fila sin color
		assertNotNull(aModel.getValueAt(0, 1));
		assertFalse(aModel.isCellEditable(1, 4));
		assertTrue(aModel.isCellEditable(1, 5));
	}

	/**
	 * Runs StorageView through the manager and wraps the StorageItemList it returns in a model
	 * wired to toManager.
	 */
	private static StorageViewTableModel storageView() {
		ActionRequest aView = new ActionRequest("StorageView");
		aManager.processActionRequest(aView);
		StorageViewTableModel aModel = new StorageViewTableModel();
		aModel.setValuesList((StorageItemList) aView.getResultObject());
		aModel.setListener(toManager);
		return aModel;
	}

	@Test
	void firstInventoryRowOffersTheMinifigBreakdown() {
		ActionRequest anAdd = new ActionRequest("InventoryAddNewSet");
		anAdd.setParam1("10001-1");
		anAdd.setParam2("Castillo");
		anAdd.setParamInt1(1);
		aManager.processActionRequest(anAdd);
		ActionRequest anItemAdd = new ActionRequest("SetAddItem");
		// The result of InventoryAddNewSet is the target set here, so this request only works
		// after that one.
		anItemAdd.setParam1(anAdd.getResultObject());
		anItemAdd.setParam2(new Item("sw0001", 'M', "0", 1));
		aManager.processActionRequest(anItemAdd);
		ActionRequest aView = new ActionRequest("InventoryView");
		aManager.processActionRequest(aView);

		InventoryViewTableModel aModel = new InventoryViewTableModel();
		aModel.setValuesList(((Set) aView.getResultObject()).getItems());
		assertEquals("Ver despiece", ((JMenuItem) aModel.buildPopupMenu(toManager, 0).getComponent(0)).getText());
	}
}
