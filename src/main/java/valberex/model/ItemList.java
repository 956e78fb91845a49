/*
 * Holds the Item records of one set, stamping the list's set id on each item added and caching
 * part, extra-part and minifig totals. The count getters rebuild that cache through recount only
 * while the counted flag is false, and the methods here that change membership or quantities clear
 * the flag. Persistence goes through static Item calls (save, delete, getAllItems,
 * moveItemsTo/From), so most operations change an in-memory quantity and then write or delete the
 * stored record. The inventory methods compare each item's required quantity with its held
 * quantity to report what is missing, exceeding or complete.
 */
package valberex.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
 * Conjunto de registros de la clase representativa de piezas Lego, minifigs y sets. La clase hereda de 
 * ArrayList<Item> (Item[]) y añade funcionalidad. 
 * Esta clase implementa una versión mejorada de ArrayList que permite funcionalidades adicionales como guardado
 * y búsqueda en base de datos
 */
	
public class ItemList extends ArrayList<Item>{

	private static final long serialVersionUID = 4140383151340738963L;
	
	/**
	 * Cached totals, valid only while counted is true; recount refills all three together.
	 */
	private int myMinifigCount = 0;
	private int myPartCount = 0;
	private int myExtraPartCount = 0;
	private boolean counted = false;
	/**
	 * Stays 0 until setSetId is called; add copies it onto every item that enters the list.
	 */
	private int setId;
	
	
	/**
	 * Each item's destroy runs before the list is cleared; resetting counted makes the next getter
	 * recount an empty list to zero.
	 */
	public void destroy() {  //borramos items
		this.forEach((anItem) -> anItem.destroy());
		this.clear();
		counted = false;
	}
	
	
	/**
	 * Establecemos el id de set al que pertenece la lista de items, y también de cada uno de los items
	 * @param aSetId
	 */
	
	public void setSetId(int aSetId) {
		setId = aSetId;
		// Only items already in the list are updated here; items added later receive the id in
		// add.
		this.forEach((anItem) -> anItem.setSetId(aSetId));
	}
	
	public int getSetId() {
		return setId;
	}
	
	
	@Override
	public String toString() {
		String res = "";

		res = "Items: " + this.size();
		
		return res;
	}
	
	/**
	 * Lazy: the loop in recount runs only on the first call after a change, and later calls return
	 * the cached value.
	 */
	public int countParts() {
		if (!counted) {
			recount();
		}
		return myPartCount;
	}
	
	public int countExtraParts() {
		if (!counted) {
			recount();
		}
		return myExtraPartCount;
	}
	
	/**
	 * Sum of non-extra and extra parts; minifigs are not included.
	 */
	public int countTotalParts() {
		return countParts() + countExtraParts();
	}
	
	public int countMinifigs() {
		if (!counted) {
			recount();
		}
		return myMinifigCount;
	}
	
	/**
	 * Por cada Item de la lista muestra en un HashMap de elementos exact/missing/extra, las cantidades
	 * 
	 * @return HashMap<String, Integer>
	 */
	
	public HashMap<String, Integer> countRequired() {
		// Capacity 6 with load factor 1 holds the six result keys without rehashing.
		HashMap<String, Integer> res = new HashMap<String, Integer>(6, 1);
		int[] results = new int[6];
		int parcial = 0;
		
		for (Iterator<Item> i = this.iterator(); i.hasNext();) {
			Item cursor = i.next();
			// parcial is the shortfall (required minus held). Required 5 and held 3 give 2:
			// existing +3, missing +2 and one incomplete type. Required 0 and held 0 give 0, which
			// counts as a complete type.
			parcial = cursor.getRequiredQuantity() - cursor.getQuantity();
			if (parcial >= 0) {
				results[0] += cursor.getQuantity();
				results[1] += parcial;
				if (parcial > 0) {
					results[4]++;
				} else
					results[3]++;
			} else {
				// A surplus with nothing required counts entirely as exceeding. Required 0 and
				// held 4 give exceeding +4 and one exceeding type.
				if (cursor.getRequiredQuantity() == 0) {
					results[2] -= parcial;
					results[5]++;
				} else {
					// A surplus on a required item counts only the required amount as existing.
					// Required 2 and held 5 add 2 and one complete type, and the other 3 are not
					// reported.
					results[0] += cursor.getRequiredQuantity();
					results[3]++;
				}
			}
		}
		res.put("EXISTING_PARTS", results[0]);
		res.put("MISSING_PARTS", results[1]);
		res.put("EXCEEDING_PARTS", results[2]);
		res.put("COMPLETE_TYPES", results[3]);
		res.put("INCOMPLETE_TYPES", results[4]);
		res.put("EXCEEDING_TYPES", results[5]);
		return res;
	}
	
	/**
	 * Every item is rescaled and saved even after a failed save. Items whose save failed keep the
	 * new in-memory quantity, and a single process error is thrown after the loop.
	 */
	public void addNewInstances(int initialCount, int finalCount) throws ValberexAppException {
				
		Item cursor;
		int numErrors  = 0;
		
		for (Iterator<Item> i = this.iterator(); i.hasNext();) {
			cursor = i.next();
			int tempCount = cursor.getQuantity();
			// Multiplication comes before division. Quantity 7, initial 2 and final 3 gives 21 / 2
			// = 10. initialCount must not be zero.
			cursor.setQuantity((tempCount * finalCount) / initialCount);
			
			try {
				Item.save(cursor);
			} catch (ValberexAppException anException) {
				numErrors++;
			}
			this.counted = false;
		}
		
		if (numErrors != 0) {
			ValberexAppException anExc;
			anExc = ValberexAppException.newProcessErrorException("Error al modificar el listado de piezas del set", "addNewInstances");
			throw anExc;
		}
	}
	
	
	
	/**
	 * Only selected items count. ITEM_TYPES counts records, while PARTS (extras included) and
	 * MINIFIGS add up quantities according to isPart.
	 */
	public HashMap<String, Integer> countVisibleItems() {
		int[] results = new int[3];
		HashMap<String, Integer> res = new HashMap<String, Integer>(3, 1);
		
		for (Iterator<Item> i = this.iterator(); i.hasNext();) {
			Item cursor = i.next();
			if (cursor.isSelected()) {
				results[0] ++;
				if (cursor.isPart()) {
					results[1] += cursor.getQuantity();
				} else {
					results[2] += cursor.getQuantity();
				}
			}
			
		}
		res.put("PARTS", results[1]);
		res.put("MINIFIGS", results[2]);
		res.put("ITEM_TYPES", results[0]);
		return res;
	}
	
	/**
	 * Any item for which isPart is false is counted as a minifig.
	 */
	private void recount() {

		myPartCount = 0;
		myExtraPartCount = 0;
		myMinifigCount = 0;
		
		for (Iterator<Item> i = this.iterator(); i.hasNext();) {
			Item cursor = i.next();
			if (cursor.isPart()) {
				if (cursor.isExtra()) {
					myExtraPartCount += cursor.getQuantity();
				} else {
					myPartCount += cursor.getQuantity();
				}
			} else {
				myMinifigCount += cursor.getQuantity();
			}
		}
		
		counted = true;
		
	}

	/**
	 * Añade un registro a la lista, asignándole el id de set de la lista
	 * 
	 * @param anItem El registro que se quiere añadir
	 * 
	 * @return true si se ha añadido el registro a la lista
	 * 
	 */
	@Override
	public boolean add(Item anItem) {
		// Overwrites the item's own set id with the list's, so items taken from another set are
		// reassigned.
		anItem.setSetId(getSetId());
		counted = false;
		return super.add(anItem);
	}
	
	/**
	 * Merges by keys: a matching item gains the incoming quantity, otherwise the argument is
	 * appended and flagged as a new record. On an empty list the match is looked up through
	 * Item.getOne rather than in the list.
	 */
	public Item addItem(Item anItem) {
			
		Item oldItem = null;
		
		if (this.size() == 0) {
			oldItem = Item.getOne(anItem, false);
		} else {
			oldItem = findItemWithKeys(anItem);	
		}
		
		if (oldItem == null) {
			this.add(anItem);
			oldItem = anItem;
			oldItem.setSetId(setId);
			oldItem.setIsNewRecord(true);
		} else {
			// The item returned is the matched one, not the argument, so callers must use the
			// return value.
			oldItem.addQuantity(anItem.getQuantity());
		}
		
		counted = false;
		
		return oldItem;
	}
	
	/**
	 * If the save fails, the previous quantity is restored so memory matches storage, and the
	 * cached counts are left untouched.
	 */
	public Item setItemQuantity(Item anItem, int newValue) throws ValberexAppException {
		
		int oldValue = anItem.getQuantity();
		
		anItem.setQuantity(newValue);
		
		try {
			Item.save(anItem);
			counted = false;
			return anItem;
		} catch (ValberexAppException exc) {
			anItem.setQuantity(oldValue);
			throw exc;
		}
		
	}
	
	public Item saveItem(Item anItem) throws ValberexAppException {

		// The merged item is what gets saved, not necessarily the argument.
		Item newItem = addItem(anItem);
		Item.save(newItem);
	
		return newItem;
	}
	
	
	public void removeItem(Item anItem) {
		this.remove(anItem);
		counted = false;
	}
	
	/**
	 * The stored record is deleted first; if that throws, the item stays in the list.
	 */
	public void deleteItem(Item anItem) throws ValberexAppException {
		
		Item.delete(anItem);
		removeItem(anItem);
	}
	
	public Item findItemWithKeys(Item anItem) {
		
		Item res = null;
		int index = findItemIndexWithKeys(anItem);
		
		if (index >= 0) {
			res = this.get(index);
		}
		
		return res;
	}
	
	/**
	 * Linear scan that returns the index of the first item with the same keys, or -1 when none
	 * matches.
	 */
	public int findItemIndexWithKeys(Item anItem) {
		
		int res = -1, intCursor = -1;
		
		for (Iterator<Item> i = this.iterator(); i.hasNext();) {
			Item cursor = i.next();
			intCursor++;
			if (cursor.hasSameKeys(anItem)) {
				res = intCursor;
				break;
			}
		}
		
		return res;
	}
	
	
	public void loadAllItems() throws ValberexAppException {
		// This list itself is handed to Item.getAllItems to be filled.
		Item.getAllItems(this);
		counted = false;
	}
	
	public void unloadAllItems() {
		this.destroy();
	}
	

	
	/**
	 * Guarda en base de datos todos los registros existentes en la colección
	 * 
	 */
	
	public void saveAll() throws ValberexAppException {
		Item cursor;
		ValberexAppException anError = null;
		
		for (Iterator<Item> i = this.iterator(); i.hasNext();) {
			cursor = i.next();
			try {
				Item.save(cursor);
			} catch (ValberexAppException exc) {
				// A failed save does not stop the loop; the first error is thrown once every item
				// has been tried.
				if (anError == null)
					anError = exc;
			}
		}	
		if (anError != null)
			throw anError;
	}
		    
	/**
	 * Items whose quantity drops to zero or below after a non-zero change are deleted from storage
	 * and removed through the iterator, which avoids a ConcurrentModificationException. An empty
	 * list is an error.
	 */
	public void adjustInventory() throws ValberexAppException {
		if (this.size() > 0) {
			counted = false;

			for (Iterator<Item> i = this.iterator(); i.hasNext();) {
				Item setItem = i.next();
				int change = setItem.adjustQuantity();
				// Without braces, the following if is the whole body of this one.
				if (change != 0)

					if (setItem.getQuantity() <= 0) {
						Item.delete(setItem);
						i.remove();
					}
			}
		} else {

			throw ValberexAppException.newProcessErrorException("El set no tiene piezas asignadas",
					"ItemList:adjustInventory");
		}
	}
	
	
	/**
	 * Only a negative change can remove the item, and only once its quantity reaches zero or
	 * below. A null item is rejected as an invalid parameter.
	 */
	public int adjustInventoryForItem(Item anItem) throws ValberexAppException {
		
		int added = 0;
		
		if (anItem != null) {
			added = anItem.adjustQuantity();
			counted = false;
			
			if (added < 0) {
				if (anItem.getQuantity() <= 0) {
					Item.delete(anItem);
					this.remove(anItem);
				}
			}
		
		} else {
			throw ValberexAppException.newInvalidParamException("ItemList:addRequiredToItem");
		}
		
		return added;
	}
	
	
	public int importPartsToItem(Item anItem, int sourceCategory) throws ValberexAppException {
		
		int moved = 0;
		
		if (anItem != null) {
			// The shortfall is passed as is; when the item already holds its required amount this
			// is zero or negative.
			int amount = anItem.getRequiredQuantity()-anItem.getQuantity();
			moved = Item.moveItemsFrom(anItem, amount, sourceCategory);
			
			counted = false;
		} 
		
		return moved;
	}
	
	/*
	 * targetSetId: the id of where the items are going to,
	 * amount: the number of parts to move
	 */
	
	public int exportPartsFromItem(Item anItem, int targetSetId, int amount) throws ValberexAppException {
		
		int moved = 0;
		
		if (anItem != null) {
			Item.moveItemsTo(anItem, amount, targetSetId);
			
			if (anItem.getQuantity() <= 0) {
				this.remove(anItem);
			}
			moved = amount;
			
			counted = false;
			
		} 
		
		return moved;
	}
	
	
	
	/**
	 * Items emptied by a negative change leave the list through the iterator, with no Item.delete
	 * call here.
	 */
	public void completeInventory(int sourceCategory, int targetSetId) throws ValberexAppException {
		if (this.size() > 0) {

			for (Iterator<Item> i = this.iterator(); i.hasNext();) {
				Item setItem = i.next();
				int change = setItem.completeInventory(sourceCategory, targetSetId);
				if (change < 0) {
					if (setItem.getQuantity() <= 0) {
						i.remove();
					}
				}
			}
			counted = false;
			
		} else {
			throw ValberexAppException.newProcessErrorException("El set no tiene piezas asignadas",
					"ItemList:completeInventory");
		}
	}
	
	
	/**
	 * Moves each item's full quantity and empties the list; quantities 3 and 4 return 7. If a move
	 * throws, items already moved are gone from the list and the rest remain.
	 */
	public int moveItemsToSetId(int targetSetId) throws ValberexAppException {
		
		int count = 0, moved = 0;
		
		for (Iterator<Item> i = this.iterator(); i.hasNext();) {
			Item setItem = i.next();
			count = setItem.getQuantity();
			Item.moveItemsTo(setItem, count, targetSetId);
			i.remove();
			moved += count;
		}
		
		counted = false;
		
		return moved;
	}
	
	
	/**
	 * Returns 1 by default. With colour code 0 and a new container, every item with the same type
	 * and code in any colour gets that default storage, and the count of those items is returned
	 * instead.
	 */
	public int setStorageForItem(Item anItem, String aContainer, int aColorCode, int amount) throws ValberexAppException {
		
		int count = 1;
		String previous = anItem.getDefaultStorage();
		
		Item.setItemStorage(anItem, aContainer, aColorCode, amount);
			
		if (aColorCode == 0 && !aContainer.equals(previous)) {
			count = 0;
			for (Iterator<Item> i = this.iterator(); i.hasNext();) {
				Item cursor = i.next();
				if (cursor.getType() == anItem.getType() && (cursor.getCode().equals(anItem.getCode()))) {
					cursor.setDefaultStorage(aContainer);
					count++;
				}
			}
		
		} 
		
		return count;
		
		
	}
	
	
	public void verifyInventory(Set anInventory, boolean bIncludeExtras, int numberOfSets) 
						throws ValberexAppException {
		
		if (anInventory != null) {
			if (anInventory.countItems() > 0) {
				for (Iterator<Item> i = anInventory.getItemsIterator(); i.hasNext();) {
					Item inventoryItem = i.next();
					// Non-extra items always pass; extras pass only when bIncludeExtras is set.
					if (!inventoryItem.isExtra() || (inventoryItem.isExtra() && bIncludeExtras)) {
						Item setItem = findItemWithKeys(inventoryItem);
						if (setItem != null) {
							// Required becomes the inventory quantity times the number of sets: 4
							// per set over 3 sets is 12. List items missing from the inventory
							// keep their old required value.
							setItem.setRequiredQuantity(inventoryItem.getQuantity() * numberOfSets);
							
						} else {
							// Missing items enter with quantity 0, so each shows up as entirely
							// missing.
							Item aNewItem = new Item(inventoryItem.getCode(), inventoryItem.getType(), inventoryItem.getColorCode(), 0);
							aNewItem.setExtra(inventoryItem.isExtra());
							aNewItem.setRequiredQuantity(inventoryItem.getQuantity() * numberOfSets);
							addItem(aNewItem);
						}	
						counted = false;
					}
				}
			} else {
				throw ValberexAppException.newProcessErrorException("Inventario vacío.", 
							   "SetOperator:verifySetInventory");
			}
		} else {
			throw ValberexAppException.newInvalidParamException("SetOperator:verifySetInventory");
		}
	}

	/**
	 * Delegates the check to each item in turn; an empty list is an error.
	 */
	public void checkInventoryAvailability(int sourcePartsCategory) throws ValberexAppException {
		if (this.size() > 0) {

			for (Iterator<Item> i = this.iterator(); i.hasNext();) {
				Item setItem = i.next();
				setItem.checkInventoryAvailability(sourcePartsCategory);
			}
		} else {

			throw ValberexAppException.newProcessErrorException("El set no tiene piezas asignadas",
					"ItemList:checkInventoryAvailability");
		}
	}
	
}
