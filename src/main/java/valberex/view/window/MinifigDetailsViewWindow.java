/*
 * Shows the component list of one minifig item in a table window. The constructor sizes the window
 * and chains a basic handler to the caller's handler. setResultValues later fills the table and
 * titles the window with the item's name.
 */
package valberex.view.window;

import baseapp.control.UIHandler.BasicUIHandler;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;
import baseapp.view.window.TableWindow;

import valberex.model.Item;
import valberex.view.tablemodel.MinifigDetailsViewTableModel;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * La ventana permite ver el detalle de componentes de un Minifig.
 */
public class MinifigDetailsViewWindow extends TableWindow {
	private static final long serialVersionUID = 1L;
	
	public  MinifigDetailsViewWindow(UIHandler aHandler) {
		mySize = new Dimension(570, 350);
		myEventHandler = new BasicUIHandler(this);
		myEventHandler.setNextHandler(aHandler);
		initialize();
	}

	@Override
	protected void addContent() {
		myTablePanel = new AppTablePanel(new MinifigDetailsViewTableModel(), myEventHandler);
		setContentPane(myTablePanel);
	}
	
	/**
	 * value1 must be an ArrayList of rows for the table model. value2, when not null, must be an
	 * Item, and its name becomes the window title. value3 is ignored.
	 */
	public void setResultValues(Object value1, Object value2, Object value3){
		myTablePanel.setValuesList((ArrayList<?>) value1);
		if (value2 != null)
			setTitle(((Item)value2).getName());
	}
}
