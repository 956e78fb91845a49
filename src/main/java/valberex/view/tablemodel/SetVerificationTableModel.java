/*
 * Presents a set's parts against the quantities the set requires, one Item per row, with a status
 * dot, a scaled image and descriptive columns. getValueAt reads each Item from myValues.
 * getInfoValue builds a map of counts from the ItemList when asked for index 0 and keeps it in
 * myCounts, which the later info indices and enableButton read. buildPopupMenu offers import
 * actions when an item is short and export or delete actions when it has surplus, each sent to
 * myEventHandler by its action command.
 */
package valberex.view.tablemodel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.util.ResourceManager;
import baseapp.view.tablemodel.BaseTableModel;

import valberex.model.ConfigurationManager;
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

public class SetVerificationTableModel extends BaseTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Status dots for column 0, loaded once in the constructor and shared by every row.
	 */
	protected ImageIcon bolaVerde;
	protected ImageIcon bolaRoja;
	protected ImageIcon bolaAzul;
	/**
	 * Counts from the last getInfoValue(0) call. It is null until then, and enableButton then
	 * leaves every button enabled.
	 */
	protected HashMap<String,Integer> myCounts;

	//Implementación inicial del modelo de tabla
	public SetVerificationTableModel ()
	{
		super();
		this.columnNames = new String[] {"","Imagen","Tipo","Color","Código","Descripción","Extra","Disp.","Req.","Almacén"};
		this.widths = new int[] {40,50,30,110,70,320,40,40,40,60};
		this.hasSortKeys = true;
		this.hasPopUpMenu = true;
		this.bolaVerde = ResourceManager.instance().getIconResource("B_Green.png");
		this.bolaAzul = ResourceManager.instance().getIconResource("B_Blue.png");
		this.bolaRoja = ResourceManager.instance().getIconResource("B_Red.png");

		// getInfoValue supplies six values, indices 0 to 5, which pair part counts and type counts
		// for existing, missing and exceeding items.
		numInfoRows = 4; numInfoColumns = 3;
		useColumnHeaders = true;
		infoLabels = new String[] {"","Piezas","Tipos"};
		infoIcons = new String[] {"","","","B_Green.png","B_Red.png","B_Blue.png"};
		infoTips = new String[] {"","","","Piezas disponibles","Piezas no disponibles","Piezas sobrantes"};
		infoColumnWidths = new int[] {30,60,60};

		// The three button arrays each have six entries in the same order. enableButton uses that
		// same position as its index.
		buttonIconNames  = new String[] {"Basket.png","Verify.png","BrickAdd.png","Excel.png","Print.png","Home.png"};
		buttonActions = new String[] {"ItemListExportAsWantedList","ItemListAdjustInventory","SetCompleteInventory","ItemListExportToExcel","Print","CloseWindow"};
		buttonTips = new String[] {"Exportar como Wanted List de Bricklink","Ajustar el inventario","Completar con piezas de otros sets","Exportar a formato Excel","Imprimir","Volver"};
	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		// These classes make the table draw columns 0 and 1 as icons and column 6 as a checkbox,
		// and treat 7 and 8 as numbers so they sort numerically rather than as text.
		Class<?> aClass;
		switch (column)
		{
		case 0:
		case 1:
			aClass = ImageIcon.class;
			break;
		case 6:
			aClass = Boolean.class;
			break;
		case 7:
		case 8:
			aClass = Integer.class;
			break;
		default:
			aClass = String.class;
			break;
		}
		return aClass;
	}

	@Override
	public Object getValueAt(int itemRow, int itemColumn) 
	{
		Object res = null;
		Item anItem = (Item)myValues.get(itemRow);
		switch (itemColumn)
		{
		case 0:
			ImageIcon newIcon;
			int available = anItem.getQuantity();
			int required = anItem.getRequiredQuantity();
			// Compares held with required: 3 of 3 gives green, 1 of 3 gives red and 5 of 3 gives
			// blue.
			if (available == required)
			{
				newIcon = bolaVerde;
			}
			else if (available < required)
			{
				newIcon = bolaRoja;
			}
			else
			{
				newIcon = bolaAzul;
			}
			res = newIcon;
			break;
			//Columna de las imágenes
		case 1:
			ImageIcon tmpIcon = anItem.getImage();
			if (tmpIcon != null)
			{
				// Scales to 50 pixels wide, and a height of -1 keeps the aspect ratio. A new
				// scaled icon is built on every call, and an item without an image leaves the cell
				// null.
				ImageIcon finalIcon = new ImageIcon(tmpIcon.getImage().getScaledInstance(50, -1,Image.SCALE_DEFAULT));
				res = finalIcon;
			}
			break;
		case 2:
			// Appending an empty string turns the type into text, which matches the String class
			// declared for column 2.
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
			res = anItem.isExtra();	
			break;
		case 7:
			res = anItem.getQuantity();
			break;
		case 8:
			res = anItem.getRequiredQuantity();
			break;
		case 9:
			res = anItem.getDefaultStorage();
			break;
		}

		return res;
	}

	@Override
	public ArrayList<RowSorter.SortKey> getSortKeys() 
	{
		ArrayList<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		// Rows sort first by type, then by colour, then by description, all ascending.
		sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(5, SortOrder.ASCENDING));
		return sortKeys;
	}

	// Método para crear el menú contextual
	@Override
	public JPopupMenu buildPopupMenu (UIHandler anEventHandler, int selectedRow)
	{
		JPopupMenu res; JMenuItem aMenuItem; String defaultCategory, aValue; 
		int defaultSetId, mySetId, difference = 0;

		res = new JPopupMenu();
		// A negative row means nothing is selected, so the menu comes back empty.
		if (selectedRow >= 0)
		{
			//Obtener la pieza seleccionada
			Item anItem = (Item)getObjectAt(selectedRow);

			//Agregar opción de ver las partes
			if (anItem.isMinifig())
			{
				aMenuItem = new JMenuItem("Ver despiece");
				aMenuItem.setActionCommand("ItemViewMinifigDetails");
				// The listeners are the model's own myEventHandler field; the anEventHandler
				// parameter is not read.
				aMenuItem.addActionListener (myEventHandler);
				res.add(aMenuItem);
				res.add(new JSeparator());
			}
			aMenuItem = new JMenuItem("Colores disponibles");
			aMenuItem.setActionCommand("ItemViewAvailableColors");
			aMenuItem.addActionListener (myEventHandler);
			res.add(aMenuItem);
			aMenuItem = new JMenuItem("Sets que la incluyen");
			aMenuItem.setActionCommand("ItemViewIncludingSets");
			aMenuItem.addActionListener (myEventHandler);
			res.add(aMenuItem);
			// A positive difference means pieces are missing and a negative one means surplus. For
			// example, 4 required with 1 held gives 3 and the import options, while 2 required
			// with 5 held gives -3 and the export options. A difference of zero adds no separator
			// and no extra options.
			difference = anItem.getRequiredQuantity() - anItem.getQuantity();
			if (difference != 0)
			{
				res.add(new JSeparator());
				if (difference > 0)		//Caso de piezas faltantes
				{
					defaultCategory = ConfigurationManager.instance().getDefaultCategoryTagName();
					if (defaultCategory != null)
					{
						aMenuItem = new JMenuItem("Importar necesarias de " + defaultCategory);
						aMenuItem.setActionCommand("ItemListImportFromDefault");
						aMenuItem.addActionListener (myEventHandler);
						res.add(aMenuItem);
					}
					aMenuItem = new JMenuItem("Importar necesarias de ...");
					aMenuItem.setActionCommand("ItemListImportFromOthers");
					aMenuItem.addActionListener (myEventHandler);
					res.add(aMenuItem);
					aMenuItem = new JMenuItem("Añadir las necesarias");
					aMenuItem.setActionCommand("ItemListAddRequiredToItem");
					aMenuItem.addActionListener (myEventHandler);
					res.add(aMenuItem);
				}
				else							//Caso de piezas sobrantes
				{
					defaultSetId = ConfigurationManager.instance().getDefaultSetId();
					mySetId = anItem.getSetId();
					// Export to the default set is offered only when a default set is configured
					// (id other than -1), the item is not already in it, and its name is known.
					if ((defaultSetId != -1)&&(mySetId != defaultSetId))
					{
						aValue = ConfigurationManager.instance().getDefaultSetName();
						if (aValue != null)
						{
							aMenuItem = new JMenuItem("Exportar sobrantes a " + aValue);
							aMenuItem.setActionCommand("ItemListExportToDefault");
							aMenuItem.addActionListener (myEventHandler);
							res.add(aMenuItem);
						}				
					}
					aMenuItem = new JMenuItem("Exportar sobrantes a ...");
					aMenuItem.setActionCommand("ItemListExportToOthers");
					aMenuItem.addActionListener (myEventHandler);
					res.add(aMenuItem);
					aMenuItem = new JMenuItem("Eliminar los sobrantes");
					aMenuItem.setActionCommand("ItemListDeleteExceedingFromItem");
					aMenuItem.addActionListener (myEventHandler);
					res.add(aMenuItem);
				}
			}
			//Agregar opciones de almacenaje
			res.addSeparator();
			aMenuItem = new JMenuItem("Ver Almacenaje");
			aMenuItem.setActionCommand("ItemViewStorage");
			aMenuItem.addActionListener (myEventHandler);
			res.add(aMenuItem);
			aMenuItem = new JMenuItem("Asignar Almacenaje");
			aMenuItem.setActionCommand("ItemListSetStorage");
			aMenuItem.addActionListener (myEventHandler);
			res.add(aMenuItem);
		}
		return res;
	}

	// Método para obtener la información adicional del set
	//básicamente cantidades de piezas completas/incompletas y sobrantes
	@Override
	public String getInfoValue(int index)
	{
		String res = "";
		switch (index)
		{
		case 0:
			// Only index 0 recomputes the counts; indices 1 to 5 read the cached map. Index 0 must
			// therefore be requested first in each refresh, or the other values come from an
			// earlier count.
			myCounts = ((ItemList)myValues).countRequired();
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
		case 4:
			res = myCounts.get("EXCEEDING_PARTS").toString();
			break;
		case 5:
			res = myCounts.get("EXCEEDING_TYPES").toString();
			break;
		}
		return res;
	}

	@Override
	public boolean enableButton (int index)
	{
		boolean res = true;
		if (myCounts != null)
		{
			// Button 0 (wanted-list export) needs missing parts. Buttons 1 and 2 (adjust
			// inventory, complete from other sets) need either missing or surplus parts, and every
			// other index stays enabled.
			switch (index)
			{
			case 0:
				res = (myCounts.get("MISSING_PARTS").intValue() > 0);
				break;
			case 1:
			case 2:
				res = ((myCounts.get("MISSING_PARTS").intValue() > 0)||(myCounts.get("EXCEEDING_PARTS").intValue() > 0));
			}
		}
		return res;
	}

}
