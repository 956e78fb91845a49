package valberex;

import valberex.control.ValberexAppManager;
import valberex.control.ValberexAppUpdater;

import java.io.File;
import java.util.Properties;

/**
 * Arranca el programa como BaseLauncher (gestor, initialize y updater) sobre una base de datos
 * nueva, en el directorio de trabajo de las pruebas (target/scratch), nunca en la raíz del proyecto.
 */
public class TestApp {

	public static ValberexAppManager start() throws Exception {
		prepare();
		ValberexAppManager aManager = new ValberexAppManager();
		aManager.initialize(new Properties());
		new ValberexAppUpdater().update(aManager);
		aManager.getInventory();
		return aManager;
	}

	/**
	 * Deja el directorio de trabajo de las pruebas sin base de datos ni datos, con el catálogo remoto
	 * apuntando a esta máquina.
	 */
	public static void prepare() {
		if (new File("pom.xml").exists())
			throw new IllegalStateException("Las pruebas se ejecutan en target/scratch");
		for (String aName : new String[] {"invdb", "data", "images", "exports"})
			delete(new File(aName));
		// El catálogo remoto apunta a esta máquina (a un puerto cerrado salvo que la prueba lo cambie)
		if (System.getProperty("valberex.catalog.url") == null)
			System.setProperty("valberex.catalog.url", "http://127.0.0.1:9");
	}

	private static void delete(File aFile) {
		File[] children = aFile.listFiles();
		if (children != null)
			for (File aChild : children)
				delete(aChild);
		aFile.delete();
	}
}
