package baseapp.view.panel;

import baseapp.control.UIHandler.UIHandler;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel with a single "Salir" button that sends "CloseWindow" to the handler. This is the same
 * command as the fallback button in AppTablePanel.
 */
public class CloseButtonPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/* Atributos privados */
	private JButton myButton = new JButton("Salir");

	/* Panel con un único botón. El botón está conectado con el manejador de callbacks
	 */
	public CloseButtonPanel(UIHandler anEventHandler){
    	myButton.setPreferredSize(new Dimension(90,28));
    	myButton.setActionCommand("CloseWindow");
    	myButton.setToolTipText("Cierra la ventana");
    	// The handler receives the action and decides how the window is closed.
    	myButton.addActionListener(anEventHandler);
		myButton.setAlignmentX((float)0.5);
		add(myButton);
	}

	/* ----------------------------------------------------------------------
	 * Métodos públicos de la clase
	 * ----------------------------------------------------------------------
	 */	
	/* Método públicos.
	 * Habilita o deshabilita el botón
	 */
    public void setButtonEnabled(boolean aBoolean){
        myButton.setEnabled(aBoolean);
    }

	/* Método públicos.
	 * Test function --> Is enabled? 
	 */
    public boolean isButtonEnabled(){
        return myButton.isEnabled();
    }
}
