/*
 * Builds a fixed-size parameter window with a set selection panel stacked above a tag id panel,
 * and copies their values into an action request. Its own ParamWindowHandler is chained to the
 * handler passed in, and that handler is also given to both sub-panels.
 */
package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.ParamWindowHandler;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.ParamsWindow;

import valberex.model.ValberexAppException;
import valberex.view.panel.SetSelectionPanel;
import valberex.view.panel.TagIdParamPanel;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class SetParamWindow extends ParamsWindow {

	private static final long serialVersionUID = 1L;

	private SetSelectionPanel mySetPanel;
	private TagIdParamPanel myTagIdPanel;

	/**
	 * Constructor de SetParamWindow
	 * 
	 * @param aHandler
	 */
	public SetParamWindow(UIHandler aHandler) {
		mySize = new Dimension(580, 435);
		myEventHandler = new ParamWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		myTitle = "Selección de valores";
		initialize();
		this.setResizable(false);
	}

	@Override
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		JPanel resPanel;

		resPanel = new JPanel();
		resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.PAGE_AXIS));
		// Both panels get myEventHandler, the handler built in the constructor, not the
		// anEventHandler argument.
		mySetPanel = new SetSelectionPanel(myEventHandler);
		myTagIdPanel = new TagIdParamPanel(myEventHandler);
		resPanel.add(mySetPanel);
		// Rigid areas add 20 pixels of vertical space between the two panels and 5 pixels below
		// the tag id panel.
		resPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		resPanel.add(myTagIdPanel);
		resPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		return resPanel;
	}

	@Override
	public void loadParamValues(ActionRequest anAction) {
		try {
			// The selected set goes into the request's first object parameter and the tag id into
			// its first int parameter.
			anAction.setParam1(mySetPanel.getSelectedSet());
			anAction.setParamInt1(myTagIdPanel.getValue());
		} catch (ValberexAppException e) {
		}
	}

}
