/*
 * Carries a message, an action error code and the name of the failing method. The static factories
 * build the exception with one of the ACTION_* codes and set the method name in the same step, and
 * toString joins all three into one text.
 */
package valberex.model;

/**
 * Representa una condición de error no recuperable pero deseada.
 * Excepciones comunes son parámetros nulos o vacíos y cancelación por parte del usuario.
 */

public class ValberexAppException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds whatever code the constructor receives; each factory passes one of the ACTION_*
	 * constants.
	 */
	private int actionErrorCode;
	/**
	 * Starts as an empty string, so toString shows an empty method name until setFailingMethod is
	 * called.
	 */
	private String failingMethod="";

	// Codigos de error
	public static final int ACTION_CANCELLED = -10;
	public static final int ACTION_SUCCESS = 0;
	public static final int ACTION_ERROR = -1;
	public static final int ACTION_INVALID_PARAMS = -2;

	/**
	 * Construye una <code>ValberexAppException</code> con un mensaje descriptivo.
	 * 
	 * @param message  Descripción de la condición de error
	 */
	public ValberexAppException(String message, int anActionErrorCode) {
		super(message);
		this.actionErrorCode = anActionErrorCode;
	}
	
	/**
	 * Each factory differs only in its code: this one uses ACTION_INVALID_PARAMS with a fixed
	 * message, newProcessErrorException uses ACTION_ERROR, and newUserActionCancelException uses
	 * ACTION_CANCELLED.
	 */
	public static ValberexAppException newInvalidParamException(String aMethodName) {
		ValberexAppException anException;
		anException= new ValberexAppException("Parámetro inválido", ValberexAppException.ACTION_INVALID_PARAMS);
		anException.setFailingMethod(aMethodName);
		return anException;
	}
	
	public static ValberexAppException newProcessErrorException(String aMessage, String aMethodName) {
		ValberexAppException anException;
		anException= new ValberexAppException(aMessage, ValberexAppException.ACTION_ERROR);
		anException.setFailingMethod(aMethodName);
		return anException;
	}
	
	public static ValberexAppException newUserActionCancelException(String aMessage, String aMethodName) {
		ValberexAppException anException;
		anException= new ValberexAppException(aMessage, ValberexAppException.ACTION_CANCELLED);
		anException.setFailingMethod(aMethodName);
		return anException;
	}
	
	public void setFailingMethod(String aMethodName) {
		failingMethod = aMethodName;
	}
	
	public String getFailingMethod() {
		return failingMethod;
	}
	
	public int getErrorCode() {
		return actionErrorCode;
	}
	
	/**
	 * Builds three lines joined by the platform line separator, with no separator after the last
	 * one: method, message and code.
	 */
	public String toString() {
		String res = "";
		
		res += "Excepción en: " + this.getFailingMethod() + 
				System.getProperty("line.separator");
		res += "   Mensaje: " + this.getMessage() + 
				System.getProperty("line.separator");
		res += "   Action error code: " + this.getErrorCode();
		
		return res;
	}
	
	
}
