package baseapp.control;

import baseapp.view.window.WindowFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 * Esta clase es el punto de entrada de la aplicación. Construye
 * el AppManager y el AppUIManager desde esta clase y les pasa
 * el properties ('configuration.properties').
 */
public class BaseLauncher {

	/**
	 * Crea el launcher y llama a run.
	 */
	public static void main(String[] args) {
		BaseLauncher instance= new BaseLauncher();
		instance.run();
	}

	/**
	 * Lee la configuración, crea por reflexión las clases de la aplicación
	 * y arranca la aplicación.
	 */
	private void run() {

		AppManager anAppManager= null;
		AppUIManager anAppUIManager= null;
		AppUpdater anAppUpdater= null;
		
		Properties myProperties= new Properties();
		
		// The file in the working directory wins, and the classpath copy is read only if that
		// fails. If neither exists, no dialog appears and every property falls back to its
		// default.
		try (FileInputStream in = new FileInputStream("configuration.properties")) {
	        myProperties.load(in);
		} catch (Exception e1) {
			try {
				URL url= ClassLoader.getSystemResource("configuration.properties");
				if (url!= null)
					try (InputStream in = url.openStream()) {
						myProperties.load(in);
					}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "Error al leer el fichero de configuración", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}

		// With the defaults this is "baseapp.sample.Sample", so the classes looked up are
		// baseapp.sample.SampleAppManager, SampleAppUIManager, SampleAppWindowFactory and
		// SampleAppUpdater.
		String baseName= myProperties.getProperty("application.basePackage", "baseapp.sample")+"."+myProperties.getProperty("application.baseName", "Sample");
		
		try {
			// The updater is optional. Any failure leaves it null, and startApp then skips the
			// update step.
			anAppUpdater= (AppUpdater)Class.forName(baseName+"AppUpdater").getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			System.out.println("La aplicación no dispone de clase AppUpdater");
		}

		// Each class needs an accessible no-argument constructor. Any failure here aborts startup
		// with a single dialog.
		try {
			anAppManager=  (AppManager)Class.forName(baseName+"AppManager").getDeclaredConstructor().newInstance();
			anAppUIManager=  (AppUIManager)Class.forName(baseName+"AppUIManager").getDeclaredConstructor().newInstance();
			
			anAppUIManager.setProperties(myProperties);
			anAppUIManager.setWindowFactory((WindowFactory)Class.forName(baseName+"AppWindowFactory").getDeclaredConstructor().newInstance());
			anAppUIManager.setAppManager(anAppManager);
			anAppUIManager.setAppUpdater(anAppUpdater);
			
			anAppUIManager.startApp();
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "No se han podido inicializar los objetos de aplicación "+baseName, "Error", JOptionPane.ERROR_MESSAGE);
			System.out.println(e.toString());
		}

	}

}
