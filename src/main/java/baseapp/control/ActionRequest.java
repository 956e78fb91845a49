package baseapp.control;

/** Mediante esta clase el UIManager le pone al Manager una petición de acción.
 */
public class ActionRequest {

	// Datos de la petición
	private Object param1;
	private Object param2;
	private int paramInt1;
	private int paramInt2;
	private String actionCode;
	private boolean showMessage;
	private Object resultObject; 
	/**
	 * Starts as ACTION_SUCCESS and handlers overwrite it. The UI layer shows an error dialog only
	 * for ACTION_ERROR and opens a result window only when this is 0.
	 */
	private int returnCode; 
	private String message;
	private String actionTitle; // Si tiene: Es el titulo que se muestra en la ventana de parámteros
	private String confirmationMessage; // Si tiene: Pide confirmación
	private String resultWindow; // Si tiene: Se muestra la ventana con los resultados (resultObject)
	private String parameterWindow; // Si tiene: Pide los parámetros antes de realizar la acción
	private Object parameterWindowParam; // Si tiene: Pasa el objeto a la ventana de parámetros al inicializarse
	/**
	 * When true, processGeneralAction overwrites param1 with a ProgressWindow before it calls the
	 * manager.
	 */
	private boolean secondThread= false;
	
	private FileSelector fileSelectionOption; // Si tiene: Pide el nombre del fichero
	
	/**
	 * Only ACTION_SUCCESS is 0. The cancel and failure codes are all negative.
	 */
	public static final int ACTION_CANCELLED= -10;
	public static final int ACTION_SUCCESS= 0;
	public static final int ACTION_ERROR= -1;
	public static final int ACTION_INVALID_PARAMS= -2;

	public ActionRequest(String anActionCode) {
		super();
		fileSelectionOption= null;
		this.actionCode= anActionCode;
		// A request that no handler touches therefore counts as a success.
		this.returnCode= ACTION_SUCCESS;
		this.message= null;
		this.param1= null;
		this.param2= null;
		this.resultObject= null;
		this.showMessage= false;
		this.confirmationMessage= null;
		this.parameterWindowParam= null;
	}

	public Object getParam1() {
		return param1;
	}

	public void setParam1(Object anObject) {
		this.param1 = anObject;
	}
	
	public int getParamInt1() {
		return paramInt1;
	}

	public void setParamInt1(int anObject) {
		this.paramInt1 = anObject;
	}

	public Object getParam2() {
		return param2;
	}

	public void setParam2(Object anObject) {
		this.param2 = anObject;
	}

	public int getParamInt2() {
		return paramInt2;
	}

	public void setParamInt2(int anObject) {
		this.paramInt2 = anObject;
	}

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String aCode) {
		this.actionCode = aCode;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object anObject) {
		this.resultObject = anObject;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int errorCode) {
		this.returnCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String aMessage) {
		this.message = aMessage;
	}
	
	public String toString() {
		String res= "";
		
		res+= "ActionRequest: "+actionCode+System.getProperty("line.separator")+
		"P1:"+param1+System.getProperty("line.separator")+
		"P2:"+param2;
		
		return res;
	}
	
	public void print() {
		System.out.println("Action Request");
		System.out.println("  - ActionCode: "+this.actionCode);
		System.out.println("  - P1: "+this.param1);
		System.out.println("  - P2: "+this.param2);
		System.out.println("  - P int 1: "+this.paramInt1);
		System.out.println("  - P int 2: "+this.paramInt2);
		System.out.println("  --------------------- ");
		System.out.println("  - ActionTitle: "+this.actionTitle);
		System.out.println("  - Confirmation Message: "+this.confirmationMessage);
		System.out.println("  - Parameter Window: "+this.parameterWindow);
		System.out.println("  - Parameter Window Param: "+this.parameterWindowParam);
		System.out.println("  - Result Window: "+this.resultWindow);
		System.out.println("  - Result Object: "+this.resultObject);
		System.out.println("  - Return Code: "+this.returnCode);
		System.out.println("  - Return Message: "+this.message);
		System.out.println("  - Show Message: "+this.showMessage);
		System.out.println("  - FileSelectionOption: "+this.fileSelectionOption);
	}
	
	public void setShowMessage(boolean aValue) {
		this.showMessage= aValue;
	}
	
	public boolean getShowMessage() {
		return this.showMessage;
	}
	
	public String getActionTitle() {
		return this.actionTitle;
	}
	
	public void setActionTitle(String anActionTitle) {
		this.actionTitle= anActionTitle;
	}
	
	public String getConfirmationMessage() {
		return this.confirmationMessage;
	}
	
	public void setConfirmationMessage(String aConfirmationMessage) {
		this.confirmationMessage= aConfirmationMessage;
	}
	
	public String getResultWindow() {
		return this.resultWindow;
	}
	
	public void setResultWindow(String aResultWindow) {
		this.resultWindow= aResultWindow;
	}
	
	public String getParameterWindow() {
		return this.parameterWindow;
	}
	
	public void setParameterWindow(String aParameterWindow) {
		this.parameterWindow= aParameterWindow;
	}
	
	public Object getParameterWindowParam() {
		return this.parameterWindowParam;
	}
	
	public void setParameterWindowParam(Object anObject) {
		this.parameterWindowParam= anObject;
	}

	public boolean hasSecondThread() {
		return this.secondThread;
	}
	
	public void setSecondThread(boolean aBoolean) {
		this.secondThread= aBoolean;
	}
	
	/**
	 * Any non-null message makes the UI ask for confirmation, and the action title becomes the
	 * dialog caption.
	 */
	public boolean hasConfirmation() {
		if (this.confirmationMessage!= null)
			return true;
		
		return false;
	}

	// Establece que se pedirá el nombre de un fichero de determinado tipo como parámetro 2.
	// Tipos de fichero EXCEL, XML o ALL (por defecto)
	public void addFileSelectionOption(String aFiletype, boolean setSaveAction, String aPath, String aFilename) {
		fileSelectionOption= new FileSelector(aFiletype, setSaveAction, aPath, aFilename);
	}
	
	// Establece que se pedirá el nombre de un fichero de determinados tipos como parámetro 2.
	// Se debe pasar el String de del tipo de fichero y la lista de extensiones, por ejemplo:
	// "Images", new String[] {"gif","jpg","png"}
	public void addFileSelectionOption(String aFilterDescriptor, String[] anExtensionList, boolean setSaveAction, String aPath, String aFilename) {
		fileSelectionOption= new FileSelector(aFilterDescriptor, anExtensionList, setSaveAction, aPath, aFilename);
	}
	
	public boolean hasFileSelectionOption() {
		if (this.fileSelectionOption!= null)
			return true;
		
		return false;
	}
	
	public void removeSelectionOption() {
		this.fileSelectionOption= null;
	}
	
	public FileSelector getFileSelector() {
		return this.fileSelectionOption;
	}
	
	/**
	 * Leaves returnCode, showMessage, paramInt1, paramInt2 and secondThread unchanged. The
	 * actionCode also becomes null.
	 */
	public void clear() {
		this.param1= null;
		this.param2= null;
		this.actionCode= null;
		this.resultObject= null;
		this.message= null;
		this.actionTitle=  null;
		this.confirmationMessage= null;
		this.resultWindow= null;
		this.parameterWindow= null;
		this.parameterWindowParam= null;
		this.fileSelectionOption= null;
	}
	
}
