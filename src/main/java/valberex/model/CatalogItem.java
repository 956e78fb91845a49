package valberex.model;

import valberex.db.CatalogItemDAO;
import valberex.db.Invdb;

import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Representa un <i>item</i> del catálogo.
 * <p>
 * Un <code>CatalogItem</code> tiene dos partes en su <i>key</i>: un código y
 * un tipo; además tiene información de <i>código</i> y <i>nombre</i> de color,
 * y una <i>imagen</i>.
 *   
 */
public class CatalogItem implements CatalogTreeNode {

	private static CatalogItemDAO myDAO = null;

	/**
	 * 'P' part, 'S' set, 'M' minifig, as tested by isPart, isSet and isMinifig.
	 */
	protected char type;
	protected String code = null;
	protected String name = null;
	protected String categoryCode = null;
	protected String categoryName = null;
	protected String colorCode = null;
	protected String colorName = null;
	protected String imagePath = null;
	protected ImageIcon imageIcon = null;

	/**
	 * True means no lookup has failed yet. It is set false once getImagePath finds no image, and
	 * reset when code or color changes.
	 */
	protected boolean hasImage = true;

	public CatalogItem() {

	}

	public CatalogItem(String aCode, String aName, char aType) {
		code = aCode;
		name = aName;
		type = aType;
	}

	public String toString() {

		String res = "";
		res = this.getName() + " (" + this.getCode() + ")";
		return res;
	}

	// ---------------------------------------------------------------------------------
	// GETTERS Y SETTERS
	// ---------------------------------------------------------------------------------
	public char getType() {
		return type;
	}

	public void setType(char type) {
		this.type = type;
	}

	public boolean isPart() {
		boolean res = false;
		if (type == 'P')
			res = true;
		return res;
	}

	public boolean isSet() {
		if (type == 'S')
			return true;
		else
			return false;
	}

	public boolean isMinifig() {
		if (type == 'M')
			return true;
		else
			return false;
	}

	public String getCode() {
		return code;
	}

	public String getName() {

		// name is set to "" before the DAO call, so a missing record leaves "" and is not looked
		// up again.
		if (name == null) {
			name = "";
			getDAO();
			myDAO.getName(this);
		}

		return name;
	}

	public void setCode(String aCode) {
		// An equal code is a no-op and keeps the cached image path; a null aCode throws
		// NullPointerException.
		if (aCode.equals(code) == false) {
			// Codes longer than 15 characters are truncated; a 20-character code keeps its first
			// 15.
			if (aCode.length() <= 15) {
				code = aCode;
			} else {
				code = aCode.substring(0, 15);
			}
			// Al cambiar el codigo, la imagen queda obsoleta; resetear
			imagePath = null;
			hasImage = true;
		}
	}

	public void setName(String aName) {
		name = aName;
	}

	// ---------------------------------------------------------------------------------
	// CATEGORY
	// ---------------------------------------------------------------------------------
	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String aCategoryCode) {
		categoryCode = aCategoryCode;
	}

	public String getCategoryName() {
		// Same "" guard as getName: one DAO lookup at most.
		if (categoryName == null) {
			categoryName = "";
			getDAO();
			myDAO.getCategoryInfo(this);
		}
		return categoryName;
	}

	public void setCategoryName(String aCategoryName) {
		categoryName = aCategoryName;
	}

	// ---------------------------------------------------------------------------------
	// COLOR
	// ---------------------------------------------------------------------------------

	public String getColorCode() {
		return colorCode;
	}

	/**
	 * Throws NumberFormatException when colorCode is null or not numeric.
	 */
	public int getColorCodeAsInt() {
		return Integer.parseInt(colorCode);
	}

	public void setColorCode(String aColorCode) {
		if (aColorCode.equals(colorCode) == false) {
			colorCode = aColorCode;
			// Al cambiar el color, la imagen y el nombre del color quedan obsoletos; resetear
			colorName = null;
			imagePath = null;
			hasImage = true;
		}
	}

	public String getColorName() {
		if (colorName == null) {
			colorName = ColorTable.instance().getColorNameForCode(colorCode);
		}
		return colorName;
	}

	public void setColorName(String aColorName) {
		colorName = aColorName;
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public int getChildCount() {
		// No implementado
		return 0;
	}

	@Override
	public Object getChild(int position) {
		// No implementado
		return null;
	}

	// ---------------------------------------------------------------------------------
	// DATA ACCESO
	// ---------------------------------------------------------------------------------
	private static void getDAO() {
		// Looked up once and cached in a static shared by all items.
		if (myDAO == null) {
			myDAO = (CatalogItemDAO) Invdb.instance().getDAOForClass("CatalogItem");
		}
	}

	public static int countMinifigTypes() {
		int res = 0;
		getDAO();
		// The count methods return 0 when no DAO is available.
		if (myDAO != null) {
			res = myDAO.countType('M');
		}
		return res;
	}

	public static int countSets() {
		int res = 0;
		getDAO();
		if (myDAO != null) {
			res = myDAO.countType('S');
		}
		return res;
	}

	public static int countPartTypes() {
		int res = 0;
		getDAO();
		if (myDAO != null) {
			res = myDAO.countType('P');
		}
		return res;
	}

	/**
	 * Graba en la base de datos el <i>item</i> <code>anItem</code>. Si el
	 * <i>item</i> es nuevo, agrega un registro en la base. Si el <i>item</i> ya
	 * existe, actualiza el registro existente con los datos pasados.
	 */
	public static void save(CatalogItem anItem) throws ValberexAppException {
		getDAO();
		myDAO.save(anItem);
	}

	/**
	 * Elimina el <i>item</i><i> anItem</i> de la base de datos.
	 * 
	 * @param anItem El <i>item</i> a eliminar
	 * 
	 * @throws ValberexAppException Si la operación falla
	 */
	public static void delete(CatalogItem anItem) throws ValberexAppException {
		getDAO();
		myDAO.delete(anItem);
	}

	public static void fillCategoryWithType(Category aCategory, char aType) {
		getDAO();
		myDAO.getAllForCategoryWithType(aCategory, aType);
	}

	public static CatalogItem findCatalogItemCoded(char itemType, String itemCode) {
		getDAO();
		return myDAO.getCode(itemType, itemCode);
	}

	public static ArrayList<CatalogItem> findCatalogItemsNamed(char itemType, String aText) {
		getDAO();
		return myDAO.getAllContaining(itemType, aText);
	}

	public int hashCode() {
		// Every instance hashes to 42. Hashed collections still work but behave like a linear
		// search; with assertions enabled this throws AssertionError.
		assert false : "hashCode not designed";
		return 42; // any arbitrary constant will do
	}

	/**
	 * A found path is cached until code or color changes. A miss returns "" without retrying. A
	 * type other than P, S or M also ends as "".
	 */
	public synchronized String getImagePath() {
		// cargar una imagen si no hay una cargada y setear atributo
		if (hasImage) {
			if (imagePath == null) {
				File imageFile = null;

				if (this.isSet()) {
					imageFile = Catalog.instance().getSetImage(this.getCode());
				} else if (this.isPart()) {
					imageFile = Catalog.instance().getPartImage(this.getCode(), this.getColorCode());
				} else if (this.isMinifig()) {
					imageFile = Catalog.instance().getMinifigImage(this.getCode());
				}

				if (imageFile != null) {
					imagePath = imageFile.getAbsolutePath();
				} else {
					hasImage = false;
					imagePath = "";
				}

			}
		}
		return imagePath;
	}

	@Override
	public boolean equals(Object arg) {
		boolean res;
		CatalogItem anItem;

		// Anything that is not a CatalogItem, null included, is not equal.
		if (!(arg instanceof CatalogItem))
			return false;
		anItem = (CatalogItem) arg;

		res = super.equals(anItem);
		if (res == false) {
			// & evaluates every operand, so the lazy name and category lookups run on both items
			// even after an earlier mismatch.
			res = getCategoryName().equals(anItem.getCategoryName())
					& getCode().equals(anItem.getCode()) & getName().equals(anItem.getName())
					& this.getType() == anItem.getType();
		}
		return res;
	}
	
}
