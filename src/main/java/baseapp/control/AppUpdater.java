package baseapp.control;

/**
 * Este clase se usa para definir una clase de comprobacion de versión de la aplicacion
 * que es llamada justo despues de la inicializacion del AppManager.
 * El método update debe comprobar que el AppManager esta totalmente inicializado.
 */
public abstract class AppUpdater {

	/**
	 * Returns the version string shown on the splash. It runs only when an updater class was
	 * found.
	 */
	public abstract String update(AppManager anAppManager);
	
}
