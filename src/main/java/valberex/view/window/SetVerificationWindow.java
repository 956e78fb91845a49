/*
 * Shows the items of one Set in a table. The set's code and name become the window and table
 * title, and the print job name is V- followed by the code. The set is held from setResultValues
 * until cleanUp, which unloads its items and drops the reference.
 */
package valberex.view.window;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;
import baseapp.view.window.TableWindow;

import valberex.control.UIHandler.SetVerificationWindowHandler;
import valberex.model.Set;
import valberex.view.tablemodel.SetVerificationTableModel;

import java.awt.Dimension;

public class SetVerificationWindow extends TableWindow {

	private static final long serialVersionUID = 1L;

	private static final int panelWidth = 850;
	private static final int panelHeight = 720;

	private Set mySet;

	public SetVerificationWindow(UIHandler aHandler) {
		this.mySize = new Dimension(panelWidth, panelHeight);
		this.myEventHandler = new SetVerificationWindowHandler(this);
		this.myEventHandler.setNextHandler(aHandler);
		initialize();
	}

	@Override
	protected void addContent() {
		myTablePanel = new AppTablePanel(new SetVerificationTableModel(),
				myEventHandler);
		myTablePanel.setPreferredSize(this.mySize);
		this.setContentPane(myTablePanel);
	}

	/**
	 * Carga los valores Set y otros Resumen que se mostrará en la ventana
	 * 
	 * @param value1
	 *            Set
	 * @param value2
	 *            null
	 * @param value3
	 *            null
	 */
	@Override
	public void setResultValues(Object value1, Object value2, Object value3) {
		String aTitle = null;
		// With a null value1 the table is left as it was and the window title is set to null. For
		// example, code "S12" and name "Box" give the title "S12 - Box" and the print job "V-S12".
		mySet = (Set) value1;
		if (mySet != null) {
			aTitle = mySet.getCode() + " - " + mySet.getName();
			myTablePanel.setValuesList(mySet.getItems());
			myTablePanel.getTableModel().setTitle(aTitle);
			myTablePanel.getTableModel().setTablePrintJobName("V-" + mySet.getCode());
		}
		this.setTitle(aTitle);

	}

	@Override
	public void cleanUp() {
		if (mySet != null) {
			// Items are unloaded before the reference is cleared, and getSet returns null after
			// this.
			mySet.unloadAllItems();
		}
		mySet = null;
	}

	public Set getSet() {
		return mySet;
	}

}
