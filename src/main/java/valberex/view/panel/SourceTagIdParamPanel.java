/*
 * Shows a caption above a combo box of tags, so the user can pick the tag whose sets supply parts.
 * The constructor fills the combo once from the inventory's tag list, with an extra first entry of
 * id -1 that stands for using every set. The getters read the current combo selection back as a
 * tag or as its id, and setSelectedTag moves that selection.
 */
package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;

import valberex.model.Inventory;
import valberex.model.Tag;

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

public class SourceTagIdParamPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	// Widgets del panel
	private JComboBox<Tag>		myTagsCombo;

	
	// Constructor
	public SourceTagIdParamPanel(UIHandler anEventHandler) {
		super();
		
		this.setLayout(new BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

		// Etiqueta
		JLabel aLabel = new JLabel("Etiqueta de los sets fuentes de piezas:"); 
		aLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		aLabel.setForeground(Color.BLUE);
		this.add(aLabel);
		this.add(Box.createRigidArea(new Dimension(0, 5)));
		
		// Tag
		myTagsCombo = new JComboBox<Tag>();
        myTagsCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
        myTagsCombo.setPreferredSize(new Dimension(300,25));
		loadTagList();
		add(myTagsCombo);

	}
	
	/**
	 * The placeholder is added before the real tags, so it sits at index 0 and starts selected.
	 * The return value counts only the real tags, so it is 0 when the inventory returns null.
	 */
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
	public int getSelectedTagId() {
		// Nothing selected gives -1, the same id as the placeholder, so a caller reads both cases
		// as "all sets".
		int res = -1;
		Tag aTag = (Tag)myTagsCombo.getSelectedItem();
		if (aTag != null) {
			res = aTag.getId();
		}
		
		return res;
	}
	
	public Tag getSelectedTag() {
		return (Tag)myTagsCombo.getSelectedItem();
	}
	
	public void setSelectedTag(Tag aTag) {
		// A null tag leaves the current choice alone. Because the combo is not editable, a tag
		// that equals none of its entries also leaves the choice unchanged.
		if (aTag != null) {
			myTagsCombo.setSelectedItem(aTag);
		}
	}
}
