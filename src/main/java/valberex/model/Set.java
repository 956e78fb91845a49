package valberex.model;

import valberex.db.Invdb;
import valberex.db.SetDAO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A set with its item list, cached part and minifig counts, and its tag links. All sets share one
 * lazily fetched DAO.
 */
public class Set extends CatalogItem {

	// OPERACIONES
	private static SetDAO		myDAO = null;

	// ATRIBUTOS
	private int		setId = 0;
	/**
	 * Created in initialize and never reassigned, so getItemsIterator and the count methods never
	 * meet null.
	 */
	private ItemList items = null;
	
    // Counting
	private int myMinifigCount = 0;
	private int myPartCount = 0;
	private int myExtraPartCount = 0;
	/**
	 * When true, the cached counts came from the database and are reused until markAsModified or
	 * unloadAllItems clears this flag.
	 */
	private boolean counted = false;
	
	// Selection
	private ArrayList<SetTagLink> links = null;
    private boolean isSelected = true;
    private int    numSelectedTags = 0;

    private int quantity = 1;
    
    public Iterator<Item> getItemsIterator() {
    	return items.iterator();
    }

    // CONSTRUCTORS
	public Set() {
		initialize();
	}
	public Set(String aCode, String aName) {
		initialize();
		setCode(aCode);
		this.name = aName;
	}
	public Set(CatalogItem anItem) throws ValberexAppException {
		initialize();
		if(anItem == null || !anItem.isSet()) throw ValberexAppException.newInvalidParamException("Set:Constructor");
		setCode(anItem.getCode());
		setName(anItem.getName());
	}
	/**
	 * Every constructor calls this first, so type and items exist before setCode or setSetId runs.
	 */
	private void initialize() {
		type = 'S';
		items = new ItemList();
	}
	public void destroy() {
		items.destroy();
		if(links != null) {
			links.clear();
			links = null;
		}
	}

	// GETTER AND SETTERS
	@Override
	public void setCode(String aCode) {
		code = aCode;
	}
	public int getSetId() {
		return setId;
	}
	public void setSetId(int aSetId) {
		setId = aSetId;
		// Keeps the list's set id in step with this set.
		items.setSetId(aSetId);
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
    public boolean isSelected() {
    	return isSelected; 
    }
    /**
     * Storage is written only when the value actually changes. Storage errors are swallowed, so
     * the flag in memory may differ from the stored one. Returns 1 when selected, 0 otherwise.
     */
    public int setSelected(boolean selection) {
    	boolean previous = isSelected;
    	isSelected = selection;
    	if(previous != selection) {
    		try {
    			Set.saveSelectionStatus(this);
    		}
    		catch(Exception e) {}
    	}
    	return isSelected?1:0;     
    }
	public ItemList getItems() {
		return items;
	}

	// BÚSQUEDAS
	public void markAsModified() {
		this.counted = false;
	}

	public int countItems() {
		return items.size();
	}

	
    /** 
     * Recuenta las piezas consultando la base.
     */
    public void recount() {
    	// Counts are zeroed first. If the DAO fails they read 0 and counted stays false, so the
    	// next count call retries.
    	myExtraPartCount = 0;
    	myPartCount      = 0;
    	myMinifigCount   = 0;	
    	try {
    		Set.getDAO();
    		Set.myDAO.getCounts(this);
    		this.counted = true;
    	}
    	catch(ValberexAppException e) {}
    }
    
    /**
     * Actualiza el contador correspondiente al tipo de ítem
     * (partes, partes extra o minifigs).
     */
    public void setCount(char anItemType, boolean isExtra, int aQuantity) {
    	// Item types other than 'P' and 'M' are ignored.
    	if(anItemType == 'P') {
    		if(isExtra)
    			myExtraPartCount = aQuantity;
    		else
    			myPartCount = aQuantity;
    	}
    	else if(anItemType == 'M') {
    		myMinifigCount = aQuantity;
    	}
    }
    
    // Si ya tengo el item list cargado, cuento en la lista, si no
    // recurro a la base (solo una vez).
	public int countMinifigs() {
		// A loaded list takes priority over cached database counts. With an empty list, the
		// database is queried only while counted is false.
		if(items.size() > 0) {
			myMinifigCount = items.countMinifigs();
		}
		else if(!counted){
			recount();
		}
		return myMinifigCount;
	}


	public int countParts() {
		if(items.size() > 0) {
			myPartCount = items.countParts();
		}
		else if(!counted){
			recount();
		}
		return myPartCount;
	}
	
	public int countExtraParts() {
		if(items.size() > 0) {
			myExtraPartCount = items.countExtraParts();
		}
		else if(!counted){
			recount();
		}
		return myExtraPartCount;
	}

	public int countTotalParts() {
		return countExtraParts() + countParts();
	}
	
	public void changeQuantity(int newQuantity) 
			throws ValberexAppException {
		
		int oldQuantity = getQuantity();
		// A quantity of zero, a negative one or the current one does nothing. The items are
		// loaded, extended, saved and then unloaded, so later counts come from the database again.
		if(newQuantity > 0 && newQuantity != oldQuantity) {
			loadAllItems();
			items.addNewInstances(oldQuantity, newQuantity);
			setQuantity(newQuantity);
			Set.save(this);
			unloadAllItems();
		}
	}
	
	//ITEMS
	public Item addItem(Item anItem) {
		return items.addItem(anItem);
	}
	public Item addAndSaveItem(Item anItem) 
			throws ValberexAppException {
		anItem.setSetId(this.setId);
		return items.saveItem(anItem);
	}
	public void deleteItem(Item anItem) 
			throws ValberexAppException{
		items.deleteItem(anItem);
	}
	public void loadAllItems() throws ValberexAppException {
		items.destroy();
		items.loadAllItems();
	}

	public void unloadAllItems() {
		items.destroy();
		counted = false;
	}
	
	
	public boolean removeTag(Tag aTag) 
			throws ValberexAppException{

		boolean result = false;
		SetTagLink aLink = getLinkToTag(aTag);
		if(aLink != null) {
			// The selected-tag counter drops before the storage delete and is not restored if that
			// delete throws.
			if(aTag.isSelected()) {
				updateSelectedTags(false);
			}
			try {
				SetTagLink.delete(aLink);
				result = SetTagLink.destroyLink(aLink);
			}
			catch(ValberexAppException exc) {
				result = false;
				throw exc;
			}
		}
		return result;
	}
	
	public void addTag(Tag aTag) 
			throws ValberexAppException{

		SetTagLink aLink = new SetTagLink(this, aTag);
		try {
			SetTagLink.save(aLink);
			aLink.connect();
		}
		catch(ValberexAppException exc) {
			throw exc;
		}
	}
	

	public int countSelectedTags() {
		return numSelectedTags;
	}

	public int countTags() {
		return links != null ? links.size():0;
	}

	/**
	 * There is no lower bound, so unbalanced calls can make the counter negative.
	 */
	public void updateSelectedTags(boolean addNew) {
		if(addNew)
			numSelectedTags++;
		else 
			numSelectedTags--;
	}
	
	public String getTagsAsString() {
		String res = "";
		boolean first = true;
		if(links != null) {
			Iterator<SetTagLink> i = links.iterator();
			while(i.hasNext()) {
				SetTagLink cursor = i.next();
				if(first) {
					res += cursor.getTag();
					first = false;
				}
				else 
					res += ", " + cursor.getTag();
			}
		}
		return res;
	}

	public void deleteSetTagLinks() 
			throws ValberexAppException {
		
		if(links != null) {
			int numLinks = links.size();
			for(int i = 0; i < numLinks; i++) {
				// Always reads index 0. The number of passes is fixed by the size taken before the
				// loop.
				SetTagLink aLink = links.get(0);
				SetTagLink.delete(aLink);
				SetTagLink.destroyLink(aLink);
			}
		}
		
	}
	
	public boolean addSetTagLink(SetTagLink aLink) {
		boolean res = false;
		if(aLink != null) {
			if(links == null) {
				links = new ArrayList<SetTagLink>(1);
			}
			res = links.add(aLink);
			if(res) {
				// The list is re-sorted after each add, so getTagsAsString and getLinkedTags
				// follow SetTagLink's natural order.
				Collections.sort(links);
			}
		}
		return res;
	}
	
	public boolean removeSetTagLink(SetTagLink aLink) {
		boolean res = false;
		if(aLink != null && links != null) {
			res = links.remove(aLink);
		}
		return res;
	}
	
	public boolean isLinkedToTag(Tag aTag) {
		if(getLinkToTag(aTag) != null)
			return true;
		return false;
	}
	
	public SetTagLink getLinkToTag(Tag aTag) {
		SetTagLink result = null;
		if(links != null) {
			Iterator<SetTagLink> iLink = links.iterator();
			SetTagLink cursor;
			while( iLink.hasNext() ){
				cursor = iLink.next();
				// This compares identity: the link must hold the same Tag instance, not just an
				// equal one.
				if(cursor.getTag() == aTag) {
					result = cursor;
					break;
				}
			}
		}		
		return result;
	}
		
	public Tag[] getLinkedTags() {
		Tag[] result = null;
		int arrayCursor = 0;
		if(links != null) {
			result = new Tag[links.size()];
			Iterator<SetTagLink> i = links.iterator();
			while(i.hasNext()) {
				SetTagLink cursor = i.next();
				result[arrayCursor] = cursor.getTag();
				arrayCursor++;
			}
		}
		else {
			// Never returns null; with no links the result is an empty array.
			result = new Tag[0];
		}
		return result;
	}
		
    // ////////////////////////////////////////////////////////////////
	//  Static Members
	// ////////////////////////////////////////////////////////////////
	
    private static void getDAO() {
    	
    	if(myDAO == null) {
    		myDAO = (SetDAO) Invdb.instance().getDAOForClass("Set");
    	}
    }
    
	public static void delete(Set aSet) 
			throws ValberexAppException {

		// Order: the set's items, then its tag links, then the set row, then in-memory cleanup.
		Set.getDAO();
		Item.deleteSetItems(aSet.getSetId());
		aSet.deleteSetTagLinks();
		myDAO.delete(aSet);
		aSet.destroy();
	}

	public static void saveSelectionStatus(Set aSet) 
			throws ValberexAppException {

		Set.getDAO();
		myDAO.saveSelectionStatus(aSet);
	}

	public static void resetSelectionStatus() 
			throws ValberexAppException {

		Set.getDAO();
		myDAO.resetSelectionStatus();
	}

	public static void getAllMySets(SetList setList) 
			throws ValberexAppException {

    	Set.getDAO();
		myDAO.getAll(setList);
	}

	public static void save(Set aSet) 
			throws ValberexAppException {

		Set.getDAO();
		if(aSet != null) {
			
			// A setId of 0 marks an unsaved set, which goes to saveNew. Items are saved afterwards
			// in both cases.
			if(aSet.getSetId() == 0) {
				myDAO.saveNew(aSet);
			}
			else {
				myDAO.save(aSet);
			}
			aSet.getItems().saveAll();
		}
	}	
	
    /**
     * Carga los ítems del set y los compara con el inventario
     * de otro set (generalmente el original).
     * 
     * @param anInventory El inventario original contra
     * el que lo comparo.
     * @param bIncludeExtras Indica si se tienen en cuenta las piezas sobrantes.
     * @throws ValberexAppException Si la validación de parámetros falla o
     * hay un error en el proceso.
     */
	public void verifyInventory(Set anInventory, boolean bIncludeExtras)
			throws ValberexAppException {
		
		// An inventory with no items in memory is rejected, so the caller must load it first.
		if(anInventory == null || anInventory.countItems() <= 0) {
			throw ValberexAppException.newInvalidParamException("Set:verifyInventory");
		}
		this.loadAllItems();
		items.verifyInventory(anInventory, bIncludeExtras, getQuantity());
	}
	
	/**
	 * Compara con el inventario de otro set y controla
	 * la disponibilidad de las partes en otra categoría.
	 * 
	 * @param anInventory El inventario original contra
	 * el que lo comparo.
	 * @param sourcePartsCategory La categoría de donde
	 * se sacan las partes que faltan.
	 * @throws ValberexAppException Si la validación de parámetros falla o
	 * hay un error en el proceso.
	 */
	public void checkInventory(Set anInventory, int sourcePartsCategory) 
			throws ValberexAppException {
		
		if(anInventory == null || anInventory.countItems() <= 0) {
			throw ValberexAppException.newInvalidParamException("Set:verifyInventory");
		}
		// Unlike verifyInventory, this does not reload items and fixes the quantity at 1.
		items.verifyInventory(anInventory, false, 1);
		items.checkInventoryAvailability(sourcePartsCategory);
	}
	
	/**
	 * Devuelve la cantidad de items agregados
	 * @param sourceCategoryId La categoria de donde se sacan
	 * los ítems para completar el inventario.
	 * @param targetSetId El id del set de destino
	 * @throws ValberexAppException Si hay un error en el proceso.
	 */
	public int completeInventory(int sourceCategoryId, int targetSetId) 
		throws ValberexAppException {

		int initialCount = 0;
		int finalCount   = 0;

		// Returns the difference in counts. For example, 120 before and 135 after returns 15.
		initialCount = countTotalParts() + countMinifigs();
		items.completeInventory(sourceCategoryId, targetSetId);
		finalCount   = countTotalParts() + countMinifigs();
		return finalCount - initialCount;
	}
	
	/**
	 * Transfiere todos los ítems (que son partes y minifigs)
	 * de un set a otro.
	 * Devuelve la cantidad de items movidos
	 * @param targetSetId El id del set de destino
	 * @throws ValberexAppException Si el set no tiene ítems o
	 * hay un error en el proceso.
	 */
	public int movePartsToSetId(int targetSetId) 
			throws ValberexAppException {

		int moved = 0;

		// Moving a set onto itself does nothing and returns 0. Items are loaded only if the list
		// is empty; if it is still empty, this throws.
		if(this.getSetId() != targetSetId) {
			if(this.countItems() == 0) {
				this.loadAllItems();
			}
			if(this.countItems() > 0) {
				moved = items.moveItemsToSetId(targetSetId);
				// Clearing the flag makes later counts read the database again once the list is
				// empty.
				counted = false;
			}
			else {
				throw ValberexAppException.
					newProcessErrorException("El set no tiene piezas asignadas", 
						"SetOperator:moveSetInventoryToSet");
			}
		}
		return moved;
	}
	
}
