package baseapp.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class ResourceManager {

	private static ResourceManager instance = null;

	/**
	 * Metodo singleton
	 * 
	 * @return Devuelve la instancia del singleton
	 */
	public static ResourceManager instance() {

		if (instance == null) {
			instance = new ResourceManager();
		}

		return instance;
	}

	/**
	 * Devuelve un icon que se obtiene del classLoader de la aplicacion
	 * (classpath)
	 * 
	 * @param iconName nombre del fichero del icono dentro de Icons/
	 * @return el icono, o null si no se encuentra
	 */
	public ImageIcon getIconResource(String iconName) {
		ImageIcon res = null;
		// Null or empty names return null without a lookup. Other names resolve under Icons/ on
		// the classpath, and a missing file also returns null.
		if ((iconName != null) && (!iconName.equals(""))) {
			URL iconURL = getClass().getClassLoader().getResource(
					"Icons/" + iconName);
			if (iconURL != null) {
				res = new ImageIcon(iconURL);
			}
		}
		return res;
	}
}
