package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;

import valberex.model.Inventory;
import valberex.model.Tag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TagIdParamPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	// Widgets del panel
	private JComboBox<Tag>		myTagsCombo;
	
	// Constructor
	public TagIdParamPanel(UIHandler anEventHandler) {
		super();
		
		// Label and combo sit in one row, aligned to the leading edge, with a 10 px gap and no
		// vertical gap.
		this.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 0));

		// Etiqueta
		JLabel aLabel = new JLabel("Emplear piezas de los sets con la etiqueta: ");
		aLabel.setForeground(Color.BLUE);
		this.add(aLabel);
		
		// Tag
		myTagsCombo = new JComboBox<Tag>();
		myTagsCombo.setPreferredSize(new Dimension(250,25));
		// The placeholder tag with id -1 goes first, so the default choice is "use all sets".
		loadTagList();
		add(myTagsCombo);
	}
	
	// Carga la lista de tags 
	private int loadTagList() {
		ArrayList<Tag> tagList = Inventory.instance().getTagList();
		int count = 0;
		
		// Item ficticio con la opcion por defecto de usar todos los sets
		myTagsCombo.addItem(new Tag(-1, "* Usar todos los sets"));
		
		if (tagList != null) {
			// Llena el combo con todos los tags de la lista
			Iterator<Tag> i = tagList.iterator();
			while (i.hasNext()) {
				myTagsCombo.addItem(i.next());
			}
			count = tagList.size();
		}
		return count;
	}
	
	// Metodos publicos necesarios para el Jobhandler
	public int getValue() {
		// -1 means nothing selected or the placeholder.
		int res = -1;
		Tag aTag = (Tag)myTagsCombo.getSelectedItem();
		if (aTag != null) {
			res = aTag.getId();
		}
		
		return res;
	}
}
