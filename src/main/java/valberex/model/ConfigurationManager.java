/*
 * Reads and writes labelled configuration values through a configuration data access object taken
 * from Invdb when the singleton is built. Beyond plain get and save, it turns the PARTS_DEST_SET
 * and PARTS_SOURCE_TAG values into a set and a tag by looking their ids up in the Inventory lists.
 * getEditableValues and saveValues work as a pair: the first snapshots the user-editable settings,
 * and the second compares a new snapshot with the old one and saves only the keys that changed. It
 * reloads ColorTable or resets StorageContainer when their setting changes.
 */
package valberex.model;

import valberex.db.ConfigurationDAO;
import valberex.db.Invdb;

import java.util.Properties;

public class ConfigurationManager {
	private static ConfigurationManager myInstance = null;

	/**
	 * Fetched once per instance; get, get with a default and update check it for null, while the
	 * other methods call it directly.
	 */
	private ConfigurationDAO myDAO = (ConfigurationDAO) Invdb.instance().getDAOForClass("Configuration");

	public static ConfigurationManager instance() {
		if (myInstance == null) {
			myInstance = new ConfigurationManager();
		}

		return myInstance;
	}
		
	public String get(String aLabel) throws ValberexAppException {
		String res = null;

		if (myDAO != null) {
			res = myDAO.get(aLabel);
		}

		return res;
	}
	
	public String get(String aLabel, String aDefaultValue) throws ValberexAppException {
		// Without a data access object this returns an empty string, not the default value.
		String res = "";

		if (myDAO != null) {
			res = myDAO.get(aLabel, aDefaultValue);
		}

		return res;
	}

	/**
	 * Gives -1 when the value is unset or the lookup fails; a non-numeric value throws
	 * NumberFormatException, which this catch does not cover.
	 */
	public int getDefaultSetId() {
		int res = -1;
		try {
			String value = myDAO.get("PARTS_DEST_SET");
			if (value != null) {
				res = Integer.valueOf(value).intValue();
			}
		} catch (ValberexAppException e) {
		}
		
		return res;
	}

	public int getDefaultCategoryTagId() {
		int res = -1;
		try {
			String value = myDAO.get("PARTS_SOURCE_TAG");
			if (value != null) {
				res = Integer.valueOf(value).intValue();
			}
		} catch (ValberexAppException e) {
		}
		
		return res;
	}

	public Tag getDefaultCategoryTag() {
		Tag res = null;

		int tagId = this.getDefaultCategoryTagId();
		// Only positive ids are looked up, so both 0 and the -1 fallback give null.
		if (tagId > 0) {
			res = Inventory.instance().getTagList().findTagId(tagId);
		}
		
		return res;
	}
	
	public String getDefaultCategoryTagName() {
		String res = null;
		
		Tag aTag = getDefaultCategoryTag();
		if (aTag != null) {
			res = aTag.getLabel();
		}
		
		return res;
	}

	public Set getDefaultSet() {
		Set aSet = null;
		int anId = this.getDefaultSetId();
		// Only -1 is skipped here, so an id of 0 is still searched.
		if (anId != -1) {
			aSet = Inventory.instance().getSetList().findSetWithId(anId);
		}
		return aSet;
	}
	
	public String getDefaultSetName() {
		String setName = null;
		
		Set aSet = getDefaultSet();
		if (aSet != null) {
			setName = aSet.getName();
		}
		return setName;
	}
	
	public Properties getEditableValues() {
		Properties results = new Properties();
		// Any exception ends the reads at that point, so the result may hold only the keys set
		// before it.
		try {
			results.setProperty("BRICKLINK_ID", this.get("BRICKLINK_ID", ""));
			results.setProperty("BRICKLINK_PASS", this.get("BRICKLINK_PASS", ""));
			results.setProperty("INCLUDE_MX_COLORS", this.get("INCLUDE_MX_COLORS", "TRUE"));
			// The default pattern is a regular expression: one capital letter, a hyphen, then
			// three digits.
			results.setProperty("CONTAINER_PATTERN", this.get("CONTAINER_PATTERN", "[A-Z]-\\d{3}"));
		} catch (Exception e) {
		}
		return results;
	}
	
	public void save(String aLabel, String aValue) throws ValberexAppException {
		myDAO.save(aLabel, aValue);
	}
	
	public void saveValues(Properties newValues, Properties oldValues) throws ValberexAppException {
		String key="INCLUDE_MX_COLORS"; 
		
		// Both snapshots must hold every key compared here, or the get on newValues yields null
		// and throws NullPointerException; the color table is reloaded after saving so its list
		// follows the new flag.
		if (!newValues.get(key).equals(oldValues.get(key))) {
			this.save(key, newValues.getProperty(key));
			ColorTable.instance().reload();
		}
		key = "CONTAINER_PATTERN"; 
		if (!newValues.get(key).equals(oldValues.get(key))) {
			this.save(key, newValues.getProperty(key));
			StorageContainer.reset();
		}
		key="BRICKLINK_ID"; 
		String key2 = "BRICKLINK_PASS"; 
		// Id and password are saved together whenever either one changed.
		if (!newValues.get(key).equals(oldValues.get(key)) 
				|| !newValues.get(key2).equals(oldValues.get(key2))) {
			this.save(key, newValues.getProperty(key));
			this.save(key2, newValues.getProperty(key2));
		}
	}

	public void update(String aLabel, String aValue) throws ValberexAppException {
		if (myDAO != null) {
			myDAO.update(aLabel, aValue);
		}
	}
	
	public Properties getAll() throws ValberexAppException {
		return myDAO.getAll();
	}
}
