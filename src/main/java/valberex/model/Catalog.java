package valberex.model;

import baseapp.control.ProgressListener;
import baseapp.control.ProgressNotifier;

import valberex.model.reader.CatalogItemTableReader;
import valberex.model.reader.CategoryTableReader;
import valberex.model.reader.ColorTableReader;
import valberex.model.reader.SetReader;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

/**
 * Representa un catálogo de información relativa a <i>items</i> de
 * <i>valberex.model</i>.
 * <p>
 * Esta clase es un <i>facade</i> que unifica las funciones de las clases
 * <i>LocalCatalog</i> y <i>RemoteCatalog</i>
 *   
 */

public class Catalog implements ProgressNotifier {

	private boolean connected = true;
	private LocalCatalog myLocalCatalog = null;
	private RemoteCatalog myRemoteCatalog = null;

	private int updateResult = 0;
	// Patron singleton
	private static Catalog myInstance = null;

	/**
	 * Construye una Catalog.
	 */
	public Catalog() {
		myLocalCatalog = new LocalCatalog();
		myLocalCatalog.checkCatalogStructure();
		myRemoteCatalog = new RemoteCatalog();
	}

	public void destroy() {
		myLocalCatalog = null;
		myRemoteCatalog = null;
	}

	/**
	 * Obtiene el archivo de nombre fileName del catálogo local. Si no lo
	 * encuentra, lo baja de catálogo remoto.
	 * 
	 * @return File si el archivo existe, null en caso contrario.
	 */
	public File getCatalogFile(String fileName) {
		File aFile = null;

		// Local copy first; the remote catalog is asked only when the local one returns null.
		aFile = myLocalCatalog.getCatalogFile(fileName);
		if (aFile == null) {
			aFile = myRemoteCatalog.getCatalogFile(fileName);
		}

		return aFile;
	}

	/**
	 * Obtiene el inventario para el <i>set</i> <code>aSet</code>, ya sea en el
	 * catálogo local o remoto.
	 * 
	 * @return int el resultado de la lectura del inventario, 0 si no se
	 *         encontró el archivo.
	 */
	public int getSetInventory(Set aSet) {
		File aFile = null;
		SetReader aSetReader = new SetReader();
		int res = 0;

		// 'S' and 'M' are the same type letters CatalogItem uses for sets and minifigs.
		aFile = myLocalCatalog.getInventory('S', aSet.getCode());
		if (aFile == null && connected) {
			aFile = myRemoteCatalog.getInventory('S', aSet.getCode());
		}

		// Stays 0 when neither catalog yields an existing file.
		if (aFile != null && aFile.exists()) {
			res = aSetReader.readSetFromFile(aSet, aFile);
		}

		return res;
	}

	public Set getMinifigDetail(String minifigCode, String minifigName) {
		Set aSet = null;
		File aFile = null;
		SetReader aSetReader = new SetReader();

		aFile = myLocalCatalog.getInventory('M', minifigCode);
		if (aFile == null && connected) {
			aFile = myRemoteCatalog.getInventory('M', minifigCode);
		}

		// Returns null when there is no inventory file; the reader's result is not passed on.
		if (aFile != null && aFile.exists()) {
			aSet = new Set(minifigCode, minifigName);
			aSetReader.readSetFromFile(aSet, aFile);
		}

		return aSet;
	}

	/**
	 * Obtiene la imagen para el <i>set</i> <code>setCode</code>, ya sea en el
	 * catálogo local o remoto.
	 * 
	 * @return image la imagen obtenida. Si no existe el archivo o el código
	 *         contiene espacios, devuelve null.
	 */
	public File getSetImage(String setCode) {
		File setImage = null;

		// Codes containing a space skip both lookups and return null.
		if (setCode.contains(" ") == false) {
			// intentar obtener del catalogo local
			setImage = myLocalCatalog.getSetImage(setCode);
			if (setImage == null && connected) {
				// no se encontro, obtener del catalogo remoto
				setImage = myRemoteCatalog.getSetImage(setCode);
			}
		}

		return setImage;
	}

	/**
	 * Obtiene la imagen de la minifig código <code>partCode</code>, ya sea del
	 * catálogo local o remoto.
	 * 
	 * @return la imagen obtenida. Si no existe el archivo, devuelve null.
	 */
	public File getMinifigImage(String partCode) {
		File setImage = null;

		// intentar obtener del catalogo local
		setImage = myLocalCatalog.getMinifigImage(partCode);
		if (setImage == null && connected) {
			// no se encontro, obtener del catalogo remoto
			setImage = myRemoteCatalog.getMinifigImage(partCode);
		}

		return setImage;
	}

	/**
	 * Obtiene la imagen de la minifig código <code>partCode</code> desde el
	 * catálogo local.
	 * 
	 * @return la imagen obtenida. Si no existe el archivo, devuelve null.
	 */
	public File getLocalMinifigImage(String partCode) {
		return myLocalCatalog.getMinifigImage(partCode);
	}

	/**
	 * Obtiene la imagen de la pieza código <code>partCode</code> color
	 * <code>colorCode</code>, ya sea del catálogo local o remoto.
	 * 
	 * @return la imagen obtenida. Si no existe el archivo, devuelve null.
	 */
	public File getPartImage(String partCode, String colorCode) {
		File setImage = null;

		// obtener del catalogo cache local (si es necesario obtenerlo)
		setImage = myLocalCatalog.getPartImage(partCode, colorCode, true);
		if (setImage == null && connected) {
			// no se encontro, obtener del catalogo remoto
			setImage = myRemoteCatalog.getPartImage(partCode, colorCode);
		}

		return setImage;
	}

	/**
	 * Obtiene la imagen de la pieza código <code>partCode</code> desde el
	 * catálogo local.
	 * 
	 * @return la imagen obtenida. Si no existe el archivo, devuelve null.
	 */
	public File getLocalPartImage(String partCode, String colorCode) {
		return myLocalCatalog.getPartImage(partCode, colorCode, false);
	}

	/**
	 * Actualiza la base de datos local con la información obtenida desde el
	 * catálogo remoto.
	 */
	public void update() {
		File aFile = null;

		// Reset first so a failure from an earlier run does not carry over.
		updateResult = 0; // Initialize

		// Per table the order is: delete unused rows, download, read, delete the downloaded file.
		// A null file skips that table and sets -1. Any exception stops all later steps and sets -1.
		try {

			// Colores
			notifyListeners(PROCESS_UPDATE, "Limpiando tablas de colores", 0);
			Color.deleteUnused();
			notifyListeners(PROCESS_UPDATE, "Descargando catálogo de colores", 5);
			aFile = this.getCatalogFile("Colors");
			if (aFile != null) {
				notifyListeners(PROCESS_UPDATE, "Actualizando tabla de colores", 10);
				new ColorTableReader().readFromFile(aFile);
				aFile.delete();
			} else
				updateResult = -1;
			// Categorias
			notifyListeners(PROCESS_UPDATE, "Limpiando tablas de categorías", 15);
			Category.deleteUnused();
			notifyListeners(PROCESS_UPDATE, "Descargando catálogo de categorías", 20);
			aFile = this.getCatalogFile("Categories");
			if (aFile != null) {
				notifyListeners(PROCESS_UPDATE, "Actualizando tabla de categorías", 25);
				new CategoryTableReader().readFromFile(aFile);
				aFile.delete();
			} else
				updateResult = -1;
			// Elementos
			notifyListeners(PROCESS_UPDATE, "Limpiando tabla de elementos", 30);
			Item.deleteUnused();
			// One reader is shared by the minifig, part and set files.
			CatalogItemTableReader aReader = new CatalogItemTableReader();
			notifyListeners(PROCESS_UPDATE, "Descargando catálogo de minifigs", 40);
			aFile = this.getCatalogFile("Minifigures");
			if (aFile != null) {
				notifyListeners(PROCESS_UPDATE, "Actualizando catálogo de minifigs", 50);
				aReader.readFromFile(aFile);
				aFile.delete();
			} else
				updateResult = -1;
			notifyListeners(PROCESS_UPDATE, "Descargando catálogo de piezas", 60);
			aFile = this.getCatalogFile("Parts");
			if (aFile != null) {
				notifyListeners(PROCESS_UPDATE, "Actualizando tabla de piezas", 70);
				aReader.readFromFile(aFile);
				aFile.delete();
			} else
				updateResult = -1;
			notifyListeners(PROCESS_UPDATE, "Descargando catálogo de sets", 80);
			aFile = this.getCatalogFile("Sets");
			if (aFile != null) {
				notifyListeners(PROCESS_UPDATE, "Actualizando tabla de sets", 90);
				aReader.readFromFile(aFile);
				aFile.delete();
			} else
				updateResult = -1;
			// Saved only when every step ran without an exception and every file was read.
			if (updateResult == 0)
				myLocalCatalog.saveLastUpdateDate();
		} catch (Exception e) {
			updateResult = -1;
			System.out.println(e.toString());
		} finally { 
			// Always sent, even after a failure, with value 100; the steps above send PROCESS_UPDATE and
			// this final event PROCESS_END.
			notifyListeners(PROCESS_END, "", 100);
		}
	}

	/**
	 * Obtiene el resultado de la actualización del catálogo local.
	 * 
	 * @return updateResult 0 la actualización fue correcta, -1 en caso
	 *         contrario.
	 */
	public int getUpdateResult() {
		return updateResult;
	}

	/**
	 * Obtiene información sobre el catálogo local.
	 * 
	 * @return <i>propiedades</i> con contadores para elementos, categorías y
	 *         colores.
	 */
	public Properties getInfo() {
		Properties catalogData = new Properties();
		catalogData.put("Categories", Integer.toString(Category.countCategories()));
		catalogData.put("Colours", Integer.toString(ColorTable.instance().countColors()));
		catalogData.put("Parts", Integer.toString(CatalogItem.countPartTypes()));
		catalogData.put("Minifigs", Integer.toString(CatalogItem.countMinifigTypes()));
		catalogData.put("Sets", Integer.toString(CatalogItem.countSets()));

		return catalogData;
	}

	/**
	 * Lazy singleton with no locking; the public constructor can still create separate instances.
	 */
	public static Catalog instance() {
		if (myInstance == null)
			myInstance = new Catalog();
		return myInstance;
	}

	public void addListener(ProgressListener aListener) {
		myListeners.add(aListener);
	}

	/**
	 * Every listener is called on the calling thread, in the order myListeners iterates.
	 */
	public void notifyListeners(int eventType, String aMessage, int aValue) {
		Iterator<ProgressListener> i;
		ProgressListener cursor;

		if (myListeners.size() > 0) {
			i = myListeners.iterator();
			while (i.hasNext()) {
				cursor = i.next();
				cursor.processEvent(eventType, aMessage, aValue);
			}
		}
	}

	public void removeListener(ProgressListener aListener) {
		myListeners.remove(aListener);
	}

	public void clearListeners() {
		myListeners.clear();
	}

	/**
	 * Prueba la funcionalidad del catálogo remoto.
	 * 
	 * @return True si la prueba fue exitosa, false si falló.
	 */
	public boolean testRemoteConnection(String userid, String password) {
		return myRemoteCatalog.testConnection(userid, password);
	}

	/**
	 * Determina si el catalogo local requiere actualizacion.
	 * 
	 * @return True si requiere actualizacion, false en caso contrario.
	 */
	public boolean isUpdateRequired() {
		return myLocalCatalog.isUpdateRequired();
	}

}
