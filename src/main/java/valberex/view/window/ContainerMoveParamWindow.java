/*
 * Shows a small dialog for choosing the container an item moves to: either an existing one from a
 * combo box or a new id typed into a text field. Two grouped radio buttons send their action
 * commands to a ContainerMoveParamWindowHandler placed in front of the caller's handler. Edits to
 * the text field reach that same handler as document events. enableCombo switches which input is
 * enabled, and loadParamValues reads whichever one is. setParamValues fills the combo with the
 * known containers, leaving out the one the given item is in.
 */
package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.ParamsWindow;

import valberex.control.UIHandler.ContainerMoveParamWindowHandler;
import valberex.model.StorageContainer;
import valberex.model.StorageItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

public class ContainerMoveParamWindow extends ParamsWindow {
	private static final long serialVersionUID = 1L;
	
	private JComboBox<String> myCombo;
	private JRadioButton rbExisting, rbNew;
	private JTextField tfContainerEntry;
	
	
	//****  CONSTRUCTOR
	public ContainerMoveParamWindow(UIHandler aHandler) {
		super();
		mySize = new Dimension(250, 175);
		myEventHandler = new ContainerMoveParamWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		this.myTitle = "Mover a contenedor";
		this.initialize();
		this.setResizable(false);
	}

	@Override
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		// Variable declarations
		JPanel resPanel, centerPanel;
		ButtonGroup rbGroup;
		
		
		// Initial panel, topped with a blank 
		resPanel = new JPanel();
		resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.PAGE_AXIS));
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		// Second level - central panel, in a grid, for the combo and entry.
		centerPanel= new JPanel();
		// A 2 by 2 grid fills row by row, putting the Existente button beside the combo and the
		// Nuevo button beside the text field.
		centerPanel.setLayout(new GridLayout(2, 2, 10, 10));
		rbGroup = new ButtonGroup();
		
		// Container selection: existing.
		rbExisting = new JRadioButton("Existente");
		rbExisting.setPreferredSize(new Dimension(80, 25));
		rbExisting.setForeground(Color.BLUE);
		rbExisting.setActionCommand("ContainerSelectExisting");
		rbExisting.setToolTipText("Seleccionar un contenedor ya existente");
		rbExisting.addActionListener(myEventHandler);
		rbGroup.add(rbExisting);
		centerPanel.add(rbExisting);
		
		// Container selection: combobox for already existing.
		myCombo = new JComboBox<String>();
		myCombo.setPreferredSize(new Dimension(80, 25));
		centerPanel.add(myCombo);
		
		// Container selection: new.
		rbNew = new JRadioButton("Nuevo");
		rbNew.setPreferredSize(new Dimension(80, 25));
		rbNew.setForeground(Color.BLUE);
		rbNew.setActionCommand("ContainerSelectNew");
		rbNew.setToolTipText("Identificar un controlador nuevo");
		rbNew.addActionListener(myEventHandler);
		rbGroup.add(rbNew);
		centerPanel.add(rbNew);
		// setSelected does not fire an ActionEvent, so the handler is not told of this first
		// choice; the matching enabled state comes from enableCombo in setParamValues.
		rbExisting.setSelected(true);
		
		// Container selection: box for the new ID entry. 
		tfContainerEntry = new JTextField("X-000", 5);
		tfContainerEntry.setPreferredSize(new Dimension(50, 25));
		tfContainerEntry.setForeground(Color.BLACK);
		tfContainerEntry.setHorizontalAlignment(SwingConstants.RIGHT);
		// The handler is cast to DocumentListener, so ContainerMoveParamWindowHandler has to
		// implement it, or building the panel throws ClassCastException.
		tfContainerEntry.getDocument().addDocumentListener((DocumentListener) myEventHandler);  // @dirty Warning cast.
		centerPanel.add(tfContainerEntry);
		
		// add the central panel.
		resPanel.add(centerPanel);
		
		return resPanel;
	}

	@Override
	public void loadParamValues(ActionRequest anAction) {
		// When the combo is enabled its selected item is sent, which is null if the combo is
		// empty; otherwise the typed id is sent as it stands.
		if (myCombo.isEnabled()) anAction.setParam2(myCombo.getSelectedItem());
		else anAction.setParam2(tfContainerEntry.getText());
	}

	@Override
	public void setParamValues() {
		// Passing null means no item is excluded, so every known container is offered.
		this.setParamValues(null);
	}

	@Override
	public void setParamValues(Object anObject) {
		// variable declarations
		ArrayList<String> containerList = null;
		Iterator<String> i;
		// anObject must be a StorageItem or null; with null, sourceContainer stays empty.
		StorageItem anItem = (StorageItem)anObject;
		String sourceContainer = "";
		
		// load the combo, if possible.
		try {
			containerList = StorageItem.getContainers();
			if (containerList != null) {
				if (anItem != null) {
					sourceContainer = anItem.getContainerId();
				}
				i = containerList.iterator();
				// For example, with containers A-001 and B-002 and an item stored in A-001, only
				// B-002 is added.
				while (i.hasNext()) {
					String aContainer = i.next();
					if (!aContainer.equals(sourceContainer)) {
						this.myCombo.addItem(aContainer);
					}
				}
			}
			// This starts in existing-container mode to match the preselected Existente button. It
			// also runs when getContainers returns null, which leaves an empty combo enabled.
			this.enableCombo(true);
		}
		catch (Exception e) {
			
		}
	}

	public void enableCombo(boolean enableCombo) {
		this.tfContainerEntry.setEnabled(!enableCombo);
		this.myCombo.setEnabled(enableCombo);
	}

	
	public boolean isEntryValid() {
		boolean res;
		// StorageContainer.validateId decides validity; a red background marks a rejected id, and
		// white comes back once the text passes.
		res = StorageContainer.validateId(this.tfContainerEntry.getText());
		if (res) tfContainerEntry.setBackground(Color.WHITE);
		else  tfContainerEntry.setBackground(Color.RED);
		return res;
	}
	
}
