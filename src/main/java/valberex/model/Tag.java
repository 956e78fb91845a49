/*
 * Models a labelled tag that keeps the links to its sets and a selection flag. Turning selection
 * on or off is passed through every link to that set's count of selected tags. A link added to a
 * selected tag is counted at once. delete undoes those counts, removes each link from the database
 * and from its set, and then deletes the tag through a DAO shared by all tags.
 */
package valberex.model;

import valberex.db.Invdb;
import valberex.db.TagDAO;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <h1>Tag</h1> models a tag (initially to be associated with valberex - Sets)
 *
 */
public class Tag {

    private int idTag;
    private String label;
    private boolean selected;   // By default tags are not selected
    /**
     * Created when the first link is added and set back to null by clearLinks; null means the tag
     * has no uses.
     */
    private ArrayList<SetTagLink> links;
    private static TagDAO myDAO = null;

    public Tag(String aLabel){

        this.idTag = 0;
        this.label = aLabel;
        this.selected = false;
        this.links = null;
    }

    public Tag(int aTagId, String aLabel){

        this.idTag = aTagId;
        this.label = aLabel;
        this.selected = false;
        this.links = null;
    }

    public int getNumberOfUses(){
    	
        return links!=null ? links.size() : 0;
    }	
    
    public String getLabel() {
        return label;
    }

    public void setLabel(String newLabel){
        this.label = newLabel;
    }

    public int getId(){
        return idTag;
    }

    public void setId(int idTag) {
        this.idTag = idTag;
    }

    public boolean isSelected(){
        return this.selected;
    }

    public void setSelected(boolean selected) {
    	
        this.selected = selected;
        this.updateSetNumSelectedTags(selected);
    }

    private void updateSetNumSelectedTags(boolean selected){
        // A tag with no links has no set counts to change.
        if (this.links != null)
            this.links.forEach(aTagLink -> aTagLink.updateSetNumSelectedTags(selected));
    }

    public String toString(){
        return label;
    }
        
    public boolean addSetTagLink(SetTagLink aLink) {

        boolean res = false;
        if (aLink != null) {
            if (this.links == null) {
                this.links = new ArrayList<SetTagLink>(1);
            }
            res = this.links.add(aLink);
            // A selected tag must be counted by the set the moment it is linked, or that set's
            // count would be one short.
            if (this.selected) {
                aLink.updateSetNumSelectedTags(true);
            }
        }
        return res;
    }

    public boolean removeSetTagLink(SetTagLink aLink) {
        boolean res = false;
        if (aLink != null && this.links != null) {
            res = this.links.remove(aLink);
        }
        return res;
    }

    public boolean isLinkedToSet(Set aSet){

        boolean result = false;
        if (this.links == null) {
            return result;
        }
        Iterator<SetTagLink> iLink = this.links.iterator();

        while (iLink.hasNext())
        {
           SetTagLink cursor = iLink.next();
           // Matches by identity, not by equals.
           if (cursor.getSet() == aSet) {
               result = true;
               break;
           }
        }
        return result;
    }

    public void clearLinks() throws ValberexAppException {

    	// Expects links to be non-null; delete calls this only when the tag has at least one use.
    	Iterator <SetTagLink> iLink = this.links.iterator();
        while (iLink.hasNext()) {
            SetTagLink cursor = iLink.next();
            // Each link is deleted from the database before it is detached from its set and tag.
            SetTagLink.delete(cursor);
            cursor.disconnectSet();
            cursor.setTag(null);
        }
        this.links.clear();
        this.links = null;
    }
    
    
    private static void getDAO() {
    	
    	if (myDAO == null) {
    		myDAO = (TagDAO) Invdb.instance().getDAOForClass("Tag");  	                   
    	}	
    }
    
    
	public static void save(Tag aTag) throws ValberexAppException{
		getDAO();
		myDAO.save(aTag);
	}

	public static void delete(Tag aTag) throws ValberexAppException {
		
		getDAO();
		// With no links there is nothing to detach, so only the tag row is deleted.
		if (aTag.getNumberOfUses() > 0) {
			// Counts are lowered while the links still exist, because clearLinks drops them.
			if (aTag.isSelected()) {
				aTag.updateSetNumSelectedTags(false);
			}
			aTag.clearLinks();
		}
		myDAO.delete(aTag);
	}
	
	public static void getAll(TagList aTagList) throws ValberexAppException {
		getDAO();
		// Unlike the other static methods, this one allows a missing DAO and then leaves the list
		// unchanged.
		if (myDAO != null) {
			myDAO.getAll(aTagList);
		}
	}

    // Devuelve los Sets enlazados a esta etiqueta.
    public ArrayList<Set> getSets() {
        
    	// Sized by the link count; each link adds its set, in link order.
    	ArrayList<Set> result = new ArrayList<Set>(this.getNumberOfUses());
        if (this.links == null) {
            return result;
        }
        Iterator <SetTagLink> iLink = this.links.iterator();
        while (iLink.hasNext()){
            SetTagLink cursor = iLink.next();
            result.add(cursor.getSet());
        }
        return result;
    }
}
