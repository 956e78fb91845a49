/*
 * Window factory that builds no windows: any class name gets a console not-found message and a
 * null result, whatever the handler.
 */
package baseapp.sample;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.AppDialog;
import baseapp.view.window.WindowFactory;

public class SampleAppWindowFactory  extends WindowFactory {

	@Override
	public AppDialog newInstanceOf(String aWindowClass, UIHandler aHandler) {
		AppDialog aWindow = null;
		System.out.println("Clase de ventana: " + aWindowClass + " no encontrada");
		return aWindow;
	}

}
