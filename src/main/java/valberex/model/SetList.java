package valberex.model;

import valberex.db.Invdb;
import valberex.db.SetDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
* SetList is used to encapsulate a set of Set objects
* and its related functionality.
* New sets (Set objects) can be added and deleted.
* Methods to access sets (Set) based in their property
* values (set code or set id).
*
*/
public class SetList extends ArrayList<Set>
{

	private static final long serialVersionUID = 4140383151340738963L;
	private Thread mySecondaryThread = null;
	/**
	 * Once cleared, the preload thread stops after its current set. Nothing sets this back to
	 * true, so preloading never resumes for this list.
	 */
	private boolean preloadOn = true;
	/**
	* Constructor for SetList class. Automatically loads
	* all the previously saved sets when instantiated.
	*/
	public SetList(){
		super();
		try {
			// Order matters. Selection is reset before loading so every loaded set starts
			// selected. Preloading starts only after loading so the thread walks the full list.
			// A load error is passed on, so the start fails instead of showing an empty or
			// partial list.
			Set.resetSelectionStatus();  /* We need all sets selected by default */
			Set.getAllMySets(this);      /* So we get all sets selected at first */
			preloadImages();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void destroy(){

		// Only flags the preload thread; it does not wait for it to finish before the sets are
		// destroyed.
		if (mySecondaryThread != null && mySecondaryThread.isAlive()) {
			System.out.println("Parando al carga de imágenes");
			this.preloadOn = false;
		}
		this.forEach(aSet -> aSet.destroy());
		this.clear();
	}

	/**
	* Method for adding a new Set (Set) object
	*
	* @param aSet a Set (Set) object to be added.
	* @return true if the set was added correctly or false otherwise.
	*/
	public boolean addSet(Set aSet)
	{
		// Asks the preload thread to stop before the list changes under its iterator.
		if (mySecondaryThread != null && mySecondaryThread.isAlive()) {
			preloadOn = false;
		}
		return add(aSet);
	}

	/**
	* Method for deleting a Set (Set) object
	*
	* @param aSet the Set (Set) object to be removed.
	*/
	public void deleteSet(Set aSet)
	{
		if (mySecondaryThread != null && mySecondaryThread.isAlive()) {
			preloadOn = false;
		}
		remove(aSet);
	}

	/**
	* Method for getting a List of sets by selecting its
	* properties values. With the correct arguments allows
	* to return all the sets on the system with a certain
	* code.
	*
	* @param aSetCode the set code to be used as filter
	* @return an array of the Set (Set) objects that match
	*         with the requested conditions.
	*/
	public ArrayList<Set> findSetsWithCode(String aSetCode)
	{
		ArrayList<Set> setArray = new ArrayList<Set>(0);
		Iterator<Set> iSet = this.iterator();

		while (iSet.hasNext())
		{
		   Set cursor = iSet.next();
		   if (cursor.getCode().equals(aSetCode))
		          setArray.add(cursor);
		}
		return setArray;
	}

	/**
	* Method for getting the set with a certain id.
	*
	* @param aSetId the set id to look for
	* @return the Set (Set) object with that id, or null
	*         if there is none.
	*/
	public Set findSetWithId(int aSetId){

		Set aSet = null;
		Iterator<Set>iSet = iterator();
		while (iSet.hasNext()) {

			Set cursor = iSet.next();
			// Returns the first set with this id; later duplicates are never reached.
			if (cursor.getSetId() == aSetId) {
				aSet = cursor;
				break;
			}
		}
		return aSet;
	}

	/**
	* Method for obtain a display String for the list
	*
	* @return a String with the number of sets in the list.
	*/
	public String toString() {
		String res = "";
		res = "Sets: " + this.size();
		return res;
    }

	public HashMap<String,Integer> getCounts(){

		HashMap<String, Integer> res;
		SetDAO myDAO = (SetDAO)Invdb.instance().getDAOForClass("Set");
		if (myDAO != null) {
			res = myDAO.getListCounts();
		} else {			// We must create the hashMap.
			// Capacity 9 with load factor 1 holds the nine zero counters without rehashing.
			res = new HashMap<String,Integer>(9,1);
			res.put("TOTAL_SETS", 0);
			res.put("TOTAL_PARTS", 0);
			res.put("TOTAL_MINIFIGS", 0);
			res.put("NON_SELECTED_SETS", 0);
			res.put("NON_SELECTED_PARTS", 0);
			res.put("NON_SELECTED_MINIFIGS", 0);
			res.put("SELECTED_SETS", 0);
			res.put("SELECTED_PARTS", 0);
			res.put("SELECTED_MINIFIGS", 0);
		}

		return res;
	}

	private void preloadImages() {

		mySecondaryThread = new Thread(new InnerThread());
		mySecondaryThread.start();
	}

	class InnerThread implements Runnable {

		@Override
		public void run() {

			// getImagePath is called only for its side effect; the result is discarded. The flag
			// is checked after each set, so at most one more set is handled once a stop is
			// requested.
			Iterator<Set> i = iterator();
			while (i.hasNext()) {
				Set cursor = i.next();
				cursor.getImagePath();
				if (!preloadOn)
					break;
			}
			// Cleared on every exit, whether the loop ends normally or by request.
			preloadOn = false;
		}
	}
}
