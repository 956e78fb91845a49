/*
 * Displays the items of one set in a table so it can be checked physically. A
 * SetCheckWindowHandler is chained to the caller's handler. setResultValues stores the set, fills
 * the table and sets the window, table and print-job titles. getSet returns the stored set, and
 * cleanUp destroys it and drops the reference.
 */
package valberex.view.window;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;
import baseapp.view.window.TableWindow;

import valberex.control.UIHandler.SetCheckWindowHandler;
import valberex.model.Set;
import valberex.view.tablemodel.SetCheckTableModel;

import java.awt.Dimension;

/**
 * Ventana para ver y verificar el contenido de un set físicamente.
 */
public class SetCheckWindow extends TableWindow {
	private static final long serialVersionUID = 1L;
	
	private Set mySet;
	
	public  SetCheckWindow(UIHandler aHandler) {
		mySize = new Dimension(850, 720);
        myEventHandler = new SetCheckWindowHandler(this);
        myEventHandler.setNextHandler(aHandler);
        initialize();
	}

	@Override
	protected void addContent() {
		myTablePanel = new AppTablePanel(new SetCheckTableModel(), myEventHandler);
		myTablePanel.setPreferredSize(mySize);
		setContentPane(myTablePanel);
	}
	
	/**
	 * Recibe value1 = el Set a mostrar.
	 */
    public void setResultValues(Object value1, Object value2, Object value3){
    	// With a null value1, aTitle stays null, so the table is left as it was and the window
    	// title is cleared.
    	String aTitle = null;
    	
    	mySet = (Set) value1;
    	
    	if (mySet != null){
    		aTitle = mySet.getCode() + " - " + mySet.getName();
    		myTablePanel.setValuesList(mySet.getItems());
    		myTablePanel.getTableModel().setTitle(aTitle);
    		// The print job is named after the set code with a C- prefix, so code 6020 gives
    		// "C-6020". SetEditWindow uses I- instead.
    		myTablePanel.getTableModel().setTablePrintJobName("C-" + mySet.getCode());
    	}
    	setTitle(aTitle);
    }
    
    public Set getSet(){
    	return mySet;
    }
	
	@Override
	public void cleanUp() {
		// Expects a set to have been loaded, since destroy is called on mySet directly.
		mySet.destroy();
		mySet = null;
	}
}
