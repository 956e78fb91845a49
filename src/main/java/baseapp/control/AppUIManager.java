package baseapp.control;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.AboutDialog;
import baseapp.view.window.AppDialog;
import baseapp.view.window.HelpDialog;
import baseapp.view.window.ProgressWindow;
import baseapp.view.window.SplashWindow;
import baseapp.view.window.WindowFactory;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** Esta clase gestiona las ventanas de interfaz de usuario de la aplicación. Las acciones que debe hacer
 * se definen mediante un objeto ActionRequest. Cuando se le pide que procese una ActionRequest, 
 * abre la ventana adecuada y puede pasar la ActionRequest al AppManager.
 */
public abstract class AppUIManager extends UIHandler {

	private JFrame myMainWindow;
	protected AppManager myAppManager= null;
	protected AppUpdater myAppUpdater= null;
	protected WindowFactory myWindowFactory= null;
	/**
	 * Stack of open dialogs. The top entry is the parent used to position new windows and message
	 * dialogs.
	 */
	private ArrayList<AppDialog> openWindowsStack;
	private Properties myProperties= null;
	
	public AppUIManager() {
		super();
		
		this.openWindowsStack = new ArrayList<AppDialog>();

		this.myAppManager = null;
	}
	
	public void setAppManager(AppManager anAppManager) {
		this.myAppManager= anAppManager;
	}

	public void setAppUpdater(AppUpdater anAppUpdater) {
		this.myAppUpdater= anAppUpdater;
	}
	
	public void setProperties(Properties someProperties) {
		this.myProperties= someProperties;
	}
	
	public void setWindowFactory(WindowFactory aFactory) {
		this.myWindowFactory= aFactory;
	}
	
	public void startApp() {
		Boolean error= false;
		
		SplashWindow splash= new SplashWindow(myProperties.getProperty("application.iconName", "BaseApp.gif"),
				myProperties.getProperty("application.baseName", "BaseApp"),
				myProperties.getProperty("application.author", ""));

		String version= myProperties.getProperty("application.version", "1.0"); 
		
		splash.setVisible(true);
		splash.setText("Inicializando aplicación");
		// The manager initializes before the updater runs. The version it returns stays on the
		// splash until the updater replaces it.
		try {
			version= myAppManager.initialize(myProperties);
			splash.setVersion(version);
		
			if (this.myAppUpdater!= null) {
				splash.setText("Actualizando aplicación");
				version= myAppUpdater.update(this.myAppManager);
				splash.setVersion(version);
			}
		
			splash.setText("Inicializando ventanas");
			// The subclass builds the main frame here. A null frame skips loadMainWindow.
			myMainWindow= initialize();

			splash.setText("Inicializando datos");
			if (myMainWindow!= null)
				this.myAppManager.loadMainWindow(myMainWindow);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "No se han podido inicializar los objetos de aplicación.", "Error", JOptionPane.ERROR_MESSAGE);
			error= true;
			e.printStackTrace();
		}
		
		// The splash is closed on both paths, but the main window is shown only when no exception
		// occurred.
		splash.setVisible(false);
		splash.dispose();
		
		if (!error)
			this.myMainWindow.setVisible(true);
	}

	/**
	 * Creates a Jframe which holds the main application window.
	 * This method must return the JFrame to be shown.
	 */
	public abstract JFrame initialize();

	/**
	 * Pass on this message to the AppManager to destroy the application.
	 * Use this method to release any special resource.
	 */
	private void destroy() {
		this.myAppManager.destroy();
		
		// VERIFICAR QUE SE LIBERAN RECURSOS CORRECTAMENTE
		openWindowsStack.clear();
	}

	/** Al abrir una ventana se debe pasar por este método. 
	 */
	public void openWindow(AppDialog aWindow) {
		// This must be read before aWindow is pushed, or the window would be positioned relative
		// to itself.
		Window lastOpenWindow= this.getLastOpenWindow();
		
		aWindow.setPositionRelativeTo(lastOpenWindow);
		
		openWindowsStack.add(aWindow);

		aWindow.setVisible(true);
	}
	
	/**
	 * @return la última ventana abierta, o la ventana principal si no hay ninguna
	 */
	protected Window getLastOpenWindow() {
		Window lastOpenWindow;
		
		// Falls back to the main frame, which is null until startApp assigns it.
		if (openWindowsStack.size() == 0)
			lastOpenWindow= this.myMainWindow;
		else
			lastOpenWindow= openWindowsStack.get(openWindowsStack.size()-1);
		
		return lastOpenWindow;
	}
	
	/**
	 * Retira una ventana de openWindowsStack.
	 */
	public void discardWindow(AppDialog aWindow) {
		aWindow.cleanUp();
		// Always removes the top entry, whatever window is passed in. Every openWindow must
		// therefore be matched by a discardWindow in reverse order.
		openWindowsStack.remove(openWindowsStack.size()-1);
	}
	
	// Devuelve si el usuario ha confirmado o no
	private boolean confirmAction(String message, String title) {
		boolean res=  (JOptionPane.showConfirmDialog(getLastOpenWindow(), message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
		
		return res; 
	}
	
	private void showMessage(String message) {
		JOptionPane.showMessageDialog(getLastOpenWindow(), message, 
				"Información", JOptionPane.INFORMATION_MESSAGE);
	}

	private void showErrorMessage(String message) {
		JOptionPane.showMessageDialog(getLastOpenWindow(), message, 
				"Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Process an action request.
	 * 
	 * Desde aquí se procesan todas las peticiones de acción de las ventanas.
	 * 
	 */
	public void processActionRequest(ActionRequest anAction) {

		// Basic actions (Exit, Help, AboutWindow) come first, so the application handler only sees
		// the other codes.
		if (!this.processBasicActions(anAction)) {
			this.processAppActionRequest(anAction);
		}

		// An error message is shown whether or not showMessage is set.
		if (anAction.getReturnCode() == ActionRequest.ACTION_ERROR)
			this.showErrorMessage(anAction.getMessage());
		else {
			String message= anAction.getMessage();
			if (anAction.getShowMessage() && message!= null) {
				this.showMessage(message);
				// Both are reset so that reprocessing the same request does not show the message
				// twice.
				anAction.setShowMessage(false);
				anAction.setMessage(null);
			}
		}
	}
	
	// Procesa de forma genérica un ActionRequest. En este método se van realizando pasos:
	// Paso A: Si hace falta confirmación, se pide al usuario
	// Paso B: Obtener un fichero, guardar su path (String) en el ActionRequest
	// Paso C: Obtener una ventana de parámetros, guardarlos en el ActionRequest
	public void processGeneralAction(ActionRequest anAction) {
		boolean executeAction= true;
		ProgressWindow prgWindow= null;
		
		////////////////////////////////
		// PASO A!
		if (anAction.hasConfirmation()) {
			executeAction= this.confirmAction(anAction.getConfirmationMessage(), anAction.getActionTitle());
			if (!executeAction)
				anAction.setReturnCode(ActionRequest.ACTION_CANCELLED);
		}

		if (executeAction) {

			////////////////////////////////
			// PASO B!
			if (anAction.hasFileSelectionOption()) {
				FileSelector aFileSelector= anAction.getFileSelector();
				// A null path means no file was chosen.
				String filename= aFileSelector.getParam(this.getLastOpenWindow());
				
				if (filename!= null)
					anAction.setParam2(filename);
				else {
					anAction.setReturnCode(ActionRequest.ACTION_CANCELLED);
					anAction.setMessage("Operación cancelada");
					executeAction= false;
				}
			}

			////////////////////////////////
			// PASO C!
			String paramWindow= anAction.getParameterWindow();
			// An action already cancelled in the file chooser asks for no parameters.
			if (paramWindow!= null && executeAction) {
				// The application's window factory resolves the window name.
				AppDialog aWindow= this.myWindowFactory.newInstanceOf(paramWindow, this);
				String aTitle= anAction.getActionTitle();
				
				if (aTitle!= null)
					aWindow.setTitle(aTitle);
						
				aWindow.setParamValues(anAction.getParameterWindowParam());
				this.openWindow(aWindow);
				
				// This is checked once openWindow has returned.
				if (aWindow.hasCancelBeenPressed()) {
					// No se debe lanzar la operacion
					anAction.setReturnCode(ActionRequest.ACTION_CANCELLED);
					executeAction= false;
				}
				else
					aWindow.loadParamValues(anAction);
				
				this.discardWindow(aWindow);
			}

			if (executeAction) {

				// Si tiene segundo canal y barra de progreso, se abre en este punto la barra y se guarda en el param 1.
				if (anAction.hasSecondThread()) {
					// The window is created but not shown. The manager receives it in param1, and
					// it becomes visible only after processActionRequest returns.
					prgWindow= new ProgressWindow(anAction.getActionTitle());
					prgWindow.setPositionRelativeTo(this.getLastOpenWindow());
					
					anAction.setParam1(prgWindow);
				}
				
				myAppManager.processActionRequest(anAction);
				
				if (prgWindow!= null) {
					prgWindow.setVisible(true);
					prgWindow.dispose();
				}
				
				// Any cancel or error code suppresses the result window.
				if (anAction.getResultWindow()!= null && anAction.getReturnCode()==ActionRequest.ACTION_SUCCESS) {

					if (anAction.getResultObject()!= null) {
						AppDialog aWindow= this.myWindowFactory.newInstanceOf(anAction.getResultWindow(), this);
						aWindow.setResultValues(anAction.getResultObject(), anAction.getParam1(), anAction.getParam2());

						this.openWindow(aWindow);
						this.discardWindow(aWindow);
					}
					else
						this.showErrorMessage("No se han obtenido resultados");
					
				}
			}
		}
	}

	/**
	 * Este metodo procesa las acciones propias de la aplicación.
	 * Exclusivo de la aplicación que lo hereda!
	 */
	public abstract void processAppActionRequest(ActionRequest anAction);

	/**
	 * Process the basic actions available in any possible application.
	 * These actions are:
	 * 		- Exit (This method close the application) - 
	 * 		- Help (to show the help window)
	 * 		- AboutWindow (to show the about window).
	 */
	public boolean processBasicActions(ActionRequest anAction) {
		String command= anAction.getActionCode();
		boolean result= true;
		
		// The action code must be non-null because equals is called on it.
		if (command.equals("Exit")) {
			// The main frame is disposed before the manager's destroy runs.
			myMainWindow.dispose();
			this.destroy();
		}
		else if (command.equals("Help")) {
			
			HelpDialog aWindow= new HelpDialog();
			openWindow(aWindow);
			this.discardWindow(aWindow);
		}
		else if (command.equals("AboutWindow")) {
			AboutDialog aWindow= new AboutDialog(this.myProperties.getProperty("application.iconName", "BaseApp.gif"),
					this.myProperties.getProperty("application.baseName", "Base App"),
					this.myProperties.getProperty("application.author", ""));
			
			aWindow.setVersion(this.myAppManager.getVersion());
			
			openWindow(aWindow);
			this.discardWindow(aWindow);
		}
		else
			result= false;
		
		return result;
	}
	
}
