package valberex;

import baseapp.control.ActionRequest;

import valberex.control.ValberexAppManager;
import valberex.control.ValberexAppUIManager;
import valberex.control.ValberexAppWindowFactory;
import valberex.db.Invdb;
import valberex.model.ConfigurationManager;
import valberex.model.Set;
import valberex.view.window.MainWindow;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ayudas de las pruebas del grupo T1: la ventana principal del programa y las respuestas a sus diálogos.
 */
public class T1Fixture {

	/**
	 * Arranca la interfaz como BaseLauncher (AppUIManager.startApp) sobre el gestor de TestApp, con el
	 * catálogo recién actualizado para que no se ofrezca actualizarlo, y devuelve la ventana principal abierta.
	 */
	public static MainWindow show(ValberexAppManager aManager) throws Exception {
		ConfigurationManager.instance().save("CTLG_UPDATE", LocalDate.now().toString());
		ValberexAppUIManager aUIManager = new ValberexAppUIManager();
		aUIManager.setProperties(new Properties());
		aUIManager.setWindowFactory(new ValberexAppWindowFactory());
		aUIManager.setAppManager(aManager);
		aUIManager.startApp();
		// windowOpened se atiende en la cola de eventos
		SwingUtilities.invokeAndWait(() -> {});
		for (Frame aFrame : Frame.getFrames())
			if (aFrame instanceof MainWindow aWindow && aWindow.isShowing())
				return aWindow;
		return null;
	}

	/**
	 * Añade un set vacío con la petición que envía la ventana de creación de sets (J4).
	 */
	public static Set addSet(ValberexAppManager aManager, String aCode, String aName) {
		ActionRequest anAction = new ActionRequest("InventoryAddNewSet");
		anAction.setParam1(aCode);
		anAction.setParam2(aName);
		anAction.setParamInt1(1);
		aManager.processActionRequest(anAction);
		return (Set) anAction.getResultObject();
	}

	/**
	 * Responde al próximo diálogo modal: elige anOption en un JOptionPane o cierra cualquier otro.
	 * Devuelve su mensaje (o su título), o null si no aparece ninguno en 20 s. Se responde algo después
	 * de su COMPONENT_SHOWN (en el que JOptionPane reinicia su valor), ya en su bucle modal.
	 */
	public static CompletableFuture<String> answer(int anOption) {
		CompletableFuture<String> aResult = new CompletableFuture<String>();
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent anEvent) {
				if (anEvent.getID() == ComponentEvent.COMPONENT_SHOWN && anEvent.getSource() instanceof JDialog aDialog && aDialog.isModal()) {
					Toolkit.getDefaultToolkit().removeAWTEventListener(this);
					List<JOptionPane> aPane = find(JOptionPane.class, aDialog.getContentPane());
					aResult.complete(aPane.isEmpty() ? aDialog.getTitle() : String.valueOf(aPane.get(0).getMessage()));
					T3Fixture.later(() -> {
						if (aPane.isEmpty())
							aDialog.dispatchEvent(new WindowEvent(aDialog, WindowEvent.WINDOW_CLOSING));
						else
							aPane.get(0).setValue(anOption);
					});
				}
			}
		}, AWTEvent.COMPONENT_EVENT_MASK);
		return aResult.completeOnTimeout(null, 20, TimeUnit.SECONDS);
	}

	/**
	 * Las filas de una consulta a la base de datos del programa, con sus valores separados por espacios.
	 */
	public static String select(String aQuery, Object... someValues) throws Exception {
		PreparedStatement ps = Invdb.instance().getConnection().prepareStatement(aQuery);
		for (int i = 0; i < someValues.length; i++)
			ps.setObject(i + 1, someValues[i]);
		ResultSet rs = ps.executeQuery();
		String res = "";
		while (rs.next())
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				res += " " + rs.getString(i);
		return res.trim();
	}

	/**
	 * Los componentes de la clase dada dentro de un contenedor, en orden.
	 */
	public static <T> List<T> find(Class<T> aClass, Container aContainer) {
		List<T> aList = new ArrayList<>();
		for (Component aChild : aContainer.getComponents()) {
			if (aClass.isInstance(aChild))
				aList.add(aClass.cast(aChild));
			if (aChild instanceof Container aChildContainer)
				aList.addAll(find(aClass, aChildContainer));
		}
		return aList;
	}
}
