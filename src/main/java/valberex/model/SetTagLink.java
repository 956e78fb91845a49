/*
 * Joins one Set to one Tag and keeps both sides aware of the join. createLink registers a new link
 * with the set and the tag through connect, and destroyLink or disconnectSet undo that and clear
 * the link's references. The static save, delete and getAllLinks go through one DAO shared by all
 * links.
 */
package valberex.model;

import valberex.db.Invdb;
import valberex.db.SetTagLinkDAO;

/**
 * <h1>SetTagLink</h1> models the relationship between a set and a
 * tag
 *
 */
public class SetTagLink implements Comparable<SetTagLink> {

    private static SetTagLinkDAO myDAO;
    private Set mySet;
    private Tag myTag;

    public SetTagLink(Set aSet, Tag aTag) {

        this.mySet = aSet;
	this.myTag = aTag;
    }

    /**
     * The DAO is looked up only on first use, and every later static call reuses it.
     */
    private static void getDAO() {

        if (myDAO == null) {
            myDAO = (SetTagLinkDAO) Invdb.instance().getDAOForClass("SetTagLink");
        }
    }

    public static void getAllLinks(SetList aSetList, TagList aTagList) throws ValberexAppException {
        getDAO();
        myDAO.getAllLinks(aSetList, aTagList);
    }

    public static SetTagLink createLink(Set aSet, Tag aTag) {

        SetTagLink res = new SetTagLink(aSet, aTag);
        // If either side refuses the link, the caller gets null instead of a half-made link.
        if (!res.connect()) {
            res = null;
        }
        return res;
    }

    public static boolean destroyLink(SetTagLink aLink) {

        // Because of &&, the tag side is tried only when the set side removed the link; both
        // references are cleared either way.
        boolean res = aLink.getSet().removeSetTagLink(aLink) && aLink.getTag().removeSetTagLink(aLink);
        aLink.setSet(null);
        aLink.setTag(null);
        return res;
    }

    public static void delete(SetTagLink aLink) throws ValberexAppException {
        getDAO();
        myDAO.delete(aLink);
    }

    public static void save(SetTagLink aLink) throws  ValberexAppException {

        getDAO();
	myDAO.save(aLink);
    }

    public Set getSet(){
        return mySet;
    }

    public void setSet(Set mySet) {
        this.mySet = mySet;
    }

    public Tag getTag() {
        return myTag;
    }

    public void setTag(Tag myTag) {
        this.myTag = myTag;
    }

    public boolean connect() {

        // The set is asked first, and the tag is asked only when the set accepted.
        if (this.mySet.addSetTagLink(this) && this.myTag.addSetTagLink(this))
            return true;
        else
            return false;
    }

    public boolean disconnectSet() {

	boolean res = mySet.removeSetTagLink(this);
        if (res)
            this.setSet(null);
        return res;
    }

    public boolean isSelected(){
        return this.myTag.isSelected();
    }

    public void updateSetNumSelectedTags(boolean selected) {
        this.mySet.updateSelectedTags(selected);
    }

    @Override
    public int compareTo(SetTagLink aLink) {
        // Links sort by their tag's label, so both links must still have a tag.
        return this.getTag().getLabel().compareTo(aLink.getTag().getLabel());
    }
}
