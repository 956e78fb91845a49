package baseapp.control;

import java.util.Properties;

import javax.swing.JFrame;

/**
 * Define la interfaz del gestor (AppManager) que la aplicacion implementara.
 */
public abstract class AppManager {

	/**
	 * The About dialog shows this field, not the string that initialize returns. Only setVersion
	 * changes it.
	 */
	protected String version= "1.0";
	
	public AppManager() {
		super();
	}

	// Inicializa el gestor. Recibe el properties con la configuración de la aplicación y devuelve un String
	// con la versión. Este método se ejecuta antes de la llamada a la clase Updater
	// de la aplicación, si la hay.
	public abstract String initialize(Properties myProperties);
	
	// Destruye el gestor.
	public abstract void destroy();
	
	// Se procesa una ActionRequest. El manager debe recibir la acción y ejecutarla inmediatamente.
	public abstract void processActionRequest(ActionRequest anAction);
	
	// En este método se recibe la referencia a la ventana principal.
	public abstract void loadMainWindow(JFrame mainWindow);
	
	public void setVersion(String newVersion) {
		this.version= newVersion;
	}

	public String getVersion() {
		return this.version;
	}
	
}
