package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;

import valberex.model.Inventory;
import valberex.model.Set;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel with a combo box for choosing the set that will receive the parts.
 */
public class SetParamPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	// Elemento combobox con la lista de sets
	private JComboBox<Set> mySetsCombo;

	// Constructores
	public SetParamPanel(UIHandler anEventHandler)
	{
		super();
	
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		// Etiqueta con el título
		JLabel aLabel = new JLabel ("Set al que enviar las piezas:");
		// The label and the combo both use LEFT_ALIGNMENT so they line up in the vertical
		// BoxLayout.
		aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		aLabel.setForeground(Color.BLUE);
		add(aLabel);
		add(Box.createRigidArea(new Dimension(0, 5)));
		
		// Combobox de selección de set
		mySetsCombo = new JComboBox<Set>();
		mySetsCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		// BoxLayout stretches components up to their maximum size. This cap keeps the combo 25 px
		// high and at most 300 px wide.
		mySetsCombo.setMaximumSize(new Dimension(300,25));
		loadSetList();
		add(mySetsCombo);
	}
	
	
	
	//Carga la lista de sets en el desplegable
	private void loadSetList()
	{
		// The list is loaded only once, at construction. Sets added to the inventory later do not
		// appear.
		ArrayList<Set> setList = Inventory.instance().getSetList();
		
		if(setList != null) {
			Iterator<Set> i = setList.iterator();
			while( i.hasNext() ) mySetsCombo.addItem(i.next());
		}
	}
		

	// Identificador del set seleccionado
	public int getSelectedSetId() 
	{ 
		// This needs a selected set. With an empty combo the selected item is null and getSetId
		// cannot be called.
		return (((Set)mySetsCombo.getSelectedItem())).getSetId(); 
	}


	// Se establece el Set seleccionado
	public void setSelectedSet(Set aSet)
	{ 
		// A null set is ignored. Because the combo is not editable, a set that is not in the list
		// also leaves the current selection unchanged.
		if (aSet != null) mySetsCombo.setSelectedItem(aSet); 
	}


	// Devuelve el set seleccionado
	public Set getSelectedSet()
	{ 
		return ((Set)mySetsCombo.getSelectedItem()); 
	}

}
