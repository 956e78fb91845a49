/*
 * Turns a window name into a new dialog bound to the given UI handler by comparing the name
 * against a fixed set of keys in order. Each key creates one view, parameter or edit window. A
 * name with no match yields null after a message is printed to standard output.
 */
package valberex.control;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.AppDialog;
import baseapp.view.window.WindowFactory;
import baseapp.view.window.YesNoParamWindow;

import valberex.view.window.ConfigurationParamWindow;
import valberex.view.window.ContainerMoveParamWindow;
import valberex.view.window.GetPartsParamWindow;
import valberex.view.window.InventoryViewWindow;
import valberex.view.window.ItemDetailsViewWindow;
import valberex.view.window.ItemStorageParamWindow;
import valberex.view.window.ItemStorageViewWindow;
import valberex.view.window.ItemUsageViewWindow;
import valberex.view.window.MinifigDetailsViewWindow;
import valberex.view.window.PartExportParamWindow;
import valberex.view.window.PartImportParamWindow;
import valberex.view.window.SendPartsParamWindow;
import valberex.view.window.SetCheckWindow;
import valberex.view.window.SetCreationWindow;
import valberex.view.window.SetEditWindow;
import valberex.view.window.SetParamWindow;
import valberex.view.window.SetVerificationWindow;
import valberex.view.window.StorageViewWindow;

public class ValberexAppWindowFactory extends WindowFactory
{
	public AppDialog newInstanceOf(String aWindowClass, UIHandler aHandler)
	{
		// Stays null when no branch matches, which the check below reports.
		AppDialog aWindow = null;
		if(aWindowClass.equals("SetCreationWindow"))
		{
			aWindow = new SetCreationWindow(aHandler);
		}
		else if(aWindowClass.equals("InventoryViewWindow"))
		{
			aWindow = new InventoryViewWindow(aHandler);
		}
		else if(aWindowClass.contentEquals("StorageViewWindow"))
		{
			// contentEquals with a String argument compares the same characters as equals, so this
			// branch matches exactly like the others.
			aWindow = new StorageViewWindow(aHandler);
		}
		else if(aWindowClass.equals("MinifigDetailsViewWindow"))
		{
			aWindow = new MinifigDetailsViewWindow(aHandler);
		}
		else if(aWindowClass.equals("ItemDetailsViewWindow"))
		{
			aWindow = new ItemDetailsViewWindow(aHandler);
		}
		else if(aWindowClass.equals("ItemUsageViewWindow"))
		{
			aWindow = new ItemUsageViewWindow(aHandler);
		}
		else if(aWindowClass.equals("ItemStorageViewWindow"))
		{
			aWindow = new ItemStorageViewWindow(aHandler);
		}
		else if(aWindowClass.equals("GetPartsParamWindow"))
		{
			aWindow = new GetPartsParamWindow(aHandler);
		}
		else if(aWindowClass.equals("SendPartsParamWindow"))
		{
			aWindow = new SendPartsParamWindow(aHandler);
		}
		else if(aWindowClass.equals("SetEditWindow"))
		{
			aWindow = new SetEditWindow(aHandler);
		}
		else if(aWindowClass.equals("SetVerificationWindow"))
		{
			aWindow = new SetVerificationWindow(aHandler);
		}
		else if(aWindowClass.equals("SetParameterWindow"))
		{
			// The key here is "SetParameterWindow", not the class name SetParamWindow, so callers
			// must use that spelling to get this window.
			aWindow = new SetParamWindow(aHandler);
		}
		else if(aWindowClass.equals("SetCheckWindow"))
		{
			aWindow = new SetCheckWindow(aHandler);
		}
		else if(aWindowClass.equals("PartImportParamWindow"))
		{
			aWindow = new PartImportParamWindow(aHandler);
		}
		else if(aWindowClass.equals("PartExportParamWindow"))
		{
			aWindow = new PartExportParamWindow(aHandler);
		}
		else if(aWindowClass.equals("ConfigurationParamWindow"))
		{
			aWindow = new ConfigurationParamWindow(aHandler);
		}
		else if(aWindowClass.equals("ItemStorageParamWindow"))
		{
			aWindow = new ItemStorageParamWindow(aHandler);
		}
		else if(aWindowClass.equals("ContainerMoveParamWindow"))
		{
			aWindow = new ContainerMoveParamWindow(aHandler);
		}
		else if(aWindowClass.equals("YesNoParamWindow"))
		{
			// YesNoParamWindow comes from the shared baseapp view package rather than from this
			// application's windows.
			aWindow = new YesNoParamWindow(aHandler);
		}
		
		// Matching is exact and case-sensitive, so any other spelling of a known name also ends up
		// here.
		if(aWindow == null)
		{
            System.out.println("Clase de ventana: "+aWindowClass+" no encontrada");
		}
	
		// Returns null for an unknown name, so callers need to check the result before using the
		// window.
		return aWindow;
	}
}
