package baseapp.control.handler;

import baseapp.control.ActionRequest;

/**
 * Abstract class used as super class of all the application's handlers.
 * This handlers process several events and add the necessary code.
 */
public abstract class ActionHandler {

	/**
	 * Process the given action request.
	 * @param aRequest request to process
	 */
	public abstract void processActionRequest(ActionRequest aRequest);

}
