package baseapp.view.panel;

import baseapp.control.UIHandler.UIHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class AppPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	// Listener a los eventos generados por el panel
	private ActionListener myListener = null;

	// Notifica o no al listener los eventos del panel
	private boolean enableNotifications = true;

	// Listener de los eventos del panel
	protected UIHandler myEventHandler;

	/**
	 * Establece el listener de los eventos del panel
	 *
	 * @param aListener listener de los eventos del panel
	 */
	public void setListener(ActionListener aListener) {
		myListener = aListener;
	}

	/**
	 * Establece si se notificarán o no los eventos del panel al listener.
	 * 
	 * @param enableNotifications true para notificar los eventos
	 */
	public void setEnableNotifications(boolean enableNotifications) {
		this.enableNotifications = enableNotifications;
	}

	/**
	 * Notifica a su listener de un evento
	 *
	 * @param anEvent evento a notificar
	 */
	protected void notifyListener(ActionEvent anEvent) {
		// Events are dropped when notifications are off, when the event is null, or when no
		// listener is set.
		if (enableNotifications && anEvent != null) {
			if (myListener != null) {
				myListener.actionPerformed(anEvent);
			}
		}
	}

	/**
	 * Obtiene el manejador de eventos del panel
	 * @return the myEventHandler
	 */
	public ActionListener getEventHandler() {
		// This returns the UIHandler field, not the listener set by setListener. It is null until
		// a subclass assigns it.
		return myEventHandler;
	}

}
