package valberex;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.control.ValberexAppManager;
import valberex.db.Invdb;
import valberex.model.CatalogItem;
import valberex.model.Category;
import valberex.model.Color;
import valberex.model.Inventory;
import valberex.model.Item;
import valberex.model.Set;
import valberex.view.panel.SetListPanel;

import java.awt.Component;
import java.awt.Container;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

/**
 * Ayudas de las pruebas del grupo t2 (J5, J6, J8, J10, J12, J16, J20).
 */
public class T2Fixture {

	public static ToManager toManager;
	public static SetListPanel setList;

	/**
	 * Base de datos nueva con un catálogo mínimo (categoría 1, colores 5 y 11, piezas 3001 y 3003, set
	 * 6020-1), antes de que nada lea la tabla de colores, y la tabla de sets con ToManager detrás.
	 */
	public static void start() throws Exception {
		toManager = new ToManager(TestApp.start());
		Category.save(new Category("1", "Básicos"));
		Color.save(new Color("5", "Red"));
		Color.save(new Color("11", "Black"));
		for (String aLine : new String[] {"P3001 Brick 2 x 4", "P3003 Brick 2 x 2", "S6020-1 Magic Shop"}) {
			CatalogItem anItem = new CatalogItem(aLine.substring(1, aLine.indexOf(' ')),
					aLine.substring(aLine.indexOf(' ') + 1), aLine.charAt(0));
			anItem.setCategoryCode("1");
			CatalogItem.save(anItem);
		}
		setList = new SetListPanel(toManager);
	}

	/** Un set seleccionado, guardado con sus unidades y piezas, sin piezas en memoria como al arrancar, y mostrado en la tabla. */
	public static Set newSet(String aCode, int units, Item... someItems) throws Exception {
		Set aSet = new Set(aCode, "Set " + aCode);
		aSet.setQuantity(units);
		for (Item anItem : someItems)
			aSet.addItem(anItem);
		Inventory.instance().addSet(aSet);
		Set.saveSelectionStatus(aSet);
		setList.setValuesList(Inventory.instance().getSetList());
		return aSet;
	}

	/** La petición que envía la tabla de sets con el set dado seleccionado (o el que esté). */
	public static ActionRequest fromSetList(Set aSet, String aCommand, int anInt) {
		if (aSet != null)
			setList.setSelectedModelRow(Inventory.instance().getSetList().indexOf(aSet));
		ActionRequest anAction = new ActionRequest(aCommand);
		anAction.setParamInt1(anInt);
		((UIHandler) setList.getEventHandler()).processActionRequest(anAction);
		return anAction;
	}

	/**
	 * Hace lo que AppUIManager.processGeneralAction sin abrir diálogos: pone el fichero que elegiría el
	 * usuario y los valores que cargaría la ventana de parámetros, y pasa la petición al gestor.
	 */
	public static class ToManager extends UIHandler {
		private final ValberexAppManager myManager;
		public String file;
		public int int1, int2;

		public ToManager(ValberexAppManager aManager) {
			myManager = aManager;
		}

		@Override
		public void processActionRequest(ActionRequest anAction) {
			if (anAction.hasFileSelectionOption())
				anAction.setParam2(file);
			if (anAction.getParameterWindow() != null) {
				anAction.setParamInt1(int1);
				anAction.setParamInt2(int2);
			}
			myManager.processActionRequest(anAction);
		}
	}

	/** Filas de una consulta, columnas separadas por ':' y filas por ';'. */
	public static String rows(String aQuery, Object... someValues) throws Exception {
		PreparedStatement ps = Invdb.instance().getConnection().prepareStatement(aQuery);
		for (int i = 0; i < someValues.length; i++)
			ps.setObject(i + 1, someValues[i]);
		ResultSet rs = ps.executeQuery();
		StringBuilder aResult = new StringBuilder();
		while (rs.next())
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				aResult.append(rs.getString(i).trim()).append(i < rs.getMetaData().getColumnCount() ? ":" : ";");
		return aResult.toString();
	}

	/** Pulsa el botón de la orden dada. */
	public static void click(Container aContainer, String aCommand) {
		find(aContainer, AbstractButton.class, b -> aCommand.equals(b.getActionCommand())).doClick();
	}

	/** Primer componente de la clase dada que cumple la condición, buscando en profundidad. */
	public static <T> T find(Container aContainer, Class<T> aClass, Predicate<T> aCondition) {
		for (Component aChild : aContainer.getComponents()) {
			if (aClass.isInstance(aChild) && aCondition.test(aClass.cast(aChild)))
				return aClass.cast(aChild);
			if (aChild instanceof Container) {
				T aFound = find((Container) aChild, aClass, aCondition);
				if (aFound != null)
					return aFound;
			}
		}
		return null;
	}
}
