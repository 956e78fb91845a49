package valberex.control.UIHandler;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;

import valberex.view.window.ContainerMoveParamWindow;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Also listens to the entry field's document, so every edit revalidates the container code.
 */
public class ContainerMoveParamWindowHandler extends UIHandler implements DocumentListener
{
	// main panel
	ContainerMoveParamWindow myWindow;

	// constructor, panel reference
	public ContainerMoveParamWindowHandler(ContainerMoveParamWindow aWindow)
	{
		myWindow = aWindow;
	}

	@Override
	public void processActionRequest(ActionRequest anAction)
	{
		String command = anAction.getActionCode();
		
		// OK button
		if (command.equals("AcceptOptions"))
		{
			// the "Accept" button is processed only if the entry is valid
			if (myWindow.isEntryValid())
			{
				// accept the new values
				myWindow.setCancelPressed(false);
				myWindow.dispose();
			}
			else
			{
				// An invalid entry keeps the window open with an error dialog and leaves the
				// cancel flag untouched.
				JOptionPane.showMessageDialog(myWindow, "Código de contenedor inválido", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (command.equals("ContainerSelectNew"))
		{
			// Choosing a new container disables the combo of existing ones; choosing an existing
			// one enables it.
			myWindow.enableCombo(false);
		}
		else if (command.equals("ContainerSelectExisting"))
		{
			myWindow.enableCombo(true);
		}
		// closing the window in any way will cancel the operation
		else if(command.equals("CloseWindow"))
		{
			myWindow.setCancelPressed(true);
			myWindow.dispose();
		}
		else {notifyNextHandler(anAction);}
	}

	// implementation of DocumentListener: detect text changes in the field
	@Override public void insertUpdate(DocumentEvent e)
	{
		// The boolean result is discarded; only what isEntryValid does to the window matters here.
		// All three document events are treated alike.
		myWindow.isEntryValid();
	}

	@Override public void removeUpdate(DocumentEvent e)
	{
		myWindow.isEntryValid();
	}

	@Override public void changedUpdate(DocumentEvent e)
	{
		myWindow.isEntryValid();
	}
}
