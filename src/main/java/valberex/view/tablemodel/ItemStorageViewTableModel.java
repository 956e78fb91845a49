package valberex.view.tablemodel;

import baseapp.view.tablemodel.BaseTableModel;

public class ItemStorageViewTableModel extends BaseTableModel {
    private static final long serialVersionUID = 1L;
    
    // Constructor
    public ItemStorageViewTableModel() {
        super();
       
        // Datos iniciales de las columnas
        String[]    aStringList = {
                                       "Contenedor", 
                                       "Color", 
                                       "Cantidad"};
        columnNames = aStringList;
        // Three widths for the three columns, in order.
        int[]   anIntList = {    40, 180, 30};
        widths = anIntList;
        rowHeight = 20; 
        numInfoRows = 1;
        numInfoColumns = 2;
        useColumnHeaders = false;
        String[]    aStringList2 = {"Existencias:"};
        infoLabels = aStringList2;
        String[]    aStringList3 = {""};
        infoIcons = aStringList3;
        String[]    aStringList4 = {""};
        infoTips = aStringList4;
        int[]   anIntList2 = {  75,  45};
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
            // Quantities must be stored as Integer to match this class.
            case 2: aClass = Integer.class; break;
            default: aClass = String.class;
        }
        
        return aClass; 
    }    

    // Valor a mostrar
    public Object getValueAt(int row, int column) {
        Object res = null;
 
        // El arraylist se organiza secuencialmente por filas y columnas
        if (myValues != null) {
            // The flat list is row-major with 3 columns: cell (row, col) is at row * 3 + col. For
            // example row 2, column 1 is element 7.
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
            // The last element is the stock total. For example 10 elements give (10 - 1) / 3 = 3
            // rows, and an empty list gives 0.
            res = (myValues.size() - 1) / columnNames.length;
        }
        return res;
    }
    
    // Devuelve el valor de la fila de totales
    public String getInfoValue(int index) {
        String res;
        
        switch (index){
            // Reads the last element, so the list must be non-null and non-empty.
            case 0: res =  String.valueOf(myValues.get(myValues.size() - 1));
                    break;
            default: res = "";
        }
      
        return res;
    }
}
