package valberex.model;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <h1>TagList</h1> models a list of tags
 * 
 */

public class TagList extends ArrayList<Tag>{

	private static final long serialVersionUID = 7915553103225856265L;
	
	
	public TagList(){
		
		super();
		// A load error is passed on, so the start fails instead of showing an empty or partial
		// list.
		try {
			Tag.getAll(this);
		} catch (ValberexAppException ex) {
			throw new RuntimeException(ex);
		}
	}
		
	public Tag findTag(String aTag){
		
		Tag result = null;
		Iterator <Tag> iTag = this.iterator();
		
		while(iTag.hasNext()) {
			
			Tag cursor = iTag.next();
			// Case-sensitive exact match; the first matching label wins.
			if (cursor.getLabel().equals(aTag)) {
				result = cursor;
				break;
			}
		}
		return result;
	}

	public Tag findTagId(int aTagId){
		
		Tag result = null;
		Iterator <Tag> iTag = this.iterator();
		
		while(iTag.hasNext()) {
			
			Tag cursor = iTag.next();
			// Unsaved tags carry id 0, so searching for 0 may return one of them.
			if (cursor.getId() == aTagId) {
				result = cursor;
				break;
			}
		}
		return result;
	}

    /**
     * Method for obtain a display String for the list
     *
     * @return a String with the number of tags in the list.
     */
    public String toString() {
            String res = "";
            res = "Tags: " + this.size();
            return res;
    }

    /*
     * This method allows to know how many tags are selected.
     */
    public int countSelectedTags(){
        // Counts only tags currently selected.
        int result = 0;
        Iterator <Tag>iTag = this.iterator();
        while (iTag.hasNext()){
            Tag cursor = iTag.next();
            if (cursor.isSelected())
                result++;
        }
        return result;
    }
}
