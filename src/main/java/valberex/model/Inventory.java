/*
 * Gives the application one shared view of all sets and tags, held in a SetList and a TagList that
 * are built when the singleton is constructed. The constructor links sets to tags only when both
 * lists are non-empty. Adding and deleting sets keeps the in-memory list and the database in step.
 * verifySetInventory and checkForSet pass a temporary Set to the Catalog and then hand it to the
 * real set for comparison.
 */
package valberex.model;

import java.util.ArrayList;

public class Inventory {
	private SetList sets = new SetList();
	private TagList tags = new TagList();
	private static Inventory instance=null;

	/**
	 * A link failure is dropped, leaving sets and tags unlinked instead of failing construction.
	 */
	public Inventory() {
		if (sets.size() > 0 && tags.size() > 0) {
			try {
				SetTagLink.getAllLinks(sets, tags);
			} catch (ValberexAppException e) {
			}
		}
	}

	/**
	 * Static accessor to Inventory instance
	 * 
	 * @return An instance of the Inventory singleton
	 */
	public static Inventory instance() {
		if (instance == null) {
			instance = new Inventory();
		}
		
		return instance;
	}
	
	public TagList getTagList() {
		return tags;
	}

	public SetList getSetList() {
		return sets;
	}
	
	/*
	 * Returns the complete set of items for all list of parts/sets
	 */
	public Set loadWholeInventory() throws ValberexAppException {
		// The empty code and name make this a scratch set that only gathers items through
		// loadAllItems.
		Set newSet = new Set("", "");
		
		if (sets != null) {
			newSet.loadAllItems();
		}
		
		return newSet;
	}

	public Set addSet(String aSetCode, String aSetName) throws ValberexAppException {
		Set aSet = null;

		// A whitespace-only code or name counts as empty; a null argument throws
		// NullPointerException at trim.
		if (aSetCode.trim().isEmpty() || aSetName.trim().isEmpty()) {
			throw ValberexAppException.newInvalidParamException("Inventory:addSet");
		} else {
			aSet = new Set(aSetCode, aSetName);
			try {
				addSet(aSet);
			} catch (ValberexAppException anException) {
				aSet = null;
				throw anException;
			}					
		}
		
		return aSet;
	}

	public void addSet(Set aSet) throws ValberexAppException {		
		if (aSet != null) {
			// Saves only when SetList accepts the set, so a rejected add writes nothing and raises
			// no error.
			if (sets.addSet(aSet)) {
				Set.save(aSet);
				// Once saved, later counts and moves read the set's parts from the database
				aSet.unloadAllItems();
			}
		} else {
			throw ValberexAppException.newInvalidParamException("Inventory:addSet");
		}
	}
	
	/**
	 *	Removes a Set from the list AND calls the object delete method 
	 */
	public void deleteSet(Set aSet) throws ValberexAppException {	
		if (aSet != null) {
			// The set leaves the list before the database delete, so a failing delete still leaves
			// it out of memory.
			sets.deleteSet(aSet);
			Set.delete(aSet);
		}
	}

	public int countSets() {
		return sets.size();
	}

	public int countTags() {
		return tags.size();
	}
	
	public void destroy() {
		if (sets != null) {
			sets.destroy();
		}
	}

	public Set findSetWithId(int anId) {
		return sets.findSetWithId(anId);
	}

	public ArrayList<Set> findSetsWithCode(String aCode) {
		return sets.findSetsWithCode(aCode);
	}

	public ArrayList<Set> findSetsWithTag(String aTag) {
		Tag theTag = tags.findTag(aTag);
		ArrayList<Set> result;
		// An unknown tag gives a new empty list, never null.
		if (theTag != null) {
			result = theTag.getSets();
		} else {
			result = new ArrayList<Set>(0);
		}
		return result;
	}
	
	public void verifySetInventory(Set aSet, boolean useExtraParts) throws ValberexAppException {
		
		if (aSet != null) {
			Set anInventory = new Set(aSet.getCode(), aSet.getName());
						
			// getSetInventory receives the scratch set and returns a count; only a positive count
			// goes on to the comparison, otherwise a process error is thrown.
			int numItems = Catalog.instance().getSetInventory(anInventory);
			if (numItems > 0) {
				aSet.verifyInventory(anInventory, useExtraParts);
			} else {
				throw ValberexAppException.newProcessErrorException("No se ha podido obtener el inventario del set", "Inventory:verifySetInventory");				
			}
		}
	}

	public void checkForSet(Set aSet, int sourcePartsCategory) throws ValberexAppException {
		
		// Unlike verifySetInventory, a null set here is an error instead of a no-op.
		if (aSet != null) {
			Set anInventory = new Set(aSet.getCode(), aSet.getName());
						
			int numItems = Catalog.instance().getSetInventory(anInventory);
			if (numItems > 0) {
				aSet.checkInventory(anInventory, sourcePartsCategory);
			} else {
				throw ValberexAppException.newProcessErrorException("No se ha podido obtener el inventario del set " + aSet, "Inventory:checkForSet");				
			}
		} else {
			throw ValberexAppException.newInvalidParamException("Inventory:checkForSet");			
		}
	}	
}
