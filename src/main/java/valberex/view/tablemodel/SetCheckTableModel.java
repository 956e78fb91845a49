/*
 * Table model that compares, for each Item of an ItemList, the quantity available against the
 * quantity required, and shows a green or red ball per row. getValueAt reads the Item for each
 * cell, getSortKeys sets the initial row order, and buildPopupMenu offers detail views through the
 * shared event handler. Totals come from ItemList.countRequired. getInfoValue fetches them at
 * index 0 and keeps them in myCounts, which the other info indexes and enableButton then read, so
 * index 0 must be requested before them.
 */
package valberex.view.tablemodel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.util.ResourceManager;
import baseapp.view.tablemodel.BaseTableModel;

import valberex.model.Item;
import valberex.model.ItemList;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class SetCheckTableModel extends BaseTableModel {

	private static final long serialVersionUID = 1L;
	/**
	 * Status icons are loaded once in the constructor and returned for every row, unlike the
	 * thumbnails, which are rebuilt on each call.
	 */
	protected ImageIcon bolaVerde;
	protected ImageIcon bolaRoja;
	/**
	 * Counts map keyed by the names read below. It stays null until getInfoValue(0) runs.
	 */
	protected HashMap<String, Integer> myCounts = null;

	public SetCheckTableModel() {
		columnNames = new String[] { "", "Imagen", "Tipo", "Color", "Código",
				"Descripción", "Disp.", "Req." };
		widths = new int[] { 40, 50, 30, 110, 70, 340, 50, 50 };

		hasSortKeys = true;
		hasPopUpMenu = true;

		bolaVerde = ResourceManager.instance().getIconResource("B_Green.png");
		bolaRoja = ResourceManager.instance().getIconResource("B_Red.png");

		numInfoRows = 3;
		numInfoColumns = 3;
		useColumnHeaders = true;
		infoLabels = new String[] { "", "Piezas", "Tipos" };
		infoIcons = new String[] { "", "", "", "B_Green.png", "B_Red.png" };
		infoTips = new String[] { "", "", "", "Piezas disponibles",
				"Piezas que faltan" };
		infoColumnWidths = new int[] { 25, 60, 60 };

		buttonIconNames = new String[] { "Basket.png", "Excel.png",
				"Print.png", "Home.png" };
		buttonActions = new String[] { "ItemListExportAsWantedList",
				"ItemListExportToExcel", "Print", "CloseWindow" };
		buttonTips = new String[] {
				"Exportar como Wanted List de Bricklink",
				"Exportar a formato Excel", "Imprimir", "Volver" };

	}

	@Override
	public Class<?> getColumnClass(int itemColumn) {
		Class<?> aClass;
		switch (itemColumn) {
		case 0:
		case 1:
			aClass = ImageIcon.class;
			break;
		case 6:
		case 7:
			aClass = Integer.class;
			break;
		default:
			aClass = String.class;
			break;
		}

		return aClass;
	}

	@Override
	public Object getValueAt(int itemRow, int itemColumn) {
		Object res = null;
		Item anItem = (Item) myValues.get(itemRow);

		switch (itemColumn) {
		case 0:
			int available = anItem.getQuantity();
			int required = anItem.getRequiredQuantity();
			// Equal quantities count as complete: available 3 and required 3 gives green, while 2
			// and 3 gives red.
			if (available >= required)
				res = bolaVerde;
			else if (available < required)
				res = bolaRoja;

			break;
		case 1:
			ImageIcon tmpIcon = anItem.getImage();
			if (tmpIcon != null) {
				ImageIcon finalIcon = new ImageIcon(tmpIcon.getImage()
						.getScaledInstance(50, -1, Image.SCALE_DEFAULT));
				res = finalIcon;
			}
			break;
		case 2:
			// Concatenating with an empty string turns the type into text for this String column.
			res = anItem.getType() + "";
			break;
		case 3:
			res = anItem.getColorName();
			break;
		case 4:
			res = anItem.getCode();
			break;
		case 5:
			res = anItem.getName();
			break;
		case 6:
			res = anItem.getQuantity();
			break;
		case 7:
			res = anItem.getRequiredQuantity();
			break;
		default:
			break;
		}
		return res;
	}


	@Override
	public ArrayList<RowSorter.SortKey> getSortKeys() {
		ArrayList<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		// Rows sort by type, then color, then description, all ascending.
		sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(5, SortOrder.ASCENDING));

		return sortKeys;
	}

	@Override
	public JPopupMenu buildPopupMenu(UIHandler anEventHandler, int selectedRow) {
		JPopupMenu res = new JPopupMenu();
		// A negative row means nothing is selected, and the menu comes back empty.
		if (selectedRow >= 0) {
			Item anItem = (Item) this.getObjectAt(selectedRow);
			// The parts-breakdown entry and its separator are added only for minifig rows.
			if (anItem.isMinifig()) {
				JMenuItem aMenuItem;
				aMenuItem = new JMenuItem("Ver despiece");
				aMenuItem.setActionCommand("ItemViewMinifigDetails");
				aMenuItem.addActionListener(myEventHandler);
				res.add(aMenuItem);
				res.add(new JSeparator());
			}

			JMenuItem aMenuItem;
			aMenuItem = new JMenuItem("Colores disponibles");
			aMenuItem.setActionCommand("ItemViewAvailableColors");
			aMenuItem.addActionListener(myEventHandler);
			res.add(aMenuItem);

			aMenuItem = new JMenuItem("Sets que la incluyen");
			aMenuItem.setActionCommand("ItemViewIncludingSets");
			aMenuItem.addActionListener(myEventHandler);
			res.add(aMenuItem);
		}

		return res;
	}

	@Override
	public String getInfoValue(int index) {
		String res = "";
		switch (index) {
		case 0:
			// The counts are recomputed on every index-0 request and cached for indexes 1 to 3.
			myCounts = ((ItemList) myValues).countRequired();
			res = myCounts.get("EXISTING_PARTS").toString();
			break;
		case 1:
			res = myCounts.get("COMPLETE_TYPES").toString();
			break;
		case 2:
			res = myCounts.get("MISSING_PARTS").toString();
			break;
		case 3:
			res = myCounts.get("INCOMPLETE_TYPES").toString();
			break;
		default:
			break;
		}
		return res;

	}

	@Override
	public boolean enableButton(int index) {
		boolean res = true;
		// Only the first button, the wanted-list export, depends on the counts: it is enabled
		// while MISSING_PARTS is above zero, so a count of 0 disables it. Every other button stays
		// enabled.
		if (index == 0)
			res = (myCounts.get("MISSING_PARTS").intValue() > 0);
		return res;
	}

}
