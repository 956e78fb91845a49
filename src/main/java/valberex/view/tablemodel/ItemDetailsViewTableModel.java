package valberex.view.tablemodel;

import baseapp.view.tablemodel.BaseTableModel;

/**
 * Modelo de las tabla del panel genérico (coleccion de ArrayList) 
 * que muestra los despieces de una colección de piezas, minifiguras...
 *
 */
public class ItemDetailsViewTableModel extends BaseTableModel {
    private static final long serialVersionUID = 1L;
    
    // Constructor
    public ItemDetailsViewTableModel() {
        super();
       
        // Datos iniciales de las columnas
        String[]    aStringList = {
                                       "Descripción", 
                                       "Cantidad"};
        columnNames = aStringList;
        // Two widths, one for each of the two columns.
        int[]   anIntList = {    220, 30};
        widths = anIntList;
        rowHeight = 20; 
        numInfoRows = 1;
        numInfoColumns = 2;
        useColumnHeaders = false;
        String[]    aStringList2 = {"Total:"};
        infoLabels = aStringList2;
        String[]    aStringList3 = {""};
        infoIcons = aStringList3;
        String[]    aStringList4 = {""};
        infoTips = aStringList4;
        int[]   anIntList2 = {  40,  45};
        infoColumnWidths = anIntList2;
        String[]    aStringList5 = {"Accept.png"};
        buttonIconNames = aStringList5;
        String[]    aStringList6 = {"CloseWindow"};
        buttonActions = aStringList6;
        String[]    aStringList7 = {"Volver"};
        buttonTips = aStringList7;
    }
    
     // Tipos de datos de cada Columna
    public Class<?> getColumnClass(int column) {
        Class<?> aClass;
        
        switch (column) {
            // Quantities must be stored in the list as Integer to match this class.
            case 1: aClass = Integer.class; break;
            default: aClass = String.class;
        }
        
        return aClass; 
    }    

    // Valor a mostrar
    public Object getValueAt(int row, int column) {
        Object res = null;
 
        // El arraylist se organiza secuencialmente por filas y columnas
        if (myValues != null) {
            // The flat list is row-major: cell (row, col) is at row * 2 + col. For example row 3,
            // column 1 is element 7.
            res = myValues.get(row * columnNames.length + column);
        }
        return res;
    }
 
    // Numero de filas
    public int getRowCount() {
        int res = 0;
        
        // El arraylist se organiza secuencialmente por filas y columnas.
        // El ultimo elemento es el total y no debe contarse como fila
        if (myValues != null) {
            // The last element is the total, not a cell. For example 7 elements give (7 - 1) / 2 =
            // 3 rows, and an empty list gives -1 / 2 = 0.
            res = (myValues.size() - 1) / columnNames.length;
        }
        return res;
    }
    
    // Devuelve el valor de la fila de totales
    public String getInfoValue(int index) {
        String res;
        
        switch (index){
            // The total is the last element, so this needs a list with at least one element.
            case 0: res =  String.valueOf(myValues.get(myValues.size() - 1));
                    break;
            default: res = "";
        }
      
        return res;
    }
    
}
