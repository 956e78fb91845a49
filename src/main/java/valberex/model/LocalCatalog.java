package valberex.model;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * 
 * Acceso al catálogo local Lego, con carpetas diferentes para ficheros de inventario de elementos, ficheros con información del catálogo,
 * e imágenes separadas según el color de las piezas. Permite la comprobación y recuperación de ficheros individuales de inventario, piezas,
 * minifigs, sets e imágenes
 *
 */

public class LocalCatalog {
	
	/**
	 * All paths are relative to the working directory.
	 */
	private String partsPath = "data/parts";
	private String minifigsPath = "data/minifigs";
	private String setsPath = "data/sets";
	private String partsImagesPath = "images/parts";
	private String minifigsImagesPath = "images/minifigs";
	private String setsImagesPath = "images/sets";
	private String catalogFilesPath = "data";
	
	
	/**
	 * Returns null instead of a File for a missing path, and callers test for null.
	 */
	private File getLocalFile(String fileName, String filePath) {
		File aFile = new File(filePath + "/" + fileName);
		
		if (!aFile.exists()) aFile = null;
		
		return aFile;
	}
	
	
	/*
	* Verificamos que la estructura de CARPETAS de la base de datos y las imágenes exista en el sistema
	*
	*/
	
	public void checkCatalogStructure() {
		// The parents "data" and "images" are created before their subfolders because mkdir makes
		// one level only. mkdir results are not checked.
		File aFile = new File(catalogFilesPath);
		if (!aFile.exists()) aFile.mkdir();
		
		aFile = new File("images");
		if (!aFile.exists()) aFile.mkdir();

		aFile = new File(partsPath);
		if (!aFile.exists()) aFile.mkdir();

		aFile = new File(minifigsPath);
		if (!aFile.exists()) aFile.mkdir();
		
		aFile = new File(setsPath);
		if (!aFile.exists()) aFile.mkdir();
		
		aFile = new File(partsImagesPath);
		if (!aFile.exists()) aFile.mkdir();

		aFile = new File(minifigsImagesPath);
		if (!aFile.exists()) aFile.mkdir();
		
		aFile = new File(setsImagesPath);
		if (!aFile.exists()) aFile.mkdir();
	}
	
	/*
	 * Obtenemos el ARCHIVO de inventario de un set/part/minifig concreto
	 * 
	 */
	
	public File getInventory(char itemType, String itemCode) {
		
		String targetPath = "";
		
		switch (itemType) {
		case 'M':
			targetPath = minifigsPath;
			
			break;
		case 'P':
			targetPath = partsPath;
			
			break;
		case 'S':
			targetPath = setsPath;
			
			break;
		default:
			break;
		}

		// The name is the type letter, a dash, the code and ".xml". For example, 'P' with "3001"
		// gives data/parts/P-3001.xml.
		return getLocalFile(itemType + "-" + itemCode + ".xml",
					 targetPath);
	}
	
	
	
	/*
	 * Obtenemos el ARCHIVO de catálogo Lego, desde la carpeta de ficheros de catálogo
	 * 
	 */
	
	public File getCatalogFile(String fileContent) {
		return getLocalFile(fileContent + ".xml", catalogFilesPath);
	}

	
	
	/* 
	 * Obteniendo los ficheros de imágenes:
	 */

	
	/*
	 *  Obtenemos el ARCHIVO de la imagen de un set concreto, como una pieza, a partir de su código. Si el código lleva número de versión,
	 *  se descarta antes de la búsqueda
	 */
	
	public File getSetImage(String setCode) {
		
		String fileName;
		
		// Only the text before the first underscore is used, so "375_2" looks for "375.jpg".
		if (setCode.contains("_")) {
			fileName = setCode.substring(0, setCode.indexOf("_")) + ".jpg";
		} else {
			fileName = setCode + ".jpg";
		}
		
		return getLocalFile(fileName, setsImagesPath);
		
	}
	
	public File getMinifigImage(String partCode) {
		
		File aFile = getLocalFile(partCode + ".jpg", minifigsImagesPath);
		
		if (aFile == null) {
			aFile = getLocalFile(partCode + ".gif", minifigsImagesPath);
		}
		
		return aFile;
		
	}

	public File getPartImage(String partCode, String colorCode, boolean createDir) {
		
		// Each colour code has its own folder. Lookup order is jpg, then gif, then png.
		File aFile = getLocalFile(partCode + ".jpg", 
								  partsImagesPath + "/" + colorCode);
		
		if (aFile == null) {
			aFile = getLocalFile(partCode + ".gif", 
								  partsImagesPath + "/" + colorCode);
		}
		
		if (aFile == null) {
			aFile = getLocalFile(partCode + ".png", 
								  partsImagesPath + "/" + colorCode);
		}

		// Creates the colour folder when asked, but still returns null.
		if (aFile == null && createDir) {
			aFile = new File(partsImagesPath + "/" + colorCode);
			if (!aFile.exists()) {
				aFile.mkdir();
			}
			aFile = null;
		}
		
		return aFile;
		
	}
	
	public boolean isUpdateRequired() {
		LocalDate datLastUpdate;
		boolean result = false;
		
		// Stays 100 when no date is stored, so an update is then required.
		long daysSinceUpdate = 100;
		
		try {
			String strLastUpdate = ConfigurationManager.instance().get("CTLG_UPDATE");
					
			if (strLastUpdate != null) {
				datLastUpdate = LocalDate.parse(strLastUpdate);
				daysSinceUpdate = ChronoUnit.DAYS.between(datLastUpdate, LocalDateTime.now().toLocalDate());
			} 
					
			// Strictly more than 15 days: 15 gives false, 16 gives true.
			if (daysSinceUpdate > 15) result = true;
		} catch (ValberexAppException exc) {
			// A configuration error yields false.
			System.out.println("Excepción. No se ha encontrado la fecha de actualización");
		} 
		
		
		return result;
	}
	
	public void saveLastUpdateDate() {
		try {
			// LocalDate.toString writes the ISO form that LocalDate.parse reads back.
			ConfigurationManager.instance().save("CTLG_UPDATE", LocalDateTime.now().toLocalDate().toString());
		} catch (ValberexAppException e) {
		}
	}
		
}
