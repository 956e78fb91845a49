package valberex.view.tablemodel;

import baseapp.view.tablemodel.BaseTableModel;

public class ItemUsageViewTableModel extends BaseTableModel {
	private static final long serialVersionUID = 1L;
	
	// Constructor
	public ItemUsageViewTableModel() {
		super();
	   
		// Datos iniciales de las columnas
		String[]	aStringList = {
									   "Set", 
		                               "Color", 
									   "Cantidad"};
		columnNames = aStringList;
		int[]	anIntList = {   110, 110, 40};
		widths = anIntList;
		rowHeight = 20;
		numInfoRows = 1;
		numInfoColumns = 2;
		useColumnHeaders = false;
		String[]	aStringList2 = {"Total:"};
		infoLabels = aStringList2;
		String[]	aStringList3 = {""};
		infoIcons = aStringList3;
		String[]	aStringList4 = {""};
		infoTips = aStringList4;
		int[]	anIntList2 = {  40,  45};
		infoColumnWidths = anIntList2;
		String[]	aStringList5 = {"Accept.png"};
		buttonIconNames = aStringList5;
		String[]	aStringList6 = {"CloseWindow"};
		buttonActions = aStringList6;
		String[]	aStringList7 = {"Volver"};
		buttonTips = aStringList7;
	}
	
	 // Tipos de datos de cada Columna
	public Class<?> getColumnClass(int column) {
		Class<?> aClass;
		
		switch (column) {
			// Quantities in the list must be Integer to match this class.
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
			// Row-major with 3 columns: cell (row, col) is at row * 3 + col.
			res = myValues.get(row * columnNames.length + column);
		}
		return res;
	}
 
	// Numero de filas
	public int getRowCount() {
		int	res = 0;
		
		// El arraylist se organiza secuencialmente por filas y columnas.
		// El ultimo elemento es el total y no debe contarse como fila
		if (myValues != null) {
			// Leaves out the final total. For example 7 elements give (7 - 1) / 3 = 2 rows.
			res = (myValues.size() - 1) / columnNames.length;
		}
		return res;
	}
	
	// Devuelve el valor de la fila de totales
	public String getInfoValue(int index) {
		String res;
		
		switch (index){
			// The total is the last element. A null or empty list throws here.
			case 0: res =  String.valueOf(myValues.get(myValues.size() - 1)); 
					break;
			default: res = "";
		}
	  
		return res;
	}
}
