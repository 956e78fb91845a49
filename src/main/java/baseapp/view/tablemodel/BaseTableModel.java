package baseapp.view.tablemodel;

import baseapp.control.UIHandler.UIHandler;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.RowSorter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * This is an Adaptor for Table Models. This class implements all methods of 
 * interface TableModel except getValueAt.
 * 
 * By extending this class, subclasses could just have to implement 
 * method getValueAt and/or re-implement buildColumnModel.
 * 
 * Subclasses using local lists should really consider implementing also the 
 * default behavior for methods setListener, setValuesList, getValuesList and
 * dependent methods to properly manage the list observers.
 * 
 * Subclasses using other implementation alternatives should take care of
 * managing the listeners. Method notify passes the given event to every 
 * registered listener.
 * 
 */
public abstract class BaseTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	/** Default column names */ 
	protected String [] columnNames;
	
	/** Default column widths */
	protected int[] widths;
	
	/** Default row height */
	protected int rowHeight = 50;	
	
	/** Registered Listeners */ 
	protected ArrayList<TableModelListener> listeners=null;
	
	
	/** The userInterfaceHandler */
	protected UIHandler myEventHandler;
	
	/** My current list of objects */
	protected ArrayList<?> myValues;
	
	/** Indicates if this table model can store information for sort keys.  */
	protected boolean hasSortKeys = false;
	
	/** Indicates if this table model has a popup menu */
	protected boolean  hasPopUpMenu = false;
	
	/** Indicates if table has to notify selection changes to listeners. */
	protected boolean notifyRowChange = false;	
	
	/** Initial table title string */
	protected String myTitle = null;
	
	/** Name for print job */ 
	protected String myPrintJobName = "Table Print";
	
	
	/** Building Button Icon Names */
	protected String [] buttonIconNames;
	
	/** Building Button Actions */
	protected String [] buttonActions;

	/** Building Button Tips */
	protected String [] buttonTips;
	
	
	/** Building Information Labels */
	protected String [] infoLabels;
	
	
	/** Building Information Label Icons Names*/
	protected String [] infoIcons;
	
	/** Building Information Labels Tips */
	protected String [] infoTips;
	
	/** Building Information Labels Color */
	protected Color infoLabelColor = Color.BLUE;

	/** Building Information Values Color */
	protected Color infoValueColor = Color.BLACK;
	
	/** Building Information Column Width */
	protected int [] infoColumnWidths;
	
	/** Building Number of Info Rows for table panel peculiar layout  (0 means no table panel personal info) */
	protected int numInfoRows = 0;

	/** Building Number of Info Columns for table panel peculiar layout (0 means no table panel personal info) */
	protected int numInfoColumns = 0;
	
	/** Use column headers for table panel peculiar layout */ 
	protected boolean useColumnHeaders = false;
	// UNMODIFIABLE GETTER METHODS	
	
	/**
	 * Returns the number of columns to be manage in the table
	 */
	public int getColumnCount() {
		// columnNames must be set before the table asks for columns; its length also bounds
		// getColumnName and buildColumnModel.
		return columnNames.length;
	}
	
	/**
	 * Returns information about each column in the table model.
	 */
	public String getColumnName(int columnIndex)
	{		
	   return columnNames[columnIndex];
	}
	
	// TABLE UTILITY METHODS
			
	/**
	 * Returns table sort keys for initialization.
	 * 
	 * Subclasses with Sort Keys must re-implement this method.
	 */
	public ArrayList<RowSorter.SortKey> getSortKeys() {
		// A null return means no initial sort keys, so callers should check hasSortKeys() before
		// using the result.
		return null;
	}
	
	/**
	 * Returns a table pop up menu.
	 * 
	 * Subclasses with pop up menus must re-implement this method.
	 */
	public JPopupMenu buildPopupMenu(UIHandler anEventHandler,int selectedRow) {
		return null;
	}
	
	

	/**
	 * Returns Table Sort Keys status
	 */
	public boolean hasSortKeys() {
		return hasSortKeys;
	}
	
	/**
	 * Returns Table PopupMenus status.
	 */
	public boolean hasPopUpMenu() {
		return hasPopUpMenu;
	}	
	
	/**
	 * Returns table selection notification policy.
	 */
	public boolean notifyRowChange() {
		return notifyRowChange;
	}
	
	/**
	 * Returns Row Height Table Modifiable Property.
	 */
	public int getRowHeigth() {
		return  rowHeight;
	}
	
	// PERSONAL PANEL METHODS
	
	// Buttons
	
	/**
	 * Returns the number of buttons (if any).
	 */
	public int getNumberOfButtons() {
		// A null icon array counts as zero buttons. The other button getters read their arrays
		// without a null check.
		return buttonIconNames!=null?buttonIconNames.length:0;
	}
	
	
	/**
	 * Returns the icon name of the requested button.
	 */
	public String getButtonIcon(int index) {
		// An index past the end returns an empty string instead of throwing. With 3 icon names,
		// index 3 gives "". A negative index still throws.
		return index < buttonIconNames.length ? buttonIconNames[index]:"";
	}
	
	/**
	 * Returns the action command of the requested button.
	 */
	public String getButtonAction(int index) {
		return index < buttonActions.length ? buttonActions[index]:"";
	}
	
	/**
	 * Returns the tool tip text of the requested button.
	 */
	public String getButtonTip(int index) {
		return index < buttonTips.length ? buttonTips[index]:"";
	}
	
	
	// InformationLabels
	
	/**
	 * Returns the number of Informatin Labels (if any).
	 */
	public int getNumberOfInfoLines()  {
		// Unlike getNumberOfButtons there is no null check, so infoLabels must be set before this
		// is called.
		return infoLabels.length;
	}
	
	/**
	 * Returns the requested label.
	 */
	public String getInfoLabel(int index) {
		return index < infoLabels.length ? infoLabels[index]:"";
	}
	
	/**
	 * Returns the requested icon for the requested label if any.
	 */
	public String getInfoIcon(int index) {
		return index < infoIcons.length ? infoIcons[index]:"";
	}
	
	/**
	 * Returns tool tip text for the requested label if any.
	 */
	public String getInfoTip(int index) {
		return index < infoTips.length ? infoTips[index]:"";
	}
	
	/**
	 * Returns the number of columns to devote for the requested label.
	 */
	public int getInfoColumnWidth(int index) {
		// Labels without a configured width get 30 columns.
		return index < infoColumnWidths.length ? infoColumnWidths[index]:30;
	}
	
	/**
	 * Returns the number of info rows if any.
	 */
	public int getNumberOfInfoRows() {
		return numInfoRows;
	}
	
	/**
	 * Returns the number of info columns if any.
	 */
	public int getNumberOfInfoColumns() {
		return numInfoColumns;
	}

	/**
	 * Returns if Info Column Headers are to be used.
	 */
	public boolean useInfoColumnHeaders() {
		return useColumnHeaders;
	}
	
	/**
	 * Returns Info Label Preferred Color
	 */
	public Color getInfoLabelColor() {
		return infoLabelColor;
	}
	
	/**
	 * Returns Info Value Preferred Color
	 */
	public Color getInfoValueColor() {
		return infoValueColor;
	}	
	
	
	/**
	 * Returns the info value of the requested line. 
	 * 
	 * Subclasses using personal info buttons must re-implement this method.
	 * 
	 */
	public String getInfoValue(int index) {
		return "";
	}
	
	
	/**
	 * Returns the status for the requested button.
	 * 
	 * Subclasses personal info buttons must re-implement this method.
	 */	
	public boolean enableButton(int index) {
		return true;
	}
	
	// OBSERVER METHODS FOR USE

	/**
	 * Adds a listener.
	 * 
	 */	
	public void addTableModelListener(TableModelListener listener) {
		// The list is created on the first add. These listeners are kept here rather than in
		// AbstractTableModel's listenerList, so the inherited fireTable... methods reach none of
		// them; events must go through notify.
		if (listeners==null){
			listeners = new ArrayList<TableModelListener>(0);
	    }
		
		// Duplicates are kept, so a listener added twice is notified twice, and one remove drops
		// only its first occurrence.
		listeners.add(listener);
	}

	/**
	 * Removes a listener.
	 * 
	 */
	public void removeTableModelListener(TableModelListener listener) {
		// Removing before any add does nothing.
		if (listeners!=null){
			listeners.remove(listener);
	    }
	}
	
	/**
	 * Calls tableChanged of each listener.
	 * 
	 */
	public void notify(TableModelEvent anEvent) {
		
		if (listeners!=null){
		  // Listeners are called in registration order. A listener that adds or removes listeners
		  // inside tableChanged makes the ArrayList iterator throw
		  // ConcurrentModificationException.
		  Iterator<TableModelListener> i = listeners.iterator();
	      while (i.hasNext()){ 
	    	  TableModelListener cursor= i.next();
	    	  cursor.tableChanged(anEvent);
	      }
		}
	}
	
	// CONSTRUCTION METHODS
	
	/**
	 * BuildColumnModel for this TableModel.
	 * 
	 * Default (template) Implementation.
	 */	
	public void buildColumnModel(TableColumnModel aColumnModel){
		  
		// widths must have at least columnNames.length entries, and aColumnModel must already hold
		// that many columns. With 4 names, both need indices 0 to 3.
		for(int i=0; i < columnNames.length; i++){
			
			TableColumn aColumn = aColumnModel.getColumn(i);				
			aColumn.setPreferredWidth(widths[i]);
			aColumn.setResizable(true);
			aColumn.setHeaderValue(columnNames[i]);
		}	
	}
	


	/**
	 * Sets TableModel values list.
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 * 
	 */
	public void setValuesList(ArrayList<?> aList){
		// The list is kept by reference and no event is sent; callers notify the table separately.
		myValues = aList;
	}
	
	
	/**
	 *  Return the internal values list
	 */
	public ArrayList<?> getValuesList(){
		return myValues;
	}	
	
	/**
	 * Returns the row count for JTable using this TableModel.
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 * 
	 */
	public int getRowCount() {
		// A null list counts as zero rows.
		int res = 0;
		if (myValues != null) {
			res = myValues.size();
		}
		return res;
	}
	

	/**
	 * Clears the data used by this model without notifying listeners.
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 * 
	 */
	public void clear(){
		// After this, getRowCount returns 0 and getObjectAt returns null until a new list is set.
		myValues = null;
	}
	

	// Value Update Methods
	

	/**
	 * Returns the requested object from the list.
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 */
	public Object getObjectAt(int selectedRow) {
		Object res = null;
		if (myValues != null) {
			// An index outside the list throws from ArrayList.get; the null check covers only a
			// missing list.
			res = myValues.get(selectedRow);
		}
		return res;
	}	
	
	
	/**
	 * Notifes that row at last row of myValues list was added to it. 
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 * 
	 */
	public void addNewItem() {
		// The item must already be appended. With 5 items this sends INSERT for rows 4 to 4.
		int index = myValues.size() - 1;
		notify(new TableModelEvent(this,index,index,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
	}
	
	
	/**
	 * Notifies the  object in the parameter position has been updated.
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 */
	public void updateItem(Object anItem) {
		// indexOf matches by equals and takes the first equal item; an item not in the list gives
		// -1.
		updateItemWithIndex(myValues.indexOf(anItem));
	}
		
	/**
	 * Notifies the the object at the index has been updated.
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 */
	public void updateItemWithIndex(int index) {
		notify(new TableModelEvent(this,index,index,TableModelEvent.ALL_COLUMNS,TableModelEvent.UPDATE));
	}
	
	
	
	/**
	 * Notifies the item at the index has been deleted. 
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 */
	public void deleteItemWithIndex(int index) {
		// index is the model position the item had. JTable expects this event once the list no
		// longer holds the item.
		notify(new TableModelEvent(this,index,index,TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE));
	}	
	
	
	/**
	 * Notifies column at columnIndex has changed. 
	 * 
	 * Subclasses with lists must manage listeners appropiately so they must implement this.
	 */
	public void updateColumn(int columnIndex) {
		// This covers every row of one column. With 10 rows the event spans rows 0 to 9.
		notify(new TableModelEvent(this,0,getRowCount()-1,columnIndex,TableModelEvent.UPDATE));
	}	
	

	// Design Time TableModel and EventHandler Adjustment Methods
	
	/**
	 * Sets this tablemodel listener.
	 * 
	 * Subclasses with other event handlers could need to use an specific class as listener type. 
	 * They must implement this.
	 */
	public void setListener(UIHandler anEventHandler) {
		// Only stored here; buildPopupMenu receives its handler as a parameter instead.
		myEventHandler = anEventHandler;
	}
	
	/**
	 * Saves any peculiar sort or selection state information. 
	 */
	public void saveSelectionStatus(TableRowSorter<?> myTableSorter) {
	}
		

	/**
	 * Sets the title of the table.
	 */
	public void setTitle(String aTitle) {
		myTitle = aTitle;
	}
	
	
	/**
	 * Returns the title of the table if any.
	 */
	public String getTitle() {
		return myTitle;
	}
	
	/**
	 * Sets the name of the table print job.
	 */
	public void setTablePrintJobName(String aJobName) {
		myPrintJobName = aJobName;
	}
	
	
	/**
	 * Returns the name for the table print job.
	 */
	public String getTablePrintJobName() {
		return myPrintJobName;
	}

}
