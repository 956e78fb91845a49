package baseapp.sample;

import baseapp.control.ActionRequest;
import baseapp.control.AppUIManager;

import javax.swing.JFrame;

/**
 * Sample that shows a basic implementation of the application UI manager.
 */
public class SampleAppUIManager extends AppUIManager {

	@Override
	public JFrame initialize() {
		// This manager becomes the next handler of the main window, so commands the window does
		// not handle reach it.
		MainWindow myMainWindow = new MainWindow(this);
		return myMainWindow;
	}

	@Override
	public void processAppActionRequest(ActionRequest anAction) {
		System.out.println("Estoy aquí");
	}

}
