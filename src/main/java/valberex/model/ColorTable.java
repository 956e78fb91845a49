/*
 * Keeps one shared, lazily loaded list of colors and answers lookups by code or name with linear
 * scans over it. The list comes from Color.getAllColors on first need, passing the
 * INCLUDE_MX_COLORS setting from ConfigurationManager as the includeMX flag. reload drops and
 * refetches the list, while destroy drops it and clears the singleton so the next instance call
 * builds a fresh table.
 */
package valberex.model;

import java.util.ArrayList;
import java.util.Iterator;

public class ColorTable {
	/**
	 * Created by instance on first call; freeInstance only clears this reference, so a list
	 * already handed out stays with its holders.
	 */
	private static ColorTable instance;
	// The list of colors, shared as long as the instance exists
	private ArrayList<Color> colors = null;

	private ColorTable() {
		// Loads eagerly, so the first instance call already reads the configuration and the
		// database.
		getColorList();
	}

	public static ColorTable instance() {
		if (instance == null) {
			instance = new ColorTable();
		}

		return instance;
	}

	public static void freeInstance() {
		instance = null;		
	}

	public boolean addColor(Color aColor) {
		boolean res = false;
		
		if (aColor != null) {
			// Only the in-memory list changes; nothing is written to the database.
			res = this.colors.add(aColor);
		}
		
		return res;
	}
	
	public int countColors() {
		int result = 0;
		
		if (colors != null) {
			result = colors.size();
		}
		return result;
	}

	/**
	 * Codes compare as integers, so codes 9, 10 and 2 give 10; an empty list gives 0 and a
	 * non-numeric code throws NumberFormatException.
	 */
	public int getMaxColorCode() {
		int res = 0;

		ArrayList<Color> colorList = getColorList();
		if (colorList != null) {
			Iterator<Color> iColor = colorList.iterator();
			while (iColor.hasNext()) {
				Color cursor = iColor.next();
				int aCode = cursor.getCodeAsInt();
				if (aCode > res) {
					res = aCode;
				}
			}
		}
		
		return res;
	}
	
	public Color findColorCoded(String aColorCode) {
		ArrayList<Color> colorList = getColorList();
		Iterator<Color> iColor;
		
		Color aColor = null;
		
		if (colorList != null) {
			iColor = colorList.iterator();
			while (iColor.hasNext()) {
				Color cursor = iColor.next();
				// The first match wins, and a null argument matches nothing.
				if (cursor.getCode().equals(aColorCode)) {
					aColor = cursor;
					break;
				}
			}
		}
		
		return aColor;
	}

	public Color findColorNamed(String aColorName) {
		ArrayList<Color> colorList = getColorList();
		Iterator<Color> iColor;
		
		Color aColor = null;
		
		// Like the lookup by code, an unavailable list finds nothing.
		if (colorList == null)
			return aColor;
		iColor = colorList.iterator();
		while (iColor.hasNext()) {
			Color cursor = iColor.next();
			if (cursor.getName().equals(aColorName)) {
				aColor = cursor;
				break;
			}
		}
		
		return aColor;
	}


	public ArrayList<Color> getColorList() {
		// Loads only while the list is unset, so a list that came back empty is kept until reload.
		if (this.colors == null) {
			boolean includeMX;
			try {
				// Boolean.valueOf is true only for "true" in any case. With nothing saved MX colors
				// are included, as the configuration window shows; a configuration error excludes them.
				includeMX = Boolean.valueOf(ConfigurationManager.instance().get("INCLUDE_MX_COLORS", "TRUE"));
			} catch (ValberexAppException exc) {
				includeMX = false;
			}
			this.colors = Color.getAllColors(includeMX);
		}
		
		return this.colors;
	}

	
	public void reload() {
		if (this.colors != null) {
			// The old list is emptied before being dropped, so anyone still holding it from
			// getColorList sees it empty.
			this.colors.clear();
			this.colors = null;
		}
		this.getColorList();
	}

	public void destroy() {
		if (this.colors != null) {
			this.colors.clear();
			this.colors = null;
		}
		freeInstance();
	}

	public String getColorNameForCode(String colorCode) {
		// Returned when no color has the code, so callers get text instead of null for an unknown
		// code.
		String res = "Not found";
		
		Color aColor = this.findColorCoded(colorCode);
		if (aColor != null) {
			res = aColor.getName();
		}
		
		return res;
	}
}
