package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.ParamWindowHandler;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.ParamsWindow;

import valberex.model.ValberexAppException;
import valberex.model.ConfigurationManager;
import valberex.view.panel.SourceTagIdParamPanel;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Ventana que recoge los valores por defecto para la importación de piezas al inventario.
 */
public class PartImportParamWindow extends ParamsWindow{
	private static final long serialVersionUID = 1L;
	
    private SourceTagIdParamPanel myTagPanel;

	public PartImportParamWindow(UIHandler aHandler) {
		mySize = new Dimension(330, 175);	
		myEventHandler = new ParamWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		myTitle = "Selección de valores";
		
		initialize();
		// Resizing is turned off only after initialize() has run.
		setResizable(false);
	}
	
	@Override
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		JPanel resPanel = new JPanel();
		resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.PAGE_AXIS));
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Selección de tag de origen
		myTagPanel = new SourceTagIdParamPanel(anEventHandler);
		resPanel.add(myTagPanel);
		
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Checkbox para uso por defecto de los valores
		chUseAsDefault = new JCheckBox("Establecer como valores por defecto.");
		chUseAsDefault.setAlignmentX(LEFT_ALIGNMENT);
		resPanel.add(chUseAsDefault);

		return resPanel;
	}
	
	@Override
	public void loadParamValues(ActionRequest anAction) {
		// The selected source tag id goes into the first integer parameter of the request.
		anAction.setParamInt1(myTagPanel.getSelectedTagId());
	}
	
	@Override
	public void setParamValues(){
		// Preselects the tag stored as the configured default category tag.
		myTagPanel.setSelectedTag(ConfigurationManager.instance().getDefaultCategoryTag());
	}
	
	@Override
	public void saveAsDefault() {
		ConfigurationManager myConfManager = ConfigurationManager.instance();

		try {
			// The tag id is saved as decimal text under PARTS_SOURCE_TAG, e.g. tag 12 is saved as
			// "12". A failed save is shown to the user.
			myConfManager.save("PARTS_SOURCE_TAG", "" + myTagPanel.getSelectedTagId());
		} catch (ValberexAppException exc) {
			JOptionPane.showMessageDialog(this, exc.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
