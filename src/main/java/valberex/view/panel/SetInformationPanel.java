/*
 * Shows the details of one Set: a title made of code and name, four data rows, a row of four
 * action buttons, the list of its linked tags and its image. setSet stores the set and then either
 * fills every control through updateSetInfo or empties them all through clear, and the action
 * buttons are enabled only while a set is held. Button actions go to a SetInformationPanelHandler
 * built in the constructor, with the caller's handler linked behind it. getSet, getSelectedTag and
 * removeSelectedTag give that handler access to the current state.
 */
package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.util.ResourceManager;
import baseapp.view.panel.AppPanel;

import valberex.control.UIHandler.SetInformationPanelHandler;
import valberex.model.Set;
import valberex.model.Tag;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

//Panel con la información del set seleccionado
public class SetInformationPanel extends AppPanel
{
	private static final long serialVersionUID = 1L;
	
	//Componentes de la interfaz de usuario
	private JLabel textCode, textName;
	
	/**
	 * Holds the edit, verify, move and delete buttons in that order; enableButtons switches all
	 * four together.
	 */
	private JButton[] buttons = new JButton[4];
	
	/**
	 * Value labels for the rows built by buildDataSection: units, parts, minifigs and category, in
	 * that order.
	 */
	private JLabel[] textLabels = new JLabel[4];
	
	/**
	 * Its model must stay a DefaultListModel, because updateSetInfo, clear and removeSelectedTag
	 * cast it to that type.
	 */
	private JList<Tag> myTagList;
	
	private JButton btTagRemove;
	
	private ItemImageLabel setImage;
	
	// Información del set
	private Set mySet;
		
	//Constructores
	public SetInformationPanel(UIHandler eventHandler)
	{
		super();
		mySet = null;
		
		// Created before the build methods so the buttons they make can register it as their
		// listener.
		myEventHandler = new SetInformationPanelHandler(this);
		myEventHandler.setNextHandler(eventHandler);
		
		setLayout(new BorderLayout());
		add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Título del panel
		add(buildSetTitlePanel(),BorderLayout.NORTH);
		
		//Información del set
		add(buildMainPanelSection(),BorderLayout.CENTER);
		
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        // Etched border with an empty title around the whole panel.
        TitledBorder title = BorderFactory.createTitledBorder(border, "");
        title.setTitleColor(Color.blue);
        setBorder(title);
	}
	
	
	// Panel central
	private JPanel buildMainPanelSection()
	{
		JPanel aPanel = new JPanel();
        // Lays the three sections side by side with 15-pixel gaps: data and buttons, then tags,
        // then image.
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.LINE_AXIS));
        
        // Información del set
        aPanel.add(buildInformationPanel());
	    
        // Hueco a la derecha
	    aPanel.add(Box.createRigidArea(new Dimension(15, 0)));
	    
	    // Panel con el panel de etiquetas 
		aPanel.add(buildTagListPanel());
		
	    // Hueco a la derecha
	    aPanel.add(Box.createRigidArea(new Dimension(15, 0)));
		
		// Panel con el imageLabel 
		aPanel.add(buildImagePanel());
		
		return aPanel;
	}
	
	
	//Panel con la imagen del set
	private JPanel buildImagePanel()
	{
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());

		setImage = new ItemImageLabel();
		setImage.clear();
		setImage.setVerticalAlignment(SwingConstants.CENTER);
		setImage.setHorizontalAlignment(SwingConstants.CENTER);
		aPanel.add(setImage, BorderLayout.CENTER);
		
		aPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		// Centres the image panel vertically within the horizontal box.
		aPanel.setAlignmentY(.5f);
        
		aPanel.setPreferredSize(new Dimension(200, 200));
        return aPanel;
	}
	
	
	//Panel con la lista de etiquetas del set
	private JPanel buildTagListPanel()
	{
		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BorderLayout());
		
		// Lista de etiquetas
		myTagList = new JList<Tag>();
		// Single selection, so getSelectedTag and removeSelectedTag each deal with one index.
		myTagList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		myTagList.setLayoutOrientation(JList.VERTICAL);
		myTagList.setVisibleRowCount(5);
		// Set explicitly because a JList built with no arguments has a model that is not a
		// DefaultListModel, and the casts elsewhere would then fail.
		myTagList.setModel(new DefaultListModel<Tag>());		
		
		//Create a scrollpane for the list
		JScrollPane listScroller = new JScrollPane(myTagList);
		aPanel.add(listScroller, BorderLayout.CENTER);
		
		JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.CENTER,15,5));	 
        
        // Starts enabled here; updateSetInfo and clear later set its state from whether the list
        // holds tags.
        btTagRemove = new JButton(ResourceManager.instance().getIconResource("Unlink.png"));
        btTagRemove.setPreferredSize(new Dimension(36, 36));
        btTagRemove.setActionCommand("SetRemoveTag");
        btTagRemove.setToolTipText("Eliminar la etiqueta seleccionada");
        btTagRemove.addActionListener(myEventHandler);
        panel2.add(btTagRemove);
		
		aPanel.add(panel2, BorderLayout.SOUTH);
		
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
	    TitledBorder title = BorderFactory.createTitledBorder(border, " Etiquetas ");
	    title.setTitleColor(Color.blue);
	    aPanel.setBorder(title);
	    
	    aPanel.setPreferredSize(new Dimension(200, 200));
	    return aPanel;
	}	
	
	
	
	// Panel con los datos del set y sus botones
	private JPanel buildInformationPanel()
	{
		JPanel aPanel = new JPanel();
        aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.PAGE_AXIS));
        
        // Datos del set
        buildDataSection(aPanel);

		// Botones del set
	    aPanel.add(buildButtonSet());
	        
        aPanel.setPreferredSize(new Dimension(310, 200));
        return aPanel;
	}
	
	
	//Añade las filas con los datos del set
	private void buildDataSection(JPanel vPanel)
	{
		String[] tags = {"Unidades:","Piezas:","Minifigs:","Categoría:"};

		// The loop bound comes from textLabels, so tags must have at least as many entries; both
		// hold four.
		for(int i=0;i<textLabels.length;i++)
		{
			JPanel hPanel = new JPanel();
			hPanel.setLayout(new FlowLayout(FlowLayout.LEADING,10,0));
			
			JLabel aLabel = new JLabel(tags[i]);
			aLabel.setPreferredSize(new Dimension(70, 25));
			aLabel.setForeground(Color.BLUE);
			hPanel.add(aLabel);
			
			textLabels[i] = new JLabel("");
			// Rows 0 to 2 get 80-pixel right-aligned labels for counts; row 3, the category, gets
			// 80 + 50 = 130 pixels and is left-aligned.
			textLabels[i].setPreferredSize(new Dimension(80+50*((i<3)?(0):(1)), 25));
			textLabels[i].setForeground(Color.BLACK);
			textLabels[i].setHorizontalAlignment((i<3)?(JLabel.RIGHT):(JLabel.LEFT));
			hPanel.add(textLabels[i]);
			
			vPanel.add(hPanel);
		}
	}
	
		
	// Panel de botones del set
	private JPanel buildButtonSet()
	{	
		JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER,15,5));
        
        JButton button = new JButton(ResourceManager.instance().getIconResource("Edit.png"));
        button.setPreferredSize(new Dimension(36, 36));
        button.setActionCommand("SetEdit");
        button.setToolTipText("Editar la asignación de piezas del set");
        button.addActionListener(myEventHandler);
        // Each action button starts disabled until enableButtons(true), which setSet calls for a
        // non-null set.
        button.setEnabled(false);
        buttons[0]=button;
        panel.add(button);
              
        button = new JButton(ResourceManager.instance().getIconResource("Verify.png"));
        button.setPreferredSize(new Dimension(36, 36));
        button.setActionCommand("InventoryVerifySet");
        button.setToolTipText("Verificar el inventario de un set");
        button.addActionListener(myEventHandler);
        button.setEnabled(false);
        buttons[1]=button;
        panel.add(button);
              
        button = new JButton(ResourceManager.instance().getIconResource("Export.png"));
        button.setPreferredSize(new Dimension(36, 36));
        button.setActionCommand("SetMoveAllParts");
        button.setToolTipText("Asignar las piezas del set a otro");
        button.addActionListener(myEventHandler);
        button.setEnabled(false);
        buttons[2]=button;
        panel.add(button);
              
        button = new JButton(ResourceManager.instance().getIconResource("Delete.png"));
        button.setPreferredSize(new Dimension(36, 36));
        button.setActionCommand("InventoryDeleteSet");
        button.setToolTipText("Eliminar el set");
        button.addActionListener(myEventHandler);
        button.setEnabled(false);
        buttons[3]=button;
        panel.add(button);
         		
		panel.setPreferredSize(new Dimension(310, 50));
		panel.setAlignmentX(0.5f);
        return panel;
	}

	
	
	// Panel con el título del set (código - nombre)
	private JPanel buildSetTitlePanel()
	{
		JPanel aPanel = new JPanel();
			
		textCode = new JLabel();
		textCode.setHorizontalAlignment(JLabel.RIGHT);
		textCode.setForeground(Color.black);
		textCode.setMinimumSize(new Dimension(60, 25));	     
	    aPanel.add(textCode);
	    
	    JLabel temp = new JLabel("-");
	    temp.setForeground(Color.blue);
	    temp.setMinimumSize(new Dimension(10, 25));
	    aPanel.add(temp);
	    
	    textName = new JLabel();
	    textName.setHorizontalAlignment(JLabel.LEFT);
		textName.setForeground(Color.black);
		textName.setMinimumSize(new Dimension(250, 25));
	    aPanel.add(textName);
		     	      
		return aPanel;
	}
	
	
	
	public Set getSet() { return mySet; }
	
	
	// Método que guarda el set seleccionado y actualiza la imagen del set
	public void setSet(Set aSet)
	{
		mySet = aSet;
		// A null set empties every control and disables the buttons; otherwise the buttons are
		// enabled before the fields are filled.
		if (aSet == null) clear();
		else {
			enableButtons(true);
			updateSetInfo();
		}
	}
		
	
	// Habilita los botones
	public void enableButtons(boolean aBoolean)
	{
		for(int i=0;i<buttons.length;i++) buttons[i].setEnabled(aBoolean);
	}
	
	
	// Método que actualiza la información de la selección
	public void updateSetInfo()
	{
		// Reads everything from mySet, so it can be called again after the set changes; with no
		// set it falls back to clear.
		if (mySet != null) {
			textCode.setText(mySet.getCode());
			textName.setText(mySet.getName());
			textLabels[0].setText(mySet.getQuantity()+"");
			// Shows the normal and extra part counts side by side, for example 120 / 4.
			textLabels[1].setText(mySet.countParts()+" / "+mySet.countExtraParts());
			textLabels[2].setText(mySet.countMinifigs()+"");
			textLabels[3].setText(mySet.getCategoryName());
  		
			// Actualización de la imagen del Set
			String aSetImagePath = mySet.getImagePath();
			if (aSetImagePath != null) setImage.setIcon(aSetImagePath);
			else setImage.setIcon("");
		
			// Actualización listado de etiquetas
			Tag[] tagArray = mySet.getLinkedTags();
			DefaultListModel<Tag> listModel = (DefaultListModel<Tag>)myTagList.getModel();
			// The list is emptied and refilled each time, and the first tag is selected so the
			// remove button acts on a real row.
			listModel.removeAllElements();
			if (tagArray.length != 0) {
				for (int i = 0; i < tagArray.length; i++) listModel.addElement(tagArray[i]);
				myTagList.setSelectedIndex(0);
				btTagRemove.setEnabled(true);
			}
			else btTagRemove.setEnabled(false);
		}
		else clear();
	}
	
	
	// Método que limpia el panel del Set
	private void clear()
	{
		// Also drops the stored set, so getSet returns null afterwards.
		mySet = null;
		setImage.clear();
		textCode.setText("");
		textName.setText("");
		for (int i = 0; i < textLabels.length; i++) textLabels[i].setText("");
		DefaultListModel<Tag> listModel = (DefaultListModel<Tag>)myTagList.getModel();
		listModel.removeAllElements();
		btTagRemove.setEnabled(false);
		enableButtons(false);
	}

	
	// Devuelve la etiqueta seleccionada
	public Tag getSelectedTag()
	{
		// Null when no tag is selected.
		return myTagList.getSelectedValue();
	}
	
	
	// Eliminar la etiqueta seleccionada
	public void removeSelectedTag()
	{
		int index = myTagList.getSelectedIndex();
		DefaultListModel<Tag> listModel = (DefaultListModel<Tag>)myTagList.getModel();
		// With no selection the index is -1 and nothing is removed.
		if (index >= 0) listModel.remove(index);
		int size = listModel.getSize();
		if (size == 0) btTagRemove.setEnabled(false);
		else {
			// After the last row is removed the index equals the new size, so it steps back one.
			// For example, with three tags, removing index 2 leaves two and selects index 1, while
			// removing index 0 selects the tag that moved into index 0.
			if (index == listModel.getSize()) index--;
			myTagList.setSelectedIndex(index);
			myTagList.ensureIndexIsVisible(index);
		}
	}
	
}
