package valberex.view.window;

import baseapp.control.UIHandler.BasicUIHandler;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;
import baseapp.view.window.TableWindow;

import valberex.model.Item;
import valberex.view.tablemodel.ItemStorageViewTableModel;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * Esta clase muestra en pantalla el dónde está almacenada una pieza.
 */
public class ItemStorageViewWindow extends TableWindow {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor de la clase.
	 * 
	 * @param aHandler manejador de eventos.
	 */
	public ItemStorageViewWindow(UIHandler aHandler) {
		// Fixed window size of 480 x 250.
		mySize = new Dimension(480,250);

		myEventHandler = new BasicUIHandler(this);
		myEventHandler.setNextHandler(aHandler);

		initialize();

		// Set last in the constructor, so the window ends at 480 x 250 whatever size initialize()
		// left it at.
		setSize(mySize);
	} // ItemStorageViewWindow

	
	/**
	 * Implementa el metodo abstracto de la clase base. Crea el panel
	 * para mostrar la tabla con la información del ítem.
	 */
	@Override
	protected void addContent() {
		// setResultValues casts value1 unchecked to ArrayList<Object>, so value1 must hold the
		// rows ItemStorageViewTableModel expects.
		myTablePanel = new AppTablePanel(new ItemStorageViewTableModel(),myEventHandler);
		setContentPane(myTablePanel);
	} // addContent

	
	/**
	 * Implementación del método abstracto en la clase base. Define los
	 * elementos que se mostrarán en pantalla.
	 * 
	 * @param value1 lista de elementos a mostrar.
	 * @param value2 ítem cuyo nombre se usa como título de la ventana.
	 * @param value3 no aplica.
	 */
	@Override
	public void setResultValues(Object value1, Object value2, Object value3) {
		//recibir lista y desplegarla en el panel
		myTablePanel.setValuesList((ArrayList<Object>)value1);

		//Definir el nombre de la ventana
		if (value2 != null) setTitle(((Item)value2).getName());
	} // setResultValues 
	
} // ItemStorageViewWindow
