package valberex.model;

/**
 * <p>
 * Es el nodo del arbol jerarquico del catalogo
 *   
 */


public interface CatalogTreeNode {

	/**
	 * Implemented by CatalogTree, Category and CatalogItem; only CatalogItem is a leaf.
	 */
	public boolean isLeaf();
	public int getChildCount();
	public Object getChild(int index);

}
