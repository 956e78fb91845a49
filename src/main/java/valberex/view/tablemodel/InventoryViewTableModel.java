/*
 * Table model for the full inventory view. Each row is an Item from the inherited value list,
 * shown in seven columns from a thumbnail to its default storage, with a two-row footer of totals,
 * three toolbar buttons and a right-click menu. The constructor only fills inherited configuration
 * fields, while getValueAt, getColumnClass, getInfoValue and buildPopupMenu answer per cell, per
 * footer slot and per right-click. saveSelectionStatus copies onto the items themselves which rows
 * the table's sorter leaves visible.
 */
package valberex.view.tablemodel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.tablemodel.BaseTableModel;

import valberex.model.Item;
import valberex.model.ItemList;

import java.awt.Image;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableRowSorter;

/**
 * Modelo de las tabla del panel que muestra el inventario completo
 *
 */
public class InventoryViewTableModel extends BaseTableModel {
    private static final long serialVersionUID = 1L;

    // Acumuladores de totales por tipo de item y cantidad de items
    private HashMap<String, Integer> myCounts; 

    // Constructor
    public InventoryViewTableModel() {
        super();
       
        // Datos iniciales de las columnas
        String[]    aStringList = {
        		                       "Imagen", 
        		                       "Tipo", 
                                       "Color", 
                                       "Código", 
        		                       "Descripción", 
        		                       "Cantidad",
        		                       "Almacén"};
        columnNames = aStringList;
        // The widths line up by index with columnNames, seven entries each; for example
        // "Descripción" gets 340 and "Imagen" gets 50.
        int[]   anIntList = {    50, 30, 145,   60, 340,  90, 60};
        widths = anIntList;
        
        // The footer has 2 rows of 4 columns, and infoColumnWidths gives one width per column.
        // getInfoValue fills only slots 0, 3, 4 and 5 and leaves the rest blank.
        numInfoRows = 2;
        numInfoColumns = 4;
        useColumnHeaders = false;
        String[]    aStringList2 = {"Num líneas:", "Elementos:"};
        infoLabels = aStringList2;
        String[]    aStringList3 = {"", ""};
        infoIcons = aStringList3;
        String[]    aStringList4 = {"", ""};
        infoTips = aStringList4;
        int[]   anIntList2 = {  80,  50, 12,  40};
        infoColumnWidths = anIntList2;
        String[]    aStringList5 = {"Excel.png", "Print.png", "Home.png"};
        buttonIconNames = aStringList5;
        // buttonIconNames, buttonActions and buttonTips are parallel arrays of three entries:
        // export to Excel, print, and close the window.
        String[]    aStringList6 = {"ItemListExportToExcel", "Print", "CloseWindow"};
        buttonActions = aStringList6;
        String[]    aStringList7 = {"Exportar a formato Excel", 
                                            "Imprimir", 
                                            "Volver"};
        buttonTips = aStringList7;

        myTitle = "Inventario";
        
        // Tiene menu contextual
        hasPopUpMenu = true;
    }
    
     // Tipos de datos de cada Columna
    public Class<?> getColumnClass(int column) {
        Class<?> aClass;
        
        switch (column) {
            // Declaring ImageIcon and Integer lets JTable draw column 0 as a picture and treat
            // column 5 as a number rather than text. These types must match what getValueAt
            // returns for those columns.
            case 0: aClass = ImageIcon.class; break;
            case 5: aClass = Integer.class; break;
            default: aClass = String.class;
        }
        
        return aClass; 
    }    

    // Valor a mostrar
    public Object getValueAt(int row, int column) {
        Object res = null;
        Item anItem = (Item)getObjectAt(row);
        
        // Muestra cada celda acorde a 
        //  el tipo de dato de la columna
        switch (column) {
            // A new icon scaled to 50 px wide is built on every call, matching the column width.
            // The height of -1 keeps the aspect ratio. An item without an image leaves the cell
            // null.
            case 0: ImageIcon tmpIcon;
            		tmpIcon = anItem.getImage();
                    if (tmpIcon != null) {
                    	ImageIcon finalIcon = new ImageIcon(tmpIcon.getImage().getScaledInstance(50, -1, Image.SCALE_DEFAULT));
                    	res = finalIcon; 
        			}
                    break;
            // The type becomes a String here. buildPopupMenu relies on this when it casts column 1
            // to String and compares it with "M".
            case 1: res = anItem.getType() + ""; // Concatena "" para convertir a String
                    break;
           case 2: res = anItem.getColorName();
                   break;
           case 3: res = anItem.getCode();
                   break;
           case 4: res = anItem.getName();
                   break;
           case 5: res = anItem.getQuantity();
                   break;
           case 6: res = anItem.getDefaultStorage();
                   break;
        }
        return res;

    }
    
    public void saveSelectionStatus(TableRowSorter<?> aTableSorter) {
    	int viewIndex;
    	
        // For each model row, convertRowIndexToView returns -1 when the sorter's filter hides that
        // row, so every item is overwritten to be selected exactly when it is visible. With 10
        // items and 3 shown, 3 become selected and 7 unselected.
        for (int modelIndex = 0; modelIndex < getRowCount(); modelIndex++) {
        	// Calcula la fila que ocupa en el view ordenado
        	viewIndex = aTableSorter.convertRowIndexToView(modelIndex);  
        	((Item)getObjectAt(modelIndex)).setSelected(viewIndex != -1);
        }
    }
    
    // Menu contextual a la tabla
	public JPopupMenu buildPopupMenu(UIHandler anEventHandler, int selectedRow) {
		JPopupMenu  res = new JPopupMenu();
	    JMenuItem   aMenuItem;
	        			
	    // Ver el despiece disponible en el inventario de una minifigura seleccionada
	    if (selectedRow >= 0) {
	    	// The "Ver despiece" entry appears only for a row whose type reads "M". A negative
	    	// row, meaning no selection, skips it, but the other entries are still added.
	    	if (((String)getValueAt(selectedRow, 1)).equals("M")){
	    		 aMenuItem = new JMenuItem("Ver despiece");
	    		 aMenuItem.setActionCommand("ItemViewMinifigDetails");
	    		 aMenuItem.addActionListener(myEventHandler);
	    		 res.add(aMenuItem);
	        }
	    }
	    
	    // Ver los colores disponibles
	    aMenuItem = new JMenuItem("Colores disponibles");
	    aMenuItem.setActionCommand("ItemViewAvailableColors");
	    aMenuItem.addActionListener(myEventHandler);
	    res.add(aMenuItem);
	    
	    // Sets que incluyen el item seleccionado
	    aMenuItem = new JMenuItem("Sets que la incluyen");
	    aMenuItem.setActionCommand("ItemViewIncludingSets");
	    aMenuItem.addActionListener(myEventHandler);
	    res.add(aMenuItem);
	    
		// Ver almacenaje del item
        res.addSeparator();
	    aMenuItem = new JMenuItem("Ver Almacenaje");
	    aMenuItem.setActionCommand("ItemViewStorage");
	    aMenuItem.addActionListener(myEventHandler);
	    res.add(aMenuItem);

	    // Asignar almacenaje al item
	    aMenuItem = new JMenuItem("Asignar Almacenaje");
	    aMenuItem.setActionCommand("ItemListSetStorage");
	    aMenuItem.addActionListener(myEventHandler);
	    res.add(aMenuItem);

	    return res;
	}

	// Devuelve el valor de la fila de totales
	@SuppressWarnings("boxing")
    public String getInfoValue(int index) {
        String res;
        
        switch (index){
            // Slot 0 recomputes the visible counts and keeps them in myCounts. Slots 3 and 5 only
            // read that kept map, so slot 0 must be requested first, or those slots see a null or
            // stale map.
            case 0: myCounts = ((ItemList)myValues).countVisibleItems();
                    res = myCounts.get("ITEM_TYPES").toString(); break;
            case 3: res = myCounts.get("PARTS").toString(); break;
            case 4: res = "/"; break;
            case 5: res = myCounts.get("MINIFIGS").toString(); break;
            default: res = "";
        }
      
        return res;
    }
    
    // Devuelve el nombre del trabajo de impresion
    public String getTablePrintJobName() {
        // The print job is named after the same title the table shows.
        return "Inventario";
    }   
}
