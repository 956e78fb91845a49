package baseapp.control.UIHandler;

import baseapp.control.ActionRequest;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hanlder of events originated in the interface. For instance, when the user
 * performs an action over a button, this handler is notified about the action.
 * Each window of the application can be associated with one or more handlers
 * that add the necessary logic to process all events of the window.<br>
 * There are also some interface components (mainly panels) that can have a own
 * handler (this circumstance is common when the component is used in several
 * ways depending on the window that contains it).
 */
public abstract class UIHandler implements ActionListener {

	// Next in the handlers chain
	private UIHandler nextHandler = null;
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		String command = arg0.getActionCommand();
		// The action command of the button or menu item is the code that every handler compares
		// against.
		processAction(command);
	}
	
	/**
	 * Wraps the given command in an action request, processes it and clears it afterwards.
	 * 
	 * @param aCommand action command to process
	 */
	public void processAction(String aCommand) {
		ActionRequest anAction = new ActionRequest(aCommand);
		processActionRequest(anAction);
		// The request is cleared only after the whole chain has returned from
		// processActionRequest.
		anAction.clear();
	}
	
	/**
	 * 
	 * @param anAction event produces in the user interface by one of the components of the window
	 */
	public abstract void processActionRequest(ActionRequest anAction);
	
	
	/**
	 * Notify the next handler to all the logic it can manage to the action request. Used against
	 * when the current handler does NOT support the action request that has been delivered to
	 * it.
	 * 
	 * @param anAction action request to delegate
	 */
	public void notifyNextHandler(ActionRequest anAction) {
		if (nextHandler != null) {
			// The same request object is passed on, so a return code or message set by a later
			// handler is visible to the earlier ones once this returns.
			nextHandler.processActionRequest(anAction);
		} else {
			// Put here the logic for action requests that has not
			// been processed by any of the action handlers
			// in charge of process interface events
			System.out.println("Acción delegada UIHandler: " + anAction);
		}
	}
	
	/**
	 * Set the next handler to this in the delegation chain. If the handler is not able to process
	 * an action request, it delegates on the next handler of the chain.
	 * 
	 * @param aHandler handler that follows in the chain to this event handler
	 */
	public void setNextHandler(UIHandler aHandler) {
		// A null argument is ignored, so an existing next handler cannot be removed this way.
		if (aHandler != null) {
			nextHandler = aHandler;
		}
	}

}
