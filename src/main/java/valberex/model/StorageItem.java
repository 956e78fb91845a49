/*
 * Holds one stored item with its container, code, name, colour, quantity and a selection flag.
 * Loading and container listing go through a DAO shared by all items and fetched on first use.
 * updateContainer and updateQuantity write to that DAO before they change the fields. getImage
 * finds a local image file once and keeps the icon for later calls.
 */
package valberex.model;

import valberex.db.Invdb;
import valberex.db.StorageItemDAO;

import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * This class models an item in a container.
 *
 */
public class StorageItem {

	private String myContainerId;
	private char myItemType;
	private String myItemCode;
	private String myItemName;
	private int myColorCode;
	private String myColorName;
	private int myQuantity;
	private ImageIcon myImageIcon;
	/**
	 * Starts true, so a new item counts as visible for StorageItemList.countVisibleItems.
	 */
	private boolean isSelected = true;
	
	private static StorageItemDAO myDAO = null;
	
	public StorageItem() {

		this.myColorName = null;
		myImageIcon = null;
	}
		
    /**
     * Every static loader and update calls this first, so the first use does the lookup and later
     * calls reuse the same DAO.
     */
    private static void getDAO() {
    	
    	if (myDAO == null) {
    		
    		myDAO = (StorageItemDAO) Invdb.instance().getDAOForClass("StorageItem");
    	}
    }
    
    public static void getAll(StorageItemList aList) throws ValberexAppException{
    	
    	getDAO();
    	myDAO.getAll(aList);
    }
    
    public static ArrayList<String> getContainers() throws ValberexAppException{
    	
    	getDAO();
    	return myDAO.getContainers();
    }
    
    public String getContainerId() {
		return myContainerId;
	}

	public void setContainerId(String aContainerId) {
		this.myContainerId = aContainerId;
	}

	public char getItemType() {
		return myItemType;
	}
	
	public void setItemType(char anItemType) {
		this.myItemType = anItemType;
	}
	
	public String getItemCode() {
		return myItemCode;
	}
	
	public void setItemCode(String anItemCode) {
		this.myItemCode = anItemCode;
	}
	
	public String getItemName() {
		return myItemName;
	}
	
	public void setItemName(String anItemName) {
		this.myItemName = anItemName;
	}

	public int getColorCode() {
		return myColorCode;
	}
	
	public void setColorCode(int aColorCode) {
		this.myColorCode = aColorCode;
	}

	public String getColorName() {
		return myColorName;
	}
	
	public void setColorName(String aColorName) {
		this.myColorName = aColorName;
	}
	
	public int getQuantity() {
		return myQuantity;
	}
	
	public void setQuantity(int aQuantity) {
		this.myQuantity = aQuantity;
	}

	public ImageIcon getImage() {
		
		File imageFile = null;
		
		// A found icon is cached. When no file is found the field stays null, so the search runs
		// again on the next call.
		if (myImageIcon == null) {
			
			// Type 'P' is looked up as a part by code and colour. Any other type is looked up as a
			// minifig by code alone.
			if (myItemType == 'P') {
			
				// Colour code 0 means no colour. Codes are tried from 0 up to and including the
				// maximum. For example, a maximum of 5 tries 0 to 5, and the first with a local
				// image wins.
				if (myColorCode==0) {	// No color given: take the first color that has a local image.
					int maxCode = ColorTable.instance().getMaxColorCode();
					for (int i=0; i<=maxCode; i++) {
						imageFile = Catalog.instance().getLocalPartImage(myItemCode, String.valueOf(i));
						if (imageFile != null) {
							break;
						}
					}
				} else {
					imageFile = Catalog.instance().getLocalPartImage(myItemCode, String.valueOf(myColorCode));
				}
			} else {
				imageFile = Catalog.instance().getLocalMinifigImage(myItemCode);
			}
			if (imageFile != null) {
				myImageIcon = new ImageIcon(imageFile.getAbsolutePath());
			}			
		}
		return myImageIcon;
	}
	
	
	public void updateContainer(String aContainer) throws ValberexAppException {
		
		// When the id is unchanged, nothing is validated or written.
		if (!aContainer.equals(myContainerId)){
			if (!StorageContainer.validateId(aContainer)) {
				throw ValberexAppException.newProcessErrorException("Identificador de contenedor inválido.", "ItemDAO:updateContainer");
			}
			// The DAO is updated before the field, so if it throws, the item keeps its old
			// container.
			getDAO();
			myDAO.updateContainer(this, aContainer);
			this.myContainerId = aContainer;
		}
	}
	
	public void updateQuantity(int newQuantity) throws ValberexAppException {

		// An unchanged quantity skips the database. Otherwise the field changes only after the DAO
		// call returns.
		if (myQuantity != newQuantity) {
			getDAO();
			myDAO.updateQuantity(this, newQuantity);
			this.myQuantity = newQuantity;
		}
	}

	public void setSelected(boolean anOption) {
		isSelected = anOption;	
	}
	
	public boolean isSelected() {
		return isSelected;
	}
}
