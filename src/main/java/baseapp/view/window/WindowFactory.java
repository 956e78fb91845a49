package baseapp.view.window;

import baseapp.control.UIHandler.UIHandler;

/**
 * This class creates AppDialog windows for an application and enables its
 * EvenDispatchers to build objects not knowing which window they have to 
 * use. This implements the Abstract Factory 
 * in its minimallest expression.
 */
public abstract class WindowFactory{
	
	/**
	 * Each concrete factory picks the AppDialog subclass to build from the title and passes the
	 * handler on to it.
	 */
	public abstract AppDialog newInstanceOf(String aTitle, UIHandler anEventHandler);
}
