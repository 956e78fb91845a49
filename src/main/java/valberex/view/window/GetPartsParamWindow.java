package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.ParamWindowHandler;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.ParamsWindow;

import valberex.model.ValberexAppException;
import valberex.model.ConfigurationManager;
import valberex.view.panel.SetParamPanel;
import valberex.view.panel.SourceTagIdParamPanel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Window for picking the source tag and the destination set, with an option to store them as
 * defaults.
 */
public class GetPartsParamWindow extends ParamsWindow {
	private static final long serialVersionUID = 1L;
	
	private SetParamPanel mySetPanel;
	private SourceTagIdParamPanel myTagPanel;
	

	//****									CONSTRUCTOR
	public GetPartsParamWindow(UIHandler aHandler) {
		super();
		mySize = new Dimension(350, 235);
		myEventHandler = new ParamWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		this.myTitle = "Selección de valores";
		this.initialize();
		this.setResizable(false);
	}

	@Override
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		JPanel resPanel;
		
		
		// Se crea el panel de primer nivel, que pone un relleno arriba.
		resPanel = new JPanel();
		resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.PAGE_AXIS));
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		// Se añaden los paneles de partes de origen y de set de destino.
		//**** panel de origen
		myTagPanel = new SourceTagIdParamPanel(anEventHandler);
		resPanel.add(myTagPanel);
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		//**** panel de destino
		mySetPanel = new SetParamPanel(anEventHandler);
		resPanel.add(mySetPanel);
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//**** checkbox de guardar los datos.
		chUseAsDefault = new JCheckBox("Establecer como valores por defecto.");
		chUseAsDefault.setAlignmentX(Component.LEFT_ALIGNMENT);
		resPanel.add(chUseAsDefault);
		
		return resPanel;
	}
	
	@Override
	public void loadParamValues(ActionRequest anAction) {
		// Se obtiene el tag y el set
		anAction.setParamInt1(myTagPanel.getSelectedTagId());
		anAction.setParamInt2(mySetPanel.getSelectedSetId());
	}

	@Override
	public void setParamValues() {
		// Se obtienen los valores por defecto del gestor de configuración.
		myTagPanel.setSelectedTag(ConfigurationManager.instance().getDefaultCategoryTag());
		mySetPanel.setSelectedSet(ConfigurationManager.instance().getDefaultSet());
	}
	
	@Override
	public void saveAsDefault() {
		//Se establecen los valores por defecto.
		ConfigurationManager myConfManager = ConfigurationManager.instance();
		try {
			// Ids are stored as decimal strings, so 42 becomes "42".
			myConfManager.save("PARTS_SOURCE_TAG", myTagPanel.getSelectedTagId() + "");
			// This runs only if the first save did not throw; a failure there skips this save.
			myConfManager.save("PARTS_DEST_SET", mySetPanel.getSelectedSetId() + "");
		}catch (ValberexAppException exc) {
			JOptionPane.showMessageDialog(this, exc.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}


}
