/*
 * Table model that lists an item's component parts, one Item per row, with a scaled thumbnail,
 * color, code, description and quantity. It has no info panel and a single button that closes the
 * window. getColumnClass and getValueAt are keyed by the same column indices.
 */
package valberex.view.tablemodel;

import baseapp.view.tablemodel.BaseTableModel;

import valberex.model.Item;

import java.awt.Image;

import javax.swing.ImageIcon;

public class MinifigDetailsViewTableModel extends BaseTableModel {

	private static final long serialVersionUID = 1L;

	public MinifigDetailsViewTableModel() {
		columnNames = new String[] { "Imagen", "Color", "Código",
				"Descripción", "Cantidad" };
		// Widths follow the order of columnNames, one entry per column.
		widths = new int[] { 50, 70, 90, 270, 55 };
		numInfoRows = 0;
		numInfoColumns = 0;
		buttonIconNames = new String[] { "Accept.png" };
		buttonActions = new String[] { "CloseWindow" };
		buttonTips = new String[] { "Volver" };
	}

	@Override
	public Class<?> getColumnClass(int itemColumn) {

		Class<?> aClass;
		switch (itemColumn) {
		case 0:
			aClass = ImageIcon.class;
			break;
		case 4:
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
			ImageIcon tmpIcon = anItem.getImage();
			if (tmpIcon != null) {
				// A height of -1 keeps the aspect ratio, so a 100x80 picture shows as 50x40. A
				// null image leaves the cell empty.
				ImageIcon finalIcon = new ImageIcon(tmpIcon.getImage()
						.getScaledInstance(50, -1, Image.SCALE_DEFAULT));
				res = finalIcon;
			}
			break;
		case 1:
			res = anItem.getColorName();
			break;
		case 2:
			res = anItem.getCode();
			break;
		case 3:
			res = anItem.getName();
			break;
		case 4:
			res = anItem.getQuantity();
			break;
		default:
			break;
		}
		return res;
	}

}
