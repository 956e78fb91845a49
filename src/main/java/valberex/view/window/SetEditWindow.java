/*
 * Edits the contents of a set, with a part selection panel split vertically above a table of the
 * set's items. A SetEditWindowHandler chained to the caller's handler receives the events.
 * setResultValues loads a set into the table, and changeItemSelection and selectItemData push an
 * item into the selection panel. selectItemRow moves the table selection to the row whose item
 * matches the keys of a given item. cleanUp unloads the set's items before the inherited cleanup.
 */
package valberex.view.window;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;
import baseapp.view.window.TableWindow;

import valberex.control.UIHandler.SetEditWindowHandler;
import valberex.model.Item;
import valberex.model.ItemList;
import valberex.model.Set;
import valberex.view.panel.PartSelectionPanel;
import valberex.view.tablemodel.SetEditTableModel;

import java.awt.Dimension;

import javax.swing.JSplitPane;

/**
 * Ventana para editar el contenido de un set, mostrando on-top el panel
 * de selección de información de las piezas.
 */
public class SetEditWindow extends TableWindow {
	private static final long serialVersionUID = 1L;
	/**
	 * Both split parts are sized from these values. The selection panel is 250 px high, and the
	 * table gets the remaining 450 of the 700.
	 */
	private static final int panelWidth = 700;
	private static final int panelHeight = 700;
	
	private PartSelectionPanel mySelectionPanel;
	private Set mySet = null;
	
	public  SetEditWindow(UIHandler aHandler) {
		mySize = new Dimension(panelWidth, panelHeight);
        myEventHandler = new SetEditWindowHandler(this);
        
        myEventHandler.setNextHandler(aHandler);
        initialize();
	}

	@Override
	protected void addContent() {
		mySelectionPanel = new PartSelectionPanel(myEventHandler);
		// The preferred, minimum and maximum heights all pin the panel at 250 px, matching the
		// divider location.
		mySelectionPanel.setPreferredSize(new Dimension(panelWidth, 250));
		mySelectionPanel.setMinimumSize(new Dimension(580, 250));
		mySelectionPanel.setMaximumSize(new Dimension(4000, 250));
		
		myTablePanel = new AppTablePanel(new SetEditTableModel(), myEventHandler);
		myTablePanel.setPreferredSize(new Dimension(panelWidth, panelHeight - 250));
		myTablePanel.setParentDialog(this);

		JSplitPane spPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mySelectionPanel, myTablePanel);
        spPanel.setOneTouchExpandable(true);
        spPanel.setDividerLocation(250);
        // A resize weight of 0.33 gives the top panel a third of any extra height, so growing the
        // window by 300 px adds 100 px to the selection panel.
        spPanel.setResizeWeight(0.33);
        
        setContentPane(spPanel);
	}
	
	/**
	 * Recibe value1 = el Set a mostrar.
	 */
    public void setResultValues(Object value1, Object value2, Object value3){
    	String aTitle = null;
    	
    	mySet = (Set) value1;
    	if (mySet != null){
    		aTitle = mySet.getCode() + " - " + mySet.getName();
    		myTablePanel.setValuesList(mySet.getItems());
    		myTablePanel.getTableModel().setTitle(aTitle);
    		// The print job is named after the set code with an I- prefix, so code 6020 gives
    		// "I-6020".
    		myTablePanel.getTableModel().setTablePrintJobName("I-"+mySet.getCode());
    	}
    	setTitle(aTitle);
    }
    
	public void changeItemSelection(){
		// The selected row's object must be an Item, and it is passed on to the selection panel.
		mySelectionPanel.selectItemData((Item) myTablePanel.getSelectedObject());
	}
	
	public void selectItemData(Item anItem){
		mySelectionPanel.selectItemData(anItem);
	}
	
	public void selectItemRow(Item anItem){
		ItemList aList;
		int modelIndex = -1;
		
		aList = (ItemList) myTablePanel.getValuesList();
		// An index of -1 means no item matched. In that case the table selection is cleared, so no
		// unrelated row stays selected.
		modelIndex = aList.findItemIndexWithKeys(anItem);
		if (modelIndex != -1)
			myTablePanel.setSelectedModelRow(modelIndex);
		else
			myTablePanel.clearSelection();
	}
	
	@Override
	public void cleanUp() {
		// The set's items, if a set was loaded, are unloaded before the inherited cleanup runs.
		if (mySet != null)
			mySet.unloadAllItems();
		mySet = null;
		
		super.cleanUp();
	}
	
	public Set getSet(){
		return mySet;
	}
}
