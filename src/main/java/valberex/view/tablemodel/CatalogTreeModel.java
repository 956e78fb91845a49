package valberex.view.tablemodel;

import valberex.model.CatalogItem;
import valberex.model.CatalogTree;
import valberex.model.CatalogTreeNode;
import valberex.model.Category;

import java.util.ArrayList;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Modelo de datos del Arbol de catalogo.
 *
 */
public class CatalogTreeModel implements TreeModel {
	private char				itemType;
	private CatalogTree 		treeTop;

	// Constructor
	public CatalogTreeModel(char treeType) {
		super();
		
		itemType = treeType;
		
		// Crea un new CatalogTree como top del arbol
		treeTop = new CatalogTree(itemType);
	}

	public Object getRoot() {
		return treeTop;
	}

	public Object getChild(Object parent, int index) {
		// Every node given by this model is assumed to be a CatalogTreeNode; other objects throw
		// ClassCastException.
		return ((CatalogTreeNode)parent).getChild(index);
	}

	public int getChildCount(Object parent) {
		return ((CatalogTreeNode)parent).getChildCount();
	}

	public boolean isLeaf(Object node) {
		return ((CatalogTreeNode)node).isLeaf();
	}

	public int getIndexOfChild(Object parent, Object child) {
		return 0;  // Devuelve siempre un valor por defecto
	}

	// Busca un item en el arbol con un codigo dado
	public CatalogItem findItemCoded(String aCode) {
		return treeTop.findItemCoded(aCode);
	}
	
	// Busca los items que contiene un texto dado
	public ArrayList<CatalogItem> findItemsContaining(String searchText) {
		return treeTop.findItemsContaining(searchText);
	}
	
	// Sin efecto: el arbol es de solo lectura
	public void valueForPathChanged(TreePath path, Object newValue) {}
	
	/**
	 * Listeners are not kept, so no change event ever reaches a view from this model.
	 */
	public void addTreeModelListener(TreeModelListener listener) {}
	
	public void removeTreeModelListener(TreeModelListener listener) {}
	
	// Dado un item calcula la ruta del arbol (categorias) que llegan a el 
	public TreePath getPathTo(CatalogItem anItem) {
		TreePath res = null;
		// A null item gives a null path.
		if (anItem != null) {
			res = new TreePath(treeTop);
			
			// Localiza la categoria del Item
			Category aCategory = treeTop.findCategoryCoded(anItem.getCategoryCode());
			// Carga los items de la categoria si aun no se han cargado
			if (aCategory.countItemTypes() == 0) {
			    // Fills the category only while it has no item types, so a category that is
			    // already loaded is not filled again.
			    CatalogItem.fillCategoryWithType(aCategory, anItem.getType());
			}
			// The path always has three levels: root, category, item.
			res = res.pathByAddingChild(aCategory);

			// Una el item a la Categoria
			res = res.pathByAddingChild(anItem);
		}
		
		return res;
	}
	
	// Destructor - Libera toda la memoria utilizada por los elementos del arbol
	public void destroy() {
		// After this treeTop is null: getRoot returns null and the finders and getPathTo throw
		// NullPointerException.
		treeTop.destroy();
		treeTop = null;
	}
}
