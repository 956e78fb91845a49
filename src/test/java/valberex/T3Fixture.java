package valberex;

import baseapp.control.ActionRequest;
import baseapp.view.panel.AppTablePanel;
import baseapp.view.window.AppDialog;
import baseapp.view.window.TableWindow;

import valberex.control.ValberexAppManager;
import valberex.control.ValberexAppUIManager;
import valberex.control.ValberexAppWindowFactory;
import valberex.model.CatalogItem;
import valberex.model.Color;
import valberex.model.ColorTable;
import valberex.model.Item;
import valberex.model.Set;
import valberex.model.StorageItem;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.Timer;

/**
 * Apoyo de las pruebas del grupo T3 (J11, J13, J17, J18, J19, J23). Arranca el programa con TestApp,
 * da de alta colores y piezas del catálogo y hace de gestor de interfaz: las ventanas se construyen
 * de verdad y "abrirlas" ejecuta onOpen, que hace lo que haría el usuario (por defecto, Aceptar). El
 * fichero elegido es file; se contesta Sí/Aceptar a los avisos y los anota en messages.
 */
public class T3Fixture extends ValberexAppUIManager {
	public final ValberexAppManager manager;
	public String file;
	public Consumer<AppDialog> onOpen = w -> click(w, "AcceptOptions");
	public final ArrayList<AppDialog> opened = new ArrayList<AppDialog>();
	public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	public T3Fixture(String... someCodes) throws Exception {
		manager = TestApp.start();
		setAppManager(manager);
		setWindowFactory(new ValberexAppWindowFactory());
		Color.save(new Color("0", "(Sin color)"));
		Color.save(new Color("5", "Red"));
		Color.save(new Color("11", "Black"));
		ColorTable.instance().reload();
		for (String aCode : someCodes)
			CatalogItem.save(new CatalogItem(aCode, "Pieza " + aCode, 'P'));
		// Algo después de su COMPONENT_SHOWN (en el que JOptionPane reinicia su valor), cuando quien
		// lo muestra ya espera en su bucle modal
		Toolkit.getDefaultToolkit().addAWTEventListener(anEvent -> {
			if (anEvent.getID() == ComponentEvent.COMPONENT_SHOWN && anEvent.getSource() instanceof JDialog aDialog) {
				JOptionPane aPane = find(aDialog, JOptionPane.class, 0);
				if (aPane != null)
					later(() -> {
						messages.add(String.valueOf(aPane.getMessage()));
						aPane.setValue(JOptionPane.YES_OPTION);
					});
			}
		}, AWTEvent.COMPONENT_EVENT_MASK);
	}

	/** Un set añadido como lo añade el usuario, con piezas rojas: código y cantidad alternados. */
	public Set addSet(String aCode, String aName, Object... parts) throws Exception {
		ActionRequest anAction = new ActionRequest("InventoryAddNewSet");
		anAction.setParam1(aCode);
		anAction.setParam2(aName);
		anAction.setParamInt1(1);
		manager.processActionRequest(anAction);
		Set aSet = (Set) anAction.getResultObject();
		for (int i = 0; i < parts.length; i += 2)
			aSet.addAndSaveItem(new Item((String) parts[i], 'P', "5", (Integer) parts[i + 1]));
		aSet.unloadAllItems();
		return aSet;
	}

	/** Cantidad guardada de una pieza roja en un set (0 si no hay registro). */
	public static int quantity(Set aSet, String aCode) {
		Item aProbe = new Item(aCode, 'P', "5", 0);
		aProbe.setSetId(aSet.getSetId());
		Item aStored = Item.getOne(aProbe, false);
		return aStored == null ? 0 : aStored.getQuantity();
	}

	/** Fichero de inventario del catálogo local, p. ej. data/sets/S-1000-1.xml; "Y" marca extra. */
	public static void inventory(String aPath, String... someItems) throws Exception {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n<INVENTORY>");
		for (String anItem : someItems) {
			String[] f = anItem.split(" ");
			sb.append("<ITEM><ITEMTYPE>").append(f[0]).append("</ITEMTYPE><ITEMID>").append(f[1])
					.append("</ITEMID><COLOR>").append(f[2]).append("</COLOR><QTY>").append(f[3])
					.append("</QTY>").append(f.length > 4 ? "<EXTRA>Y</EXTRA>" : "").append("</ITEM>");
		}
		Files.writeString(new File(aPath).toPath(), sb.append("</INVENTORY>\n"));
	}

	@Override
	public void processActionRequest(ActionRequest anAction) {
		if (anAction.hasFileSelectionOption()) {
			anAction.removeSelectionOption();
			anAction.setParam2(file);
		}
		super.processActionRequest(anAction);
	}

	@Override
	public void openWindow(AppDialog aWindow) {
		opened.add(aWindow);
		onOpen.accept(aWindow);
	}

	@Override
	public void discardWindow(AppDialog aWindow) {
		aWindow.cleanUp();
	}

	/** Ejecuta aStep en la cola de eventos dentro de 300 ms. */
	public static void later(Runnable aStep) {
		Timer aTimer = new Timer(300, e -> aStep.run());
		aTimer.setRepeats(false);
		aTimer.start();
	}

	public AppDialog last() {
		return opened.get(opened.size() - 1);
	}

	/** Pulsa el botón, casilla u opción de menú con ese comando; false si no está o no está activo. */
	public static boolean click(Container aContainer, String aCommand) {
		for (Component c : aContainer.getComponents()) {
			if (c instanceof AbstractButton && aCommand.equals(((AbstractButton) c).getActionCommand())
					&& c.isEnabled()) {
				((AbstractButton) c).doClick();
				return true;
			}
			if (c instanceof Container && click((Container) c, aCommand))
				return true;
		}
		return false;
	}

	/** El n-ésimo componente de una clase, recorriendo la ventana en orden (null si no hay). */
	public static <T> T find(Container aContainer, Class<T> aClass, int n) {
		ArrayList<T> found = new ArrayList<T>();
		collect(aContainer, aClass, found);
		return n < found.size() ? found.get(n) : null;
	}

	private static <T> void collect(Container aContainer, Class<T> aClass, ArrayList<T> found) {
		for (Component c : aContainer.getComponents()) {
			if (aClass.isInstance(c))
				found.add(aClass.cast(c));
			if (c instanceof Container)
				collect((Container) c, aClass, found);
		}
	}

	/** Fila del modelo con ese código (Item o StorageItem); -1 si no está. */
	public static int row(TableWindow aWindow, String aCode) {
		ArrayList<?> aList = aWindow.getValuesList();
		for (int i = 0; i < aList.size(); i++) {
			Object o = aList.get(i);
			if (aCode.equals(o instanceof Item ? ((Item) o).getCode() : ((StorageItem) o).getItemCode()))
				return i;
		}
		return -1;
	}

	/** El panel de la tabla de la ventana (el que muestra su lista). */
	public static AppTablePanel panel(TableWindow aWindow) {
		ArrayList<AppTablePanel> panels = new ArrayList<AppTablePanel>();
		collect(aWindow, AppTablePanel.class, panels);
		for (AppTablePanel aPanel : panels)
			if (aPanel.getValuesList() == aWindow.getValuesList())
				return aPanel;
		return null;
	}

	/** Selecciona la fila de ese código y devuelve el menú contextual que vería el usuario. */
	public static JPopupMenu popup(TableWindow aWindow, String aCode) {
		int aRow = row(aWindow, aCode);
		aWindow.setSelectedModelRow(aRow);
		return panel(aWindow).getTableModel().buildPopupMenu(null, aRow);
	}
}
