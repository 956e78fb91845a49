package valberex.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Representa la raíz del árbol jerárquico del catálogo.
 * <p>
 * Según el tipo de <i>item</i> <code>anItemType</code>, sirve para acceder a la
 * parte del catálogo que contiene la lista de <i>categories</i> con items del
 * tipo <code>itemType</code>.
 *   
 */

public class CatalogTree implements CatalogTreeNode {

	private ArrayList<Category> categories; // patron composite

	private char itemType; // filtro y patron composite

	/**
	 * Construye un <code>CatalogTree</code> leyendo todas las
	 * <code>Category</code> que tienen items del tipo pasado como argumento.
	 */
	public CatalogTree(char anItemType) {
		itemType = anItemType;
		categories = getAllCategoriesWithItemsOfType(anItemType);
	}

	/**
	 * Agrega una <i>categoría</i> a la lista.
	 * 
	 * @param aCategory La categoría a agregar
	 * 
	 * @return true si se pudo agregar la categoría, false en caso contrario.
	 */
	public boolean addCategory(Category aCategory) {
		// null is ignored and returns false; otherwise the category is parented to this tree.
		boolean res = false;
		if (aCategory != null) {
			res = categories.add(aCategory);
			aCategory.setParent(this);
		}
		return res;
	}

	/**
	 * Busca una categoría con <i>código</i> <code>aCategoryCode</code>. Primero
	 * busca en las categorías existentes, si no la encuentra, trata de crearla y
	 * agregarla a la lista. Si tampoco la encuentra en la bd, falla.
	 * 
	 * @return La <code>Category</code> correspondiente si se encontró la
	 *         categoría, null en caso contrario.
	 */
	public Category findCategoryCoded(String aCategoryCode) {
		Category aCategory = null;
		Category cursor;
		Iterator<Category> iCat;

		if (categories != null) {
			iCat = categories.iterator();
			while (iCat.hasNext()) {
				cursor = iCat.next();
				// Linear scan with equals, so a null aCategoryCode never matches a cached
				// category.
				if (cursor.getCode().equals(aCategoryCode)) {
					aCategory = cursor;
					break;
				}
			}
		}
		// A category loaded from the database is cached in this tree. A null result is not added,
		// so a later miss queries the database again.
		if (aCategory == null) {
			aCategory = Category.findCategoryCoded(aCategoryCode);
			addCategory(aCategory);
		}
		return aCategory;
	}

	/**
	 * Agrega el <i>item</i><code> anItem</code> al catálogo, a la <i>categoría
	 * </i> correspondiente según el código de categoría asociado al <i>item</i>.
	 * 
	 * @param anItem El <i>item</i> a agregar
	 * 
	 * @return <code>true</code> si el <i>item</i> fue agregado a la
	 *         <code>Category</code>, <code>false</code> en caso contrario.
	 */

	public boolean addItemToCategory(CatalogItem anItem) {
		// Returns false when the item's category is neither cached nor in the database.
		boolean result = false;
		// buscar la categoria del item
		Category aCategory = findCategoryCoded(anItem.getCategoryCode());
		if (aCategory != null) {
			result = aCategory.addItem(anItem);
		}

		return result;
	}

	/**
	 * Obtiene la cantidad de <i>categorías</i> del catálogo.
	 * 
	 * @return Integer con la cantidad de <i>categorías</i>.
	 */

	public int countCategories() {
		int result = 0;
		if (categories != null) {
			result = categories.size();
		}

		return result;
	}

	/**
	 * Destuye el catálogo y libera recursos.
	 */
	public void destroy() {
		Iterator<Category> i;
		Category cursor;

		// Each category drops its items and parent, and the list is emptied, so countCategories
		// then returns 0.
		if (categories != null) {
			// Iterar secuencialmente por las categorias
			i = categories.iterator();
			while (i.hasNext()) {
				cursor = i.next();
				cursor.destroy();
			}
			categories.clear();
		}
	}

	/**
	 * Busca un <i>item</i> con <i>código</i><code> aCode</code> del tipo de
	 * este catálogo.
	 * 
	 * @param aCode El <i>código</i> del <i>item</i> a encontrar
	 * 
	 * @return El <i>item</i> si existe, <code>null</code> en caso contrario
	 */

	public CatalogItem findItemCoded(String aCode) {
		return CatalogItem.findCatalogItemCoded(itemType, aCode);
	}

	/**
	 * Busca los <i>items</i> del tipo de este catálogo con <i>nombre</i> que
	 * contenga <code>searchText</code>.
	 * 
	 * @param searchText El <i>nombre</i> a buscar
	 * 
	 * @return La lista de <i>items</i> encontrados
	 */

	public ArrayList<CatalogItem> findItemsContaining(String searchText) {

		return CatalogItem.findCatalogItemsNamed(itemType, searchText);
	}

	private ArrayList<Category> getAllCategoriesWithItemsOfType( char aType) {
		ArrayList<Category> allCategoriesWithItemsOfType = Category.getAllCategoriesWithItemsOfType(this, aType);
		
		return allCategoriesWithItemsOfType;
	}

	public char getItemType() {
		return itemType;
	}

	/**
	 * Llena los <i>items</i> de la <i>categoría</i><code> aCategory</code>.
	 * 
	 * @param aCategory La <i>categoría</i> a llenar
	 */

	public void fillCategory(Category aCategory) {
		// Llamar a static de CatalogItem que llene la categoria con el tipo
		CatalogItem.fillCategoryWithType(aCategory, itemType);
	}

	// ---------------------------------------------------------------------------------
	// PATRON COMPOSITE
	// ---------------------------------------------------------------------------------
	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public int getChildCount() {
		return countCategories();
	}

	@Override
	public Object getChild(int position) {
		Object res = null;
		if (categories != null) {
			// position must be below getChildCount; null is returned only when categories is null.
			res = categories.get(position);
		}
		return res;
	}
	
	@Override
	public String toString() {
		return "Catálogo";
	}
}
