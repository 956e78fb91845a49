package baseapp.view.window;

import baseapp.view.panel.AppTablePanel;

import java.util.ArrayList;

/**
 * This class contains the minimal implementation to have a Table Panel
 * ready for viewing.
 *  
 * Subclasses using other viewing mechanisms should provide their own 
 * implementations of addContent and methods but notifying their 
 * views using its own scheme.
 */
public class TableWindow extends AppDialog {
	private static final long serialVersionUID = 1L;
	/** This Window's PersonalPanel */
	protected AppTablePanel myTablePanel;
	
	
	// DEFAULT PROPERTIES ACCESSORS AND UPDATERS
	
	/**
	 * Sets table values list.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 * 
	 */
	public void setValuesList(ArrayList<?> aList){
		// Every method here delegates to myTablePanel, which the addContent below never creates; a
		// subclass must assign it before any of them is used.
		myTablePanel.setValuesList(aList);
	}
	
	/**
	 * Returns values list if any.
	 *
	 * Subclasses using lists or decorating ones should re-implement this.
	 * 
	 */	
	public ArrayList<?> getValuesList(){
		return myTablePanel.getValuesList();
	}

	/**
	 * Notifies that a row at end of table was added.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */	
	public void addNewRow() {
		
		myTablePanel.addNewRow();
	}
	
	
	/**
	 * Notifies that row at index below model view was updated.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */
	public void updateRow(int index) {
		// index is a model index, not a view index.
		myTablePanel.updateRow(index);
	}
	
	
	/**
	 * Notifies that anObject of list has been updated.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */
	public void updateRowWithObject(Object anObject) {
		myTablePanel.updateRowWithObject(anObject);
	}	
	

	
	/**
	 * Updates selected row.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */
	public void updateSelectedRow() {
		myTablePanel.updateSelectedRow(); 
	}
	
	
	/**
	 * Fully updates table notifying table model.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */	
	public void updateWholeList() {
		myTablePanel.updateWholeList();

	}

	/**
	 * Deletes a row identified by its index below model view. 
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */
	public void deleteRow(int index) {
		// index is a model index; deleteSelectedRow works from the view selection instead.
		myTablePanel.deleteRow(index); 
	}	
	
	/**
	 * Deletes the selected row in the view. 
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */
	public void deleteSelectedRow() {
		myTablePanel.deleteSelectedRow();
	}
	
	/**
	 * Returns the model row coressponding to current selected   
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */	
	public int getSelectedModelRow() {
		// This differs from getSelectedRow whenever the view is sorted or filtered.
		return myTablePanel.getSelectedModelRow();
	}
	
	/**
	 * Returns the view row being currently selected
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */		
	public int getSelectedRow() {
		return myTablePanel.getSelectedRow();
	}
	
	
	/**
	 * Returns the object of list at selected view position.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */
	public Object getSelectedObject() {
		 return myTablePanel.getSelectedObject();
	}

	
	/**
	 * Sets a view item selected.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */	
	public void setSelectedRow(int index) {
		// index is a view position; setSelectedModelRow takes a model position.
		myTablePanel.setSelectedRow(index);
	}
	
	/**
	 * Sets view item at model position selected.
	 * 
	 * Subclasses using lists or decorating ones should re-implement this.
	 */	
	public void setSelectedModelRow(int modelIndex) {
		myTablePanel.setSelectedModelRow(modelIndex);
	}	
	
	/**
	 * Updates table personal information values.
	 * 
	 * Subclasses using tables with peculiar informative panels should re-implement this.
	 */	
	public void updateTablePanelInfo()
	{
		myTablePanel.updateInfoValues();
	}	
	
	/**
	 * Clears table data removing rows. 
	 */
	
	public void clear(){
		// Removes the rows themselves; clearSelection only drops the selection.
		myTablePanel.clear();
	}	
	
	
	/**
	 * Clear table selection making no row to be selected. 
	 */
	
	public void clearSelection(){
		myTablePanel.clearSelection();
	}	
	
	/**
	 * Prints current table. 
	 */
	
	public void print() {
		myTablePanel.print();
	}

	
		
	// OVERRIDDEN METHODS
		
	/**
	 * Subclasses with other presentation schemes should override this.
	 */
	@Override
	protected void addContent() {
	}
}
