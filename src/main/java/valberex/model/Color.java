/*
 * Holds one color as a code string and a display name, and sends lookups, counting, saving and
 * deletion to one color data access object shared by all instances. Each static operation first
 * calls getDAO, which fetches that object from Invdb on first use and reuses it afterwards, so no
 * setup call is needed.
 */
package valberex.model;

import valberex.db.ColorDAO;
import valberex.db.Invdb;

import java.util.ArrayList;

public class Color {
	/**
	 * Stays null until getDAO first runs; if Invdb returns null it remains null and the next call
	 * asks again.
	 */
	private static ColorDAO myDAO = null;

	private String code, name;
	
	public Color() {
		super();
	}
	
	public Color(String aCode, String aName) {
		super();
		
		code = aCode;
		name = aName;
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Parses the code as a decimal int, so "12" gives 12, while a non-numeric or null code throws
	 * NumberFormatException.
	 */
	public int getCodeAsInt() {
		return Integer.parseInt(code);
	}
	
	public String getName() {
		return name;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Shows the name only, so two colors with the same name print alike.
	 */
	public String toString() {
		return name;
	}

	private static void getDAO() {
	 	if (myDAO == null) {
			myDAO = (ColorDAO) Invdb.instance().getDAOForClass("Color");
		}
	}

	public static Color findColorCoded(String colorCode) {
		getDAO();
		return myDAO.getCode(colorCode);
	}

	public static Color findColorNamed(String colorName) {
		getDAO();
		return myDAO.getName(colorName);
	}

	public static void save(Color aColor) throws ValberexAppException{
		 getDAO();
		 myDAO.save(aColor);
	}

	public static int countColors() {
		getDAO();
		return myDAO.count();
	}

	public static void delete(Color aColor) throws ValberexAppException {
		getDAO();
		myDAO.delete(aColor);
	}
	
	public static int deleteUnused() throws Exception {
		getDAO();
		return myDAO.deleteUnused();		
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Color> getAllColors(boolean includeMX) {
		ArrayList<Color> res = null;
		getDAO();
		// Returns null rather than an empty list when no data access object could be obtained.
		if (myDAO != null) {
			res = (ArrayList<Color>) myDAO.getAll(includeMX);
		}
		return res;
	}
	
	@Override
	public int hashCode() {
		assert false : "hashCode not designed";
		return 42; 
	}

	@Override
	public boolean equals(Object arg) {
		// Anything that is not a Color, null included, is not equal.
		if (!(arg instanceof Color))
			return false;
		Color aColor = (Color) arg;
		boolean res;
		
		// Object.equals is identity, so the same instance matches at once; otherwise both code and
		// name must match.
		res = super.equals(aColor);
		if (!res) {
			res = ((this.code.equals(aColor.getCode()) & this.name.equals(aColor.getName())));
		}

		return res;
	}
}
