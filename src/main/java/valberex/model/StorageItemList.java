/*
 * Keeps the loaded storage items in memory and mirrors deletions and container moves to the
 * database. It uses a DAO fetched on first use.
 */
package valberex.model;

import valberex.db.Invdb;
import valberex.db.StorageItemDAO;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * A list of StorageItem objects
 */

public class StorageItemList extends ArrayList<StorageItem> {

	private static final long serialVersionUID = 1L;
	private static StorageItemDAO myDAO = null;
	
   /*
    * I create and fill the item list
    */
   public StorageItemList(){
    	
		super();
	    try {
	       StorageItem.getAll(this);
	    } catch (ValberexAppException ex) {
	    	
	    }
		
    
   } 

   private static void getDAO() {
    	
   	if (myDAO == null) {
   		
   		myDAO = (StorageItemDAO) Invdb.instance().getDAOForClass("StorageItem");
   	}
   }

	public void deleteItem(StorageItem anItem) throws ValberexAppException {
	
		getDAO();
		// The row is deleted first, so a failing DAO call leaves the item in the list.
		myDAO.delete(anItem);
		remove(anItem);
	}

    /**
     * Counts only the items whose selection flag is set.
     */
    public int countVisibleItems() {
		int result = 0;
		Iterator<StorageItem> i = this.iterator();
		while (i.hasNext()) {
			if (i.next().isSelected()) {
				result++;
			}
		}
		return result;
	}

    /**
     * The database move runs first. Then each item in memory whose container id equals the source
     * is moved to the target.
     */
    public void changeContainer(String sourceContainer, String targetContainer) throws ValberexAppException {
    	
    	getDAO();
    	myDAO.changeContainer(sourceContainer, targetContainer);
    	Iterator<StorageItem> iItem = this.iterator();
    	while (iItem.hasNext()) {
			StorageItem cursor = iItem.next();
			if (cursor.getContainerId().equals(sourceContainer)) {
				cursor.setContainerId(targetContainer);
			}
		}
	}

}
