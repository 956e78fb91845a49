/*
 * Builds the main window with this UI manager as its handler and passes app action requests to the
 * inherited general action processing.
 */
package valberex.control;

import baseapp.control.ActionRequest;
import baseapp.control.AppUIManager;

import valberex.view.window.MainWindow;

import javax.swing.JFrame;

public class ValberexAppUIManager extends AppUIManager
{
	public void processAppActionRequest(ActionRequest anActionRequest)
	{
		processGeneralAction(anActionRequest);
	}

	public JFrame initialize()
	{
		return new MainWindow(this);
	}
}
