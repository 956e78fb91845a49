/*
 * Dispatches catalog requests by their action code against the shared Catalog instance.
 * "CatalogUpdate" registers the progress listener passed as the first parameter and runs the
 * update on a new thread, so processActionRequest returns before the update ends.
 * "CatalogTestConnection" checks the remote connection synchronously with the two string
 * parameters. In both cases the outcome goes back as a return code and message on the same
 * ActionRequest.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.ProgressListener;
import baseapp.control.handler.ActionHandler;

import valberex.model.Catalog;

public class CatalogActionHandler extends ActionHandler {

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		Catalog theCatalog = Catalog.instance();
		if (command.equals("CatalogUpdate")) {
			theCatalog.addListener((ProgressListener) anAction.getParam1());
			// The request itself is handed to the worker, so its return code and message are only
			// set once the background update finishes, not when this method returns.
			Thread thread1 = new Thread(new UpdaterThread(theCatalog,anAction));
			thread1.start();
		} else if (command.equals("CatalogTestConnection")) {
			boolean isConnectionOK=theCatalog.testRemoteConnection((String) anAction.getParam1(), (String) anAction.getParam2());
			if (isConnectionOK){
				anAction.setReturnCode(ActionRequest.ACTION_SUCCESS);
				anAction.setMessage("Conexión establecida con Bricklink");
				// Only the success message is flagged to be shown; the error branch sets its
				// message without setShowMessage.
				anAction.setShowMessage(true);
			}
			else {
				anAction.setReturnCode(ActionRequest.ACTION_ERROR);
				anAction.setMessage("No se ha podido establecer conexión con Bricklink");			
			}
		} else {
			System.out.println("CatalogActionHandler - acción no implementada: "
					+ command);
		}
	}
	
	class UpdaterThread implements Runnable{
		
		Catalog myCatalog;
		ActionRequest myAction;
		
		UpdaterThread(Catalog aCatalog,ActionRequest anAction)
		{ myCatalog = aCatalog;
		  myAction = anAction;
		}
		
		@Override
		public void run(){
			myCatalog.update();
			// Clearing listeners after every update means the listener added for a request only
			// receives progress from that one run.
			myCatalog.clearListeners();
			if(myAction!=null) {
				// An update result of 0 counts as success; any other value is reported as an
				// error.
				if(myCatalog.getUpdateResult() == 0){
					myAction.setReturnCode(ActionRequest.ACTION_SUCCESS);
					myAction.setMessage("Catálogo actualizado correctamente");
				}else{
					myAction.setReturnCode(ActionRequest.ACTION_ERROR);
					myAction.setMessage("Se ha producido un error al actualizar el catálogo");
				}
			}
		}
		
	}

}
