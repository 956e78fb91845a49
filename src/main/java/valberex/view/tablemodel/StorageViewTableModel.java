/*
 * Shows storage entries, one StorageItem per row, with container, image, code, name, colour and
 * quantity. Edits to the container and quantity cells are not written into the item here; they go
 * to myEventHandler as ActionRequests, and the handler applies them. The popup menu and the
 * toolbar buttons likewise only issue action commands. saveSelectionStatus marks each item
 * selected when the table's current row filter keeps it visible.
 */
package valberex.view.tablemodel;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.tablemodel.BaseTableModel;

import valberex.model.StorageItem;
import valberex.model.StorageItemList;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableRowSorter;

public class StorageViewTableModel extends BaseTableModel {

	private static final long serialVersionUID = 1L;

	//Implementación inicial del modelo de tabla
	public StorageViewTableModel ()
	{
		super();
		this.columnNames = new String[] {"Contenedor","Imagen","Código","Descripción","Color","Cantidad"};
		this.widths = new int[] {15,10,15,300,45,15};
		// A single info cell shows the number of visible lines, taken from getInfoValue(0).
		this.numInfoRows = 1; this.numInfoColumns = 2;
		this.useColumnHeaders = false;
		this.infoLabels = new String[] {"Num líneas:"};
		this.infoIcons = new String[] {""};
		this.infoTips = new String[] {""};
		this.infoColumnWidths = new int[] {80,35};
		this.buttonIconNames  = new String[] {"Excel.png","Print.png","Home.png"};
		this.buttonActions = new String[] {"StorageListExportToExcel","Print","CloseWindow"};
		this.buttonTips = new String[] {"Exportar a formato Excel","Imprimir","Volver"};
		this.myTitle = "Almacenamiento";
		hasPopUpMenu = true;
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		Class<?> aClass;
		switch (column)
		{
		case 1:
			aClass = ImageIcon.class;
			break;
		case 5:
			aClass = Integer.class;
			break;
		default:
			aClass = String.class;
			break;
		}
		return aClass;
	}

	@Override
	public Object getValueAt(int row, int column) 
	{
		Object res = null;
		StorageItem anItem = (StorageItem)getObjectAt(row);

		switch (column)
		{
		case 0:
			res = anItem.getContainerId();
			break;
		case 1:
			ImageIcon tmpIcon = anItem.getImage();
			if (tmpIcon != null)
			{
				// Scaled to 50 pixels wide, with height -1 to keep its proportions. Rows without
				// an image return null.
				ImageIcon finalIcon = new ImageIcon(tmpIcon.getImage().getScaledInstance(50, -1,Image.SCALE_DEFAULT));
				res = finalIcon;
			}
			break;
		case 2:
			res = anItem.getItemCode();
			break;
		case 3:
			res = anItem.getItemName();
			break;
		case 4:
			res = anItem.getColorName();
			break;
		case 5:
			res = anItem.getQuantity();
			break;
		}
		return res;
	}

	//Método que habilita o no las celdas de la tabla para permitir su edición
	@Override
	public boolean isCellEditable (int row, int column)
	{
		boolean res = false;
		// The container id is always editable. Quantity is editable only for items whose colour
		// code is not 0, and every other column is read-only.
		if (column == 0)
		{
			res = true;
		}
		else if (column == 5)
		{
			StorageItem anItem = (StorageItem)myValues.get(row);
			if (anItem.getColorCode() != 0)
			{
				res = true;
			}
		}
		return res;
	}

	//Método que permite cambiar la cantidad o caja en su valor
	@Override
	public void setValueAt (Object value, int row, int column)
	{
		ActionRequest anAction;
		if (column == 0)
		{
			String oldValue = null;
			StorageItem anItem = (StorageItem)myValues.get(row);
			oldValue = anItem.getContainerId();
			// Only a changed container id sends a request. equals is called on the old id, so each
			// item is expected to have one.
			if (!oldValue.equals(value))
			{
				anAction = new ActionRequest("StorageItemSetContainer");
				anAction.setParam1(anItem);
				anAction.setParam2(value);
				// The handler receives the item as param1 and the new container as param2 and
				// makes the change. The request is cleared afterwards.
				myEventHandler.processActionRequest(anAction);
				anAction.clear();
			}
		}
		else if (column == 5)
		{
			int oldValue = 0;
			int newValue = ((Integer)value).intValue();
			StorageItem anItem = (StorageItem)myValues.get(row);
			oldValue = anItem.getQuantity();
			//Líneas para cambiar el modelo lógico
			if ((newValue > 0)&&(newValue != oldValue))
			{
				anAction = new ActionRequest("StorageItemSetQuantity");
				anAction.setParam1(anItem);
				anAction.setParamInt1(newValue);
				anAction.setConfirmationMessage("¿Desea cambiar el número de unidades a " + newValue + "?");
				myEventHandler.processActionRequest(anAction);
				anAction.clear();
			}
		}
	}

	// Método para crear el menú contextual
	@Override
	public JPopupMenu buildPopupMenu (UIHandler anEventHandler, int selectedRow)
	{
		// The same menu is built for every row, because selectedRow is not read.
		JPopupMenu res;		JMenuItem aMenuItem;

		res = new JPopupMenu();
		aMenuItem = new JMenuItem("Colores disponibles");
		aMenuItem.setActionCommand("ItemViewAvailableColors");
		aMenuItem.addActionListener (myEventHandler);
		res.add(aMenuItem);
		aMenuItem = new JMenuItem("Sets que la incluyen");
		aMenuItem.setActionCommand("ItemViewUsage");
		aMenuItem.addActionListener (myEventHandler);
		res.add(aMenuItem);
		res.addSeparator();
		aMenuItem = new JMenuItem("Mover todo el contenedor");
		aMenuItem.setActionCommand("StorageListMoveToContainer");
		aMenuItem.addActionListener (myEventHandler);
		res.add(aMenuItem);
		res.addSeparator();
		aMenuItem = new JMenuItem("Eliminar");
		aMenuItem.setActionCommand("StorageItemDelete");
		aMenuItem.addActionListener (myEventHandler);
		res.add(aMenuItem);

		return res;
	}

	// Método para obtener la información adicional de la tabla
	@Override
	public String getInfoValue(int index)
	{
		String res;
		switch (index)
		{
		case 0:
			res = ((StorageItemList)myValues).countVisibleItems() + "";
			break;
		default:
			res = "";
			break;
		}
		return res;
	}

	@Override
	public String getTablePrintJobName ()
	{
		return "Almacenamiento";
	}

	//Método para salvar el estado de selección de las piezas
	@Override
	public void saveSelectionStatus (TableRowSorter<?> aTableSorter)
	{
		boolean status;
		int viewIndex;

		for (int modelIndex = 0; modelIndex < getRowCount(); modelIndex++)
		{
			// convertRowIndexToView returns -1 for rows the sorter's filter hides. Each item's
			// selected flag therefore ends up true only when its row is visible.
			viewIndex = aTableSorter.convertRowIndexToView(modelIndex);
			status = (viewIndex != -1);
			((StorageItem)getObjectAt(modelIndex)).setSelected(status);
		}
	}

}
