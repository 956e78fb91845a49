/*
 * Represents a quantity of one catalog part in one color within a set, with data access through an
 * item DAO that is fetched from Invdb on first use and shared by all items. Besides saving and
 * deleting single records, it moves pieces between sets. moveItemsTo splits a quantity off into
 * another set's record, and moveItemsFrom gathers pieces from available records in a source
 * category; both mark every touched set as modified. adjustQuantity and completeInventory bring
 * the quantity to requiredQuantity, the first by rewriting the count and the second by moving
 * pieces.
 */
package valberex.model;

import valberex.db.Invdb;
import valberex.db.ItemDAO;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;

public class Item extends CatalogItem {
	/**
	 * Detail kinds passed through getItemDetail to the data access object.
	 */
	public static final int DETAIL_COLORS=1;
	public static final int DETAIL_SETS=2;
	public static final int DETAIL_PARTS=3;

	private static ItemDAO myDAO = null;

	private int setId;
	protected int quantity;
	protected int requiredQuantity = 0;
	protected boolean extra = false;
	private ImageIcon imageIcon = null;
	/**
	 * clone copies this flag, and moveItemsTo sets it true on the target copy before getOne fills
	 * it.
	 */
	private boolean isNewRecord = true;
	private boolean isSelected = true;
	/**
	 * Null means not yet looked up; getDefaultStorage fills it on demand.
	 */
	private String defaultStorage = null;
	
	public Item(String anItemCode, char anItemType, String aColorCode, int aNumber) {
		super();
		
		this.code = anItemCode;
		this.type = anItemType;
		
		this.colorCode = aColorCode;
		this.quantity = aNumber;
		this.extra = false;
	}

	public Item(StorageItem aStorageItem) {
		// Starts with quantity 1, and the numeric color code becomes its decimal string.
		this(aStorageItem.getItemCode(), aStorageItem.getItemType(), String.valueOf(aStorageItem.getColorCode()), 1);
	}	
	
	public void setQuantity(int aNumber) {
		if (aNumber != this.quantity) {
			this.quantity = aNumber;
		}
	}
	
	public void addQuantity(int aNumber) {
		this.quantity += aNumber;
	}	
	
	private static void getDAO() {
		if (myDAO == null) {
			myDAO = (ItemDAO) Invdb.instance().getDAOForClass("Item");
		}
	}

	public static void getAllItems(ItemList anItemList) throws ValberexAppException {
		getDAO();
		
		myDAO.getAllItems(anItemList);
	}

	public static void save(Item anItem) throws ValberexAppException {
		 getDAO();
		 myDAO.save(anItem);
	}

	public static void delete(Item anItem) throws ValberexAppException {
		getDAO();
		myDAO.delete(anItem);
	}
	
	public static void deleteSetItems(int aSetId) throws ValberexAppException {
		getDAO();
		myDAO.deleteSetItems(aSetId);
	}

	public static void deleteUnused() throws ValberexAppException {
		getDAO();
		myDAO.deleteUnused();

	}
	public static void markSetAsModified(int aSetId) {
		// Throws NullPointerException when the inventory has no set with this id.
		Inventory.instance().findSetWithId(aSetId).markAsModified();
	}
	
	/**
	 * Copies keys, quantity, extra flag, names and new-record flag; set id, required quantity,
	 * storage, image and selection keep their defaults.
	 */
	public static Item clone(Item anItem) {
		Item newItem = new Item(anItem.getCode(), anItem.getType(), anItem.getColorCode(), 0);
		newItem.setQuantity(anItem.getQuantity());
		newItem.setExtra(anItem.isExtra());
		newItem.setName(anItem.getName());
		newItem.setColorName(anItem.getColorName());
		newItem.setIsNewRecord(anItem.isNewRecord());
		return newItem;
	}
	
	public static Item getOne(Item copy, boolean bFillData) {
		getDAO();
		return myDAO.getOne(copy, bFillData);
	}

	public static ArrayList<Object> getItemDetail(Item anItem, int detailType) {
		getDAO();
		return myDAO.getItemDetail(anItem, detailType);
	}

	public static ArrayList<Object> getItemUsage(Item anItem) throws ValberexAppException {
		getDAO();
		return myDAO.getItemUsage(anItem);
	}

	public static ArrayList<Object> getItemStorage(Item anItem) throws ValberexAppException {
		getDAO();
		return myDAO.getItemStorage(anItem);
	}
	
	public static void setItemStorage(Item anItem, String aContainer, int aColorCode, int amount) throws ValberexAppException {
		getDAO();
		myDAO.setItemStorage(anItem, aContainer, aColorCode, amount);
	}
	
	/**
	 * Example: moving 3 from a record of 5 leaves 2 and saves it, while moving 5 leaves 0 and
	 * deletes the record.
	 */
	public static void moveItemsTo(Item setItem, int amount, int targetSetId) throws ValberexAppException {
		Item targetSetItem;
		if (amount > 0) {
			targetSetItem = Item.clone(setItem);	// Clones from original part for the same part and color
			targetSetItem.setSetId(targetSetId);
			targetSetItem.setIsNewRecord(true);
			targetSetItem.setQuantity(0);
			Item.getOne(targetSetItem, true);
			targetSetItem.addQuantity(amount);
			// The target set is marked before any save, so an unknown target id throws before
			// anything is written.
			Item.markSetAsModified(targetSetId);
			Item.save(targetSetItem);
			// subtract the amount from the original set part record and delete if <=0
			setItem.addQuantity(-1 * amount);
			if (setItem.getQuantity() <= 0) {
				Item.delete(setItem);
			} else {
				Item.save(setItem);				
			}
		} else {
			throw ValberexAppException.newInvalidParamException("Item:moveItemsTo");
		}
	}
	
	/**
	 * Removes amount parts for each available set (consumes inventory).
	 * 
	 * @param setItem Item to get parts
	 * @param amount Number of items to receive 
	 * @param sourceCategory ID for the category to look for parts
	 * @return Actual number of parts received
	 */
	public static int moveItemsFrom(Item setItem, int amount, int sourceCategory) throws ValberexAppException {
		ItemList anItemList;
		Item cursor;
		Iterator<Item> i;
		int stillLeft, partial, moved = 0;
		boolean done = false;

		getDAO();

		if (amount > 0) {
			anItemList = new ItemList();			
			// Fills anItemList with the records to draw from; their order decides which records
			// are drained first.
			myDAO.getAvailable(setItem, anItemList, sourceCategory);
			
			if (anItemList.size() > 0) {
				i = anItemList.iterator();
				stillLeft = amount;
				// Example: amount 7 over records of 3, 2 and 6 deletes the first two (5 moved),
				// then takes 2 from the third, leaving 4 and saving it, and returns 7. With only
				// records 3 and 2 the list runs out and 5 is returned.
				do {
					cursor = i.next();
					partial = cursor.getQuantity();
					// Every visited record's set is marked, including one that is only partly
					// drained.
					Item.markSetAsModified(cursor.getSetId());
					if (partial <= stillLeft) {
						setItem.addQuantity(partial);
						Item.delete(cursor);
						stillLeft -= partial;
						moved += partial;
						if (stillLeft == 0) {
							done = true;
						}
					} else {
						partial = stillLeft;
						setItem.addQuantity(partial);
						cursor.addQuantity(-1 * partial);	// Subtracts the amount
						stillLeft = 0;
						moved += partial;
						Item.save(cursor);
						done = true;
					}
					if (!i.hasNext()) {
						done = true;
					}
				} while (!done);
			}
			// The receiving record is saved once at the end, and only if something arrived.
			if (moved > 0) {
				Item.save(setItem);
			}
		} else {
			throw ValberexAppException.newInvalidParamException("Item:moveItemsFrom");
		}
		
		return moved;
	}
	
	public int getQuantity() {
		return quantity;
	}	
	
	public boolean isExtra() {
		return extra;
	}
	
	public void setExtra(boolean extra) {
		this.extra = extra;
	}

	public void setExtra(char cExtra) {
		// Only the character '1' counts as extra; '0' or 'Y' gives false.
		this.extra = (cExtra == '1');
	}
	
	public String getName() {
		// Looked up once from the catalog by type and code, and a miss is cached as "Not found",
		// so later calls do not search again.
		if (this.name == null) {
			CatalogItem aCatalogItem; 
			aCatalogItem = CatalogItem.findCatalogItemCoded(this.type, this.code);
			if (aCatalogItem != null) {
				this.name = aCatalogItem.getName();
			} else {
				this.name = "Not found";
			}
		}
		
		return this.name;
	}
	
	public boolean hasSameKeys(Item newItem) {
		boolean res = false;
		
		// The keys are code, color code, type and extra flag; set and quantity are left out.
		if (this.code.equals(newItem.getCode()) 
				&& (this.colorCode.equals(newItem.getColorCode()))
				&& this.type == newItem.getType()
				&& this.extra == newItem.isExtra()) {
			res = true;
		}
		
		return res;
	}
	
	/**
	 * Sets the number of pieces in the item to match the required quantity. 
	 * Returns the number of added pieces.
	 * 
	 * @return Number of added or subtracted pieces (0=no change)
	 */
	public int adjustQuantity() throws ValberexAppException {
		int added = 0;
		
		// Example: required 4 and held 1 gives 3 and saves quantity 4, while required 0 and held 2
		// gives -2.
		added = this.getRequiredQuantity()  - this.getQuantity();
		if (added != 0) {
			this.addQuantity(added);
			Item.save(this);
		}
		
		return added;
	}

	/**
	 * Moves pieces into or out of the item to match the required quantity. 
	 * Returns the number of moved pieces.
	 * 
	 * @return Number of pieces moved in or out (0=no change)
	 */
	public int completeInventory(int sourceCategoryId, int targetSetId) throws ValberexAppException {
		int toAdd = 0;
		int moved = 0;
		
		// Example: required 2, held 5 gives -3, so 3 pieces move to targetSetId and -3 is returned.
		// When targetSetId is not positive nothing moves and 0 is returned. A positive gap may be
		// only partly filled.
		toAdd = this.getRequiredQuantity()  - this.getQuantity();
		if (toAdd != 0) {
			if (toAdd > 0) {
				moved = Item.moveItemsFrom(this, toAdd, sourceCategoryId);
			} else {
				if (targetSetId > 0) {
					Item.moveItemsTo(this, -1*toAdd, targetSetId);
					moved = toAdd;
				}
			}
		}
		
		return moved;
	}
	
	@Override
	public int hashCode() {
		assert false : "hashCode not designed";
		return 42; 
	}

	@Override
	public boolean equals(Object arg) {
		// Equal means same keys plus same set and same quantity. Anything that is not an Item,
		// null included, is not equal.
		if (!(arg instanceof Item))
			return false;
		Item anItem = (Item) arg;
		boolean res;
		
		res = this.hasSameKeys(anItem);
		if (res) {
			res = ((this.setId == anItem.getSetId()) & (this.quantity == anItem.getQuantity()));
		}

		return res;
	}

	public int getSetId() {
		return setId;
	}

	public void setSetId(int aSetId) {
		this.setId = aSetId;
	}

	public int getRequiredQuantity() {
		return requiredQuantity;
	}

	public void setRequiredQuantity(int aRequiredQuantity) {
		this.requiredQuantity = aRequiredQuantity;
	}

	public String getDefaultStorage() {
		// An empty string from the DAO is cached for good, while a null result or a failure leaves
		// the field null so the next call tries again.
		if (this.defaultStorage == null) {
			try {
				getDAO();
				this.defaultStorage = myDAO.getItemDefaultStorage(this);
			} catch (Exception e) {
			}
		}
		return defaultStorage;
	}

	public void setDefaultStorage(String aContainer) {
		this.defaultStorage = aContainer;
	}
	
	public boolean hasDefaultStorage() {
		boolean res = false;

		// Reads only the field, so this stays false until getDefaultStorage or setDefaultStorage
		// has filled it.
		if (this.defaultStorage != null && !this.defaultStorage.equals("")) {
			res = true;
		}
		
		return res;
	}

	public int getAvailability() {
		int res = 0;
		
		try {
			getDAO();
			// Any failure gives 0, the same as no available pieces.
			res = myDAO.getItemAvailability(this);
		} catch (Exception e) {
		}
		
		return res;
	}

	/**
	 * Drops only the cached icon; a later getImage builds it again while hasImage is true.
	 */
	public void destroy() {
		this.imageIcon = null;
	}

	public synchronized ImageIcon getImage() {
		// Synchronized so concurrent callers build the icon once; an empty path clears hasImage,
		// after which calls skip the lookup and return null.
		if (this.imageIcon == null && this.hasImage) {
			this.imagePath = this.getImagePath();
			if (this.imagePath.equals("")) {
				this.hasImage = false;
			} else {
				this.imageIcon = new ImageIcon(this.imagePath);
			}
		}

		return this.imageIcon;
	}

	public boolean isNewRecord() {
		return isNewRecord;
	}

	public void setIsNewRecord(boolean aBoolean) {
		this.isNewRecord = aBoolean;
	}

	public void checkInventoryAvailability(int sourcePartsCategory) throws ValberexAppException {
		getDAO();
		myDAO.getItemAvailabilityCount(this, sourcePartsCategory);
	}

	public void setSelected(boolean anOption) {
		this.isSelected = anOption;
	}

	public boolean isSelected() {
		return this.isSelected;
	}
}
