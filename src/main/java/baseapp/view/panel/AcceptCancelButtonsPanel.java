package baseapp.view.panel;

import baseapp.control.UIHandler.UIHandler;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel that adds a button to accept a selection of parameters and 
 * another button to cancel the operation.
 */
public class AcceptCancelButtonsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JButton myAcceptButton;
	
	/**
	 * The handler receives events from both buttons, so it must handle "AcceptOptions" and
	 * "CloseWindow", as ParamWindowHandler does.
	 */
	public AcceptCancelButtonsPanel(UIHandler anEventHandler) {
		super();

		// Panel de los botones aceptar/cancelar
			 
		setLayout(new FlowLayout(FlowLayout.CENTER, 30, 5));

		// Crea el botón de aceptar
		myAcceptButton = new JButton("Aceptar");
		myAcceptButton.setPreferredSize(new Dimension(90, 28));
		// Only the accept button is kept in a field, so it is the only button whose enabled state
		// can be changed later.
		myAcceptButton.setActionCommand("AcceptOptions");
		myAcceptButton.setToolTipText("Aceptar la selección");

		// Lo registra como receptor de eventos
		myAcceptButton.addActionListener(anEventHandler);

		// Añade el botón al panel
		add(myAcceptButton);

	    // Crea el botón de cancelar
		JButton button = new JButton("Cancelar");
		button.setPreferredSize(new Dimension(90, 28));
		// The cancel button sends "CloseWindow", the same command the handlers use for a plain
		// close.
		button.setActionCommand("CloseWindow");
		button.setToolTipText("Cancelar la operación");

		// Lo registra como receptor de eventos
		button.addActionListener(anEventHandler);

		// Añade el botón al panel
		add(button);
	}
	
	/**
	 * Sets the enabled/disabled state of the accept button.
	 * @param aBoolean true to enable the button
	 */
	public void setAcceptButtonEnabled(boolean aBoolean) {
		myAcceptButton.setEnabled(aBoolean);
	}

	/**
	 * Indicates is accept button is enabled
	 * @return true if the accept button is enabled
	 */
	public boolean isAcceptButtonEnabled() {
		return myAcceptButton.isEnabled();
	}
}
