package baseapp.control;

import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Wraps a JFileChooser set up with a start directory, a suggested file name and one extension
 * filter.
 */
public class FileSelector {

	private String myDefaultPath;
	private String myDefaultFilename;
	private String myFilterDescriptor;
	private String[] myExtensionList;
	private boolean isSaveAction= true; // Si no es save action, será load action
	
	// Los tipos posibles por defecto son EXCEL o XML
	public FileSelector(String aFiletype, boolean setSaveAction, String aPath, String aFilename) {
		// The type must be non-null. Any type other than EXCEL or XML gets no filter of its own,
		// so the chooser shows all files.
		if (aFiletype.equals("EXCEL")) {
			this.myFilterDescriptor= "Ficheros Excel";
			this.myExtensionList= new String[] {"xls"};
		}
		else if (aFiletype.equals("XML")) {
			this.myFilterDescriptor= "Ficheros XML";
			this.myExtensionList= new String[] {"xml"};
		}
		else {
			this.myFilterDescriptor= null;
			this.myExtensionList= new String[] {"*"};
		}
		
		this.myDefaultPath= aPath;
		this.myDefaultFilename= aFilename;
		this.isSaveAction = setSaveAction;
	}

	// Constructor con un filtro extendido
	public FileSelector(String aFilterDescriptor, String[] anExtensionList, boolean setSaveAction, String aPath, String aFilename) {
		this.myFilterDescriptor= aFilterDescriptor;
		this.myExtensionList= anExtensionList;
		
		this.myDefaultPath= aPath;
		this.myDefaultFilename= aFilename;
		this.isSaveAction = setSaveAction;
	}
	
	// Obtiene el parametro devolviendo null si no se ha elegido ninguno.
	public String getParam(Window positionRelativeTo) {
		String result= null;
		JFileChooser fDialog= new JFileChooser();
		// The default path goes straight to the File constructor, so it must be non-null.
		fDialog.setCurrentDirectory(new File(this.myDefaultPath));
		if (myDefaultFilename!= null)
			fDialog.setSelectedFile(new File(myDefaultFilename));
		// FileNameExtensionFilter rejects a null or empty extension list, so a non-null descriptor
		// needs at least one extension.
		if (this.myFilterDescriptor!= null) {
			FileNameExtensionFilter aFilter = new FileNameExtensionFilter(
				    this.myFilterDescriptor, this.myExtensionList);
			fDialog.setFileFilter(aFilter);
		}

		if (this.isSaveAction) {
			boolean isOK= false;
			
			// Shows the save dialog again until the user cancels, picks a file that does not
			// exist, or agrees to overwrite.
			while (!isOK) {
				if (fDialog.showSaveDialog(positionRelativeTo) == JFileChooser.APPROVE_OPTION) {
					result= fDialog.getSelectedFile().getAbsolutePath();
	
					File test= new File(result);
					
					if (test.exists())
						isOK= JOptionPane.showConfirmDialog(positionRelativeTo, "El fichero seleccionado ya existe, ¿desea sobreescribirlo?",
								"Fichero existente", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
					else
						isOK= true;
				}
				else {
					// A cancel returns no file, not the one rejected before
					result= null;
					isOK= true;
				}
			}
		}
		else {
			// Load mode does no existence check.
			if (fDialog.showOpenDialog(positionRelativeTo) == JFileChooser.APPROVE_OPTION)
				result= fDialog.getSelectedFile().getAbsolutePath();
		}
		
		return result;
	}
	
}
