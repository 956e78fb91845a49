package valberex.model;

import valberex.db.CategoryDAO;
import valberex.db.Invdb;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>
 * Es una categoría de la jerarquía del catálogo.
 * <p>
 * Una categoría tiene un <i>parent</i> (el <code>CatalogTree</code>) y una
 * colección de <code>CatalogItem</code>.
 *   
 */

public class Category implements CatalogTreeNode {

	private static CategoryDAO myDAO = null;

	/**
	 * null means not filled yet; only addItem creates the list.
	 */
	private ArrayList<CatalogItem> items;
	private String code, name, location;

	private CatalogTree parent = null;

	// ---------------------------------------------------------------------------------
	// FACTORY
	// ---------------------------------------------------------------------------------

	/**
	 * Crea una categoría.
	 */
	public Category() {

		code = "";
		name = "";
		items = null;
	}

	/**
	 * Crea una categoría con <i>código</i> <code>aCategory</code> y <i>nombre</i>
	 * <code>aCategoryName</code>.
	 */
	public Category(String aCategory, String aCategoryName) {
		code = aCategory;
		name = aCategoryName;
		items = null;
	}

	// ---------------------------------------------------------------------------------
	// DATA
	// ---------------------------------------------------------------------------------
	private static void getDAO() {
		if (myDAO == null) {
			myDAO = (CategoryDAO) Invdb.instance().getDAOForClass("Category");
		}
	}

	/**
	 * Elimina una <code>Category</code> de la base de datos
	 * 
	 * @param aCategory La <i>categoría</i> a eliminar
	 * 
	 * @throws ValberexAppException
	 */

	public static void delete(Category aCategory) throws ValberexAppException {
		// Elimina sin verificacion, independientemente de las referencias en
		// items
		getDAO();
		myDAO.delete(aCategory);
	}

	/**
	 * Encuentra la categoría con <code>categoryCode</code> como código.
	 * 
	 * @param categoryCode El código de la categoría a buscar
	 * 
	 * @return La categoría encontrada, o <code>null</code> si no existe
	 */
	public static Category findCategoryCoded(String categoryCode) {
		getDAO();
		return myDAO.getCode(categoryCode);
	}

	/**
	 * 
	 * @return Una colección con todas las categorías almacenadas
	 */
	public static ArrayList<Category> getAllCategories() {
		getDAO();
		// Unchecked cast of the DAO's getAll result.
		return (ArrayList<Category>) myDAO.getAll();
	}

	/**
	 * Graba en la base de datos la <i>categoría</i> <code>aCategory</code>. Si la
	 * categoría es nueva, agrega un registro en la base. Si la categoría ya
	 * existe, actualiza el registro existente con los datos pasados.
	 */
	public static void save(Category aCategory) throws ValberexAppException {
		getDAO();
		myDAO.save(aCategory);
	}

	/**
	 * Obtiene una colección con todas las categorías que tienen CatalogItem del
	 * tipo <code>type</code> almacenadas.
	 * 
	 * @param type El tipo de <i>item</i> buscado
	 * 
	 * @return La colección de categorías
	 */
	public static ArrayList<Category> getAllCategoriesWithItemsOfType(CatalogTree tree, char type) {
		getDAO();
		return myDAO.getAllWithType(tree, type);
	}

	/**
	 * 
	 * @return El total de categorías almacenadas
	 */
	public static int countCategories() {
		int res = 0;

		getDAO();
		if (myDAO != null) {
			res = myDAO.count();
		}

		return res;
	}

	/**
	 * Elimina las categorías que no son padre de ningún CatalogItem
	 * 
	 * @throws ValberexAppException
	 */

	public static void deleteUnused() throws ValberexAppException {
		getDAO();
		myDAO.deleteUnused();
	}

	@Override
	public String toString() {
		String res = "";
		res = this.name + " (" + this.code + ")";
		return res;
	}

	// ---------------------------------------------------------------------------------
	// GETTERS Y SETTERS
	// ---------------------------------------------------------------------------------

	public String getCode() {
		return code;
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
	 * Agrega un Item a la lista.
	 * 
	 * @param anItem El item a agregar
	 * 
	 * @return false si el item es nulo, true si se realizo la insercion
	 */

	public boolean addItem(CatalogItem anItem) {
		// The list is created even when anItem is null, which already counts as filled for
		// getChildCount.
		boolean res = false;
		if (items == null) {
			items = new ArrayList<CatalogItem>(1);
		}
		if (anItem != null) {
			res = items.add(anItem);
		}
		return res;
	}

	public CatalogItem findItemCoded(char aType, String aCode) {
		CatalogItem anItem;
		Iterator<CatalogItem> i;

		anItem = null;
		if (items != null) {
			i = items.iterator();
			while (i.hasNext()) {
				CatalogItem cursor = i.next();
				// Code must match exactly and type must match; the first match wins.
				if (cursor.getCode().equals(aCode) && aType == cursor.getType()) {
					anItem = cursor;
					break;
				}
			}
		}
		return anItem;
	}

	public CatalogItem findItemNamed(char aType, String aText) {
		CatalogItem anItem;
		Iterator<CatalogItem> i;

		anItem = null;
		if (items != null) {
			i = items.iterator();
			while (i.hasNext()) {
				CatalogItem cursor = i.next();
				String itemName = cursor.getName();
				// Case-sensitive substring match that returns only the first hit. getName may
				// query the DAO for each item.
				if (itemName.contains(aText) && aType == cursor.getType()) {
					anItem = cursor;
					break;
				}
			}
		}
		return anItem;
	}

	public int countItemTypes() {
		int res = 0;
		if (items != null) {
			res = items.size();
		}
		return res;
	}

	public void destroy() {
		if (items != null) {
			items.clear();
			items = null;
		}
		// After destroy, parent is null, so a later getChildCount on this category throws
		// NullPointerException.
		parent = null;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	// ---------------------------------------------------------------------------------
	// PATRON COMPOSITE
	// ---------------------------------------------------------------------------------
	@Override
	public boolean isLeaf() {
		return false;
	}

	/**
	 * parent must be set, as CatalogTree.addCategory does, before the first call; the first call
	 * fills items through parent.
	 */
	@Override
	public int getChildCount() {
		// Si es la primera vez que se consulta los hijos de esta categoria, hay que
		// llenar al categoria para mostrarla
		if (items == null)
			parent.fillCategory(this);

		return countItemTypes();
	}

	@Override
	public Object getChild(int position) {
		// Returns null until getChildCount has filled the category.
		Object res = null;
		if (items != null) {
			res = items.get(position);
		}
		return res;
	}

	public void setParent(CatalogTree aCatalog) {
		parent = aCatalog;
	}

	public int hashCode() {
		// Every instance hashes to 42; with assertions enabled this throws AssertionError.
		assert false : "hashCode not designed";
		return 42; // any arbitrary constant will do
	}

	public boolean equals(Object arg) {
		boolean res;
		Category aCategory;

		// A non-Category argument, null included, is not equal. Only code and name are compared;
		// location and items are ignored.
		if (!(arg instanceof Category))
			return false;
		aCategory = (Category) arg;

		res = super.equals(aCategory);
		if (res == false) {
			res = code.equals(aCategory.getCode()) & name.equals(aCategory.getName());
		}
		return res;
	}
}
