/*
 * Declares how an object registers ProgressListener instances and sends them start, update and end
 * events, using the same codes the listener receives.
 */
package baseapp.control;

import java.util.ArrayList;

public interface ProgressNotifier {

	public final static int PROCESS_START= 1;
	public final static int PROCESS_UPDATE= 2;
	public final static int PROCESS_END= 3;
	
	/**
	 * As an interface field, this list is implicitly static and final, so every implementing class
	 * shares this single list.
	 */
	ArrayList<ProgressListener> myListeners = new ArrayList<ProgressListener>();
	
	public void addListener(ProgressListener aListener);
	
	public void notifyListeners(int type, String message, int progress);
	
	public void removeListener(ProgressListener aListener);
	
	public void clearListeners();
	
}
