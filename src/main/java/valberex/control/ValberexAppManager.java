/*
 * Central controller of the application. The constructor checks the database connection and
 * creates one action handler per area. processActionRequest routes each request to a handler by
 * the prefix of its action code. The getters expose the inventory, catalog, database and color
 * list. initialize reads the stored version, so getVersion returns null until it has run.
 * loadMainWindow passes the inventory and catalog into the main window, and destroy releases the
 * database, inventory, color table and catalog.
 */
package valberex.control;

import baseapp.control.ActionRequest;
import baseapp.control.AppManager;

import valberex.control.handler.CatalogActionHandler;
import valberex.control.handler.ConfigurationActionHandler;
import valberex.control.handler.InventoryActionHandler;
import valberex.control.handler.ItemActionHandler;
import valberex.control.handler.ItemListActionHandler;
import valberex.control.handler.SetActionHandler;
import valberex.control.handler.SetListActionHandler;
import valberex.control.handler.StorageActionHandler;
import valberex.control.handler.TagActionHandler;
import valberex.control.handler.TagListActionHandler;
import valberex.db.Invdb;
import valberex.model.ValberexAppException;
import valberex.model.Catalog;
import valberex.model.Color;
import valberex.model.ColorTable;
import valberex.model.ConfigurationManager;
import valberex.model.Inventory;
import valberex.view.window.MainWindow;

import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JFrame;

public class ValberexAppManager extends AppManager
{

	/**
	 * Null until getInventory is first called; getInventory refills it from Inventory.instance()
	 * on each call, so destroy releases whichever instance was fetched last.
	 */
	private Inventory myInventory;
	private Invdb myInvdb;
	private Catalog myCatalog;
	/**
	 * Set only by initialize; getVersion returns null before that.
	 */
	private String version;
	
	/**
	 * Each handler serves the action codes whose prefix processActionRequest maps to it.
	 */
	private CatalogActionHandler myCatalogActionHandler;
	private InventoryActionHandler myInventoryActionHandler;
	private TagActionHandler myTagActionHandler;
	private TagListActionHandler myTagListActionHandler;
	private SetActionHandler mySetActionHandler;
	private ItemActionHandler myItemActionHandler;
	private ItemListActionHandler myItemListActionHandler;
	private SetListActionHandler mySetListActionHandler;
	private StorageActionHandler myStorageActionHandler;
	private ConfigurationActionHandler myConfigurationActionHandler;

    /**
     * Fails with ValberexAppException (code 0) when the database has no connection, so the handlers
     * exist only when the database is reachable.
     */
    public ValberexAppManager() throws Exception
    {
    	myInvdb = Invdb.instance();
		// A null connection means the database could not be reached, so construction stops before
		// any handler is created.
		if(myInvdb.getConnection() != null)
		{
	        myInventory = null;
	        myCatalog = Catalog.instance();
	        myCatalogActionHandler = new CatalogActionHandler();
	        myInventoryActionHandler = new InventoryActionHandler();
	        myTagActionHandler = new TagActionHandler();
	        myTagListActionHandler = new TagListActionHandler();
	        mySetActionHandler = new SetActionHandler();
	        myItemActionHandler = new ItemActionHandler();
	        myItemListActionHandler = new ItemListActionHandler();
	        mySetListActionHandler = new SetListActionHandler();
	        myStorageActionHandler = new StorageActionHandler();
	        myConfigurationActionHandler = new ConfigurationActionHandler();
		}
		else
		{
			throw new ValberexAppException("Error al conectar con la base de datos", 0);
		}
    }

	public Inventory getInventory() 
	{
		// Asks Inventory.instance() on every call instead of reusing the field, so the field
		// always holds the latest instance for destroy.
		myInventory = Inventory.instance();
		return myInventory;
	}

	public Catalog getCatalog() 
	{
		return myCatalog;
	}

	public String getVersion() 
	{
		return version;
	}

	public Invdb getDatabase() 
	{
		return myInvdb;
	}

	/**
	 * Releases the database first, then the inventory last fetched by getInventory, the color
	 * table and the catalog.
	 */
	public void destroy()
	{
		myInvdb.destroy();
		myInventory.destroy();
		ColorTable.instance().destroy();
		myCatalog.destroy();
	}
	
	/**
	 * Reads straight from the color table on each call; nothing is cached here.
	 */
	public ArrayList<Color> getColorList()
	{
		return ColorTable.instance().getColorList();
	}
	
	public void processActionRequest(ActionRequest anAction)
	{
		// Prefix order matters: "ItemList" is tested before "Item", "TagList" before "Tag" and
		// "SetList" before "Set". Every code of the list kind also starts with the shorter prefix,
		// so reversing an order would send list requests to the single-item handler.
		String command = anAction.getActionCode();
		if(command.startsWith("ItemList"))
		{
			myItemListActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("Item"))
		{
			myItemActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("TagList"))
		{
			myTagListActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("Tag"))
		{
			myTagActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("Inventory"))
		{
			myInventoryActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("SetList"))
		{
			mySetListActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("Set"))
		{
			mySetActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("Catalog"))
		{
			myCatalogActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("Storage"))
		{
			myStorageActionHandler.processActionRequest(anAction);
		}
		else if(command.startsWith("Configuration"))
		{
			myConfigurationActionHandler.processActionRequest(anAction);
		}
		else
		{
			// A code with no known prefix is only printed to standard output, and the request goes
			// no further.
			System.out.println("ValberexAppManager: "+command);
		}
	}

	public String initialize(Properties myProperties)
	{
		try
		{
			// The default "Beta 1" applies when no VERSION is stored, and also when the read throws
			// (a Beta 1 database has no CONFIGURACION table).
			version = ConfigurationManager.instance().get("VERSION", "Beta 1");
		}
		catch(ValberexAppException bae)
		{ version = "Beta 1"; }
		// The same value stays in version for later getVersion calls.
		return version;
	}

	/**
	 * The frame must be a MainWindow or the cast throws ClassCastException; calling getInventory
	 * here also fills myInventory.
	 */
	public void loadMainWindow(JFrame myMainWindow)
	{
		((MainWindow)myMainWindow).setInventory(getInventory());
		((MainWindow)myMainWindow).setCatalog(getCatalog());
	}
}
