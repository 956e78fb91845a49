package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.ParamsWindow;

import valberex.control.UIHandler.ItemStorageParamWindowHandler;
import valberex.model.Item;
import valberex.view.panel.ItemStorageParamPanel;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Esta clase es la responsable de solicitar al usuario los
 * parámetros de almacenamiento de un ítem y devolver sus valores. 
 */
public class ItemStorageParamWindow extends ParamsWindow {
	private static final long serialVersionUID = 1L;

	/** Panel principal que maneja mensajes de despliegue, 
	 * botones, textboxes, etc. */
	private ItemStorageParamPanel myPanel;

	/**
	 * Constructor de la clase.
	 * 
	 * @param aHandler manejador de eventos.
	 */
	public ItemStorageParamWindow(UIHandler aHandler) {
		//definir tamaño de la ventana
		mySize = new Dimension(400,210);
		
		//manejador de eventos
		myEventHandler = new ItemStorageParamWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		
		//inicializar ventana
		myTitle = "Asignación de almacenamiento";
		initialize();

		// Applied after initialize(), so the user cannot resize the window.
		setResizable(false);
	} // ItemStorageParamWindow


	/**
	 * Crea el panel de parámetros que se puede personalizar
	 * en cada clase que implementa esta clase.
	 * 
	 * @param anEventHandler handler de eventos.
	 */
	@Override
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		// myPanel is assigned only here. setParamValues, loadParamValues and isEntryValid all
		// dereference it.
		myPanel = new ItemStorageParamPanel(anEventHandler);
		return myPanel;
	} // buildUpperPanel


	/**
	 * Obtiene el objeto que se desea mostrar en pantalla.
	 * 
	 * @param anObject objeto con la información del ítem.
	 */
	@Override
	public void setParamValues(Object anObject) {
		// anObject must be a non-null Item; otherwise the cast or getName() throws.
		Item anItem = (Item)anObject;
		setTitle(anItem.getName());
		myPanel.setColor(anItem.getColorName(), anItem.getColorCodeAsInt());
		// Caps the amount spinner at the item's availability.
		myPanel.setSpinnerLimit(anItem.getAvailability());
		
		// Without a default storage, the container code is left as the panel had it.
		if (anItem.hasDefaultStorage())
			myPanel.setContainerCode(anItem.getDefaultStorage());
	} // setParamValues
	
	
	/**
	 * Agrega al ActionRequest los datos ingresados en el panel.
	 * 
	 * @param anAction action request donde se acumulan los datos. 
	 */
	@Override
	public void loadParamValues(ActionRequest anAction) {
		// Slot layout of the request: param2 holds the container code, paramInt1 the color code,
		// paramInt2 the amount. Whoever reads the request must use the same slots.
		anAction.setParam2(myPanel.getContainerCode());
		anAction.setParamInt1(myPanel.getColorCode());
		anAction.setParamInt2(myPanel.getAmount());
	} // loadParamValues
	

	/**
	 * Verifica que los elementos seleccionados sean válidos.
	 * 
	 * @return true si es válido o false en caso contrario.
	 */
	public boolean isEntryValid() {
		return myPanel.validateEntryInput();
	} //isEntryValid

} // ItemStorageParamWindow
