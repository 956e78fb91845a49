/*
 * Builds the Swing panel used to pick a catalog part or minifig, choose its colour, quantity and
 * extra flag, and hand the result out as an Item. A PartSelectionPanelHandler created in the
 * constructor receives the actions of the catalog tree, the radio buttons, the colour combo, the
 * extra box and the add button, with the caller's handler linked behind it. updateSelection copies
 * the tree and colour choice into one working Item. selectItemData pushes an existing Item back
 * into the controls. getSelectedItem adds the current extra flag and quantity and then returns
 * Item.clone of the working item.
 */
package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppPanel;

import valberex.control.UIHandler.PartSelectionPanelHandler;
import valberex.model.Color;
import valberex.model.ColorTable;
import valberex.model.Inventory;
import valberex.model.Item;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

//Panel de selección de piezas y minifigs
public class PartSelectionPanel extends AppPanel
{
	private static final long serialVersionUID = 1L;

	// Componentes de la interfaz de usuario
	private CatalogTreePanel myCatalogTreePanel;
	
	private ItemImageLabel myImageLabel;
	
	private JRadioButton rbParts, rbMinifigs;
	
	private JComboBox<Color> cboxColor;
	
	private JSpinner spinQuantity;
	
	private JCheckBox checkExtra;
	
	private JButton addButton;
	
	/**
	 * Working item rebuilt by updateSelection and completed by getSelectedItem; a code of "0" is
	 * taken as nothing selected.
	 */
	private Item mySelectedItem;	
	
	//Constructores
	public PartSelectionPanel(UIHandler eventHandler)
	{
		super();
		// Starts as a placeholder whose code is "0", the value updateSelection and selectItemData
		// treat as no selection, so the add button stays off until a real item is chosen.
		mySelectedItem = new Item("0", 'P', "0", 1);
		
		// The handler must exist before the tree and the build methods run, because each of them
		// registers myEventHandler on its controls; the caller's handler is linked behind it
		// rather than wired to the controls directly.
		myEventHandler = new PartSelectionPanelHandler(this);
		myEventHandler.setNextHandler(eventHandler);
		
		// Line axis puts the tree, the image column and the colour column side by side, left to
		// right.
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
	
		//Coleccion de piezas
		myCatalogTreePanel = new CatalogTreePanel(CatalogTreePanel.PARTS, myEventHandler);
		// The tree starts on parts, matching rbParts, which buildCentralPanel selects by default.
		add(myCatalogTreePanel);
		
		//Informacion de la pieza
		add(buildCentralPanel(eventHandler));
		
		add(buildRightPanel(eventHandler));		
	}
	
	
	// Panel con el imageLabel 
	private JPanel buildCentralPanel(UIHandler eventHandler)
	{
		SpringLayout layout = new SpringLayout();
		JPanel resPanel = new JPanel(layout);
		myImageLabel = new ItemImageLabel();
		myImageLabel.setVerticalAlignment(SwingConstants.CENTER);
        myImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        myImageLabel.setPreferredSize(new Dimension(90, 90));
		myImageLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		resPanel.add(myImageLabel);
		
		// Grouping makes the two radio buttons exclusive, so only one of parts or minifigs is
		// selected at a time.
		ButtonGroup rbGroup = new ButtonGroup();
		
		// Boton panel de piezas
		rbParts = new JRadioButton("Piezas");
		rbParts.setActionCommand("ItemSelectParts");
		rbParts.setToolTipText("Activar selección de piezas");
		rbParts.addActionListener(myEventHandler);
		rbParts.setAlignmentX(LEFT_ALIGNMENT);
		rbGroup.add(rbParts);
		resPanel.add(rbParts);
		
		// Boton panel de minifigs
		rbMinifigs = new JRadioButton("Minifigs");
		rbMinifigs.setActionCommand("ItemSelectMinifigs");
		rbMinifigs.setToolTipText("Activar selección de minifigs");
		rbMinifigs.addActionListener(myEventHandler);
		rbMinifigs.setAlignmentX(LEFT_ALIGNMENT);
		rbGroup.add(rbMinifigs);
		resPanel.add(rbMinifigs);
		
		// Calling setSelected does not fire an action event, so the handler is not asked to switch
		// type during construction.
		rbParts.setSelected(true);
		
		// organizar la situación de los componentes dentro de la ventana
		layout.putConstraint(SpringLayout.WEST, myImageLabel, 10, SpringLayout.WEST, resPanel);
		// The springs fix the label's width from the panel's west edge: 10 to 100 gives 90 pixels,
		// the same as its preferred width.
		layout.putConstraint(SpringLayout.EAST, myImageLabel, 100, SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, myImageLabel, 10, SpringLayout.NORTH, resPanel);
		
		layout.putConstraint(SpringLayout.WEST, rbParts, 10, SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, rbParts, 10, SpringLayout.SOUTH, myImageLabel);
		
		layout.putConstraint(SpringLayout.WEST, rbMinifigs, 10, SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, rbMinifigs, 5, SpringLayout.SOUTH, rbParts);
        
        resPanel.setPreferredSize(new Dimension(110, 110));
        return resPanel;
	}
	
	
	//Panel derecho con los datos del color
	private JPanel buildRightPanel(UIHandler eventHandler)
	{
		SpringLayout layout = new SpringLayout();
		JPanel resPanel = new JPanel(layout);
		// Texto de color
		JLabel jText1 = new JLabel("Color: ");
		jText1.setForeground(java.awt.Color.BLUE);
		resPanel.add(jText1);
		
		// Texto de cantidad
		JLabel jText2 = new JLabel("Cantidad: ");
		jText2.setForeground(java.awt.Color.BLUE);
		resPanel.add(jText2);
		
		// Combobox de color
		cboxColor = new JComboBox<Color>();
		// The list is filled before the listener is attached: adding the first item to an empty
		// combo selects it and fires an action event, which would otherwise reach the handler as a
		// colour change during construction.
		setColorList();
		cboxColor.setActionCommand("ColorSelectionChange");
		cboxColor.addActionListener(myEventHandler);
		resPanel.add(cboxColor);
		
		// Selector de cantidad
		spinQuantity = new JSpinner(new SpinnerNumberModel(1,1,99999,1));
		spinQuantity.setPreferredSize(new Dimension(60, 25));
		resPanel.add(spinQuantity);
		
		// Selector de extra
		checkExtra = new JCheckBox("Extra");
		checkExtra.setPreferredSize(new Dimension(80, 25));
		checkExtra.setActionCommand("ChangeExtraKey");
		checkExtra.addActionListener(myEventHandler);
		resPanel.add(checkExtra);
		
		// Boton de añadir
		addButton = new JButton("Añadir");
		addButton.setPreferredSize(new Dimension(100, 30));
		addButton.setActionCommand("SetAddItem");
		addButton.addActionListener(myEventHandler);
		// Stays disabled until updateSelection finds a selected code other than "0".
		addButton.setEnabled(false);
		resPanel.add(addButton);
		
		// organizar la situación de los componentes dentro de la ventana		
		layout.putConstraint(SpringLayout.WEST, jText1, 10, SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, jText1, 20, SpringLayout.NORTH, resPanel);
		
		layout.putConstraint(SpringLayout.WEST, checkExtra, 10, SpringLayout.WEST, resPanel);
		// The extra box sits between the colour row and the quantity row, each 20 pixels below the
		// one above.
		layout.putConstraint(SpringLayout.NORTH, checkExtra, 20, SpringLayout.SOUTH, jText1);
        
		layout.putConstraint(SpringLayout.WEST, jText2, 10, SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, jText2, 20, SpringLayout.SOUTH, checkExtra);
		
		layout.putConstraint(SpringLayout.WEST, cboxColor, 10, SpringLayout.EAST, jText1);
		layout.putConstraint(SpringLayout.NORTH, cboxColor, 20, SpringLayout.NORTH, resPanel);
		// Stretched from 10 pixels right of its label to 10 pixels short of the panel's east edge,
		// so it widens with the panel.
		layout.putConstraint(SpringLayout.EAST, cboxColor, -10, SpringLayout.EAST, resPanel);
		
		layout.putConstraint(SpringLayout.WEST, spinQuantity, 10, SpringLayout.EAST, jText2);
		layout.putConstraint(SpringLayout.NORTH, spinQuantity, 0, SpringLayout.NORTH, jText2);
		
		layout.putConstraint(SpringLayout.NORTH, addButton, 20, SpringLayout.SOUTH, spinQuantity);
		layout.putConstraint(SpringLayout.EAST, addButton, -10, SpringLayout.EAST, resPanel);
        
        resPanel.setPreferredSize(new Dimension(200, 300));
        return resPanel;
	}
	
	
	// Método que actualiza la información de la selección
	public void updateSelection()
	{
		// Rebuilds the working item from the tree's type, code and name and from the combo's
		// colour; colour code and name become null when the combo has no selection.
		mySelectedItem.setType(myCatalogTreePanel.getItemType());
		mySelectedItem.setCode(myCatalogTreePanel.getSelectedItemCode());
		mySelectedItem.setName(myCatalogTreePanel.getSelectedItemName());
		mySelectedItem.setColorCode(getSelectedColorCode());
		mySelectedItem.setColorName(getSelectedColorName());
		
		// A code of "0" means nothing is selected, so the image is cleared and adding is blocked.
		if (!mySelectedItem.getCode().equals("0")){
			myImageLabel.setIcon(mySelectedItem.getImagePath());
			addButton.setEnabled(true);
		}
		else {
			myImageLabel.setIcon("");
			addButton.setEnabled(false);
		}
		// Each new selection resets the quantity to 1; the extra flag is left as it was and is
		// read later by getSelectedItem.
		spinQuantity.setValue(1);
	}
	
	
	public void selectItemData(Item anItem)
	{
		// A null item leaves every control unchanged.
		if (anItem != null) {
			// The panel is switched only when the item's type differs: the radio buttons, the
			// colour combo (enabled only for parts) and the tree's type are set before the item's
			// code is selected in the tree.
			if (anItem.getType() != myCatalogTreePanel.getItemType()) {
				rbParts.setSelected(anItem.isPart());
				rbMinifigs.setSelected(anItem.isMinifig());
				enableColorList(anItem.isPart());
				setItemType(anItem.getType());
			}
			myCatalogTreePanel.setSelectedItemCode(anItem.getCode());
			// The combo holds Color objects, not codes, so it is given the Color that ColorTable
			// finds for the item's colour code.
			cboxColor.setSelectedItem(ColorTable.instance().findColorCoded(anItem.getColorCode()));
			checkExtra.setSelected(anItem.isExtra());
			spinQuantity.setValue(anItem.getQuantity());
			// Unlike updateSelection, this leaves the add button alone; only the image follows the
			// "0" rule.
			if (!anItem.getCode().equals("0")){
				myImageLabel.setIcon(anItem.getImagePath());
			}
			else {
				myImageLabel.setIcon("");
			}
		}
	}
	
	
	//Carga la lista de colores en el desplegable
	private void setColorList()
	{
		ArrayList<Color> colorList = ColorTable.instance().getColorList();
		
		// A null list leaves the combo empty, and the colour getters then return null.
		if(colorList != null)
		{
			Iterator<Color> i =colorList.iterator();
			
			while(i.hasNext())
				cboxColor.addItem(i.next());
		};
	}
	
	/**
	 * Delegates to the tree only; the radio buttons and colour combo are not changed here, which
	 * is why selectItemData sets them itself.
	 */
	public void setItemType(char aType) { myCatalogTreePanel.setItemType(aType); }
	
	//Devuelve una copia del elemento seleccionado
	public Item getSelectedItem() 
	{
		// Extra and quantity are read from the controls now rather than in updateSelection, so
		// edits made after choosing the item are included; the field is passed to Item.clone
		// instead of being returned itself.
		mySelectedItem.setExtra(checkExtra.isSelected());
		// The cast holds because the spinner model was built from int values, so its values are
		// Integer.
		mySelectedItem.setQuantity((Integer)spinQuantity.getValue());
		return Item.clone(mySelectedItem); 
	}
	
	//Devuelve el código del color seleccionado
	private String getSelectedColorCode()
	{
		String res = null;
		Color aColor = (Color)cboxColor.getSelectedItem();
		
		// With no colour selected the result stays null instead of throwing.
		if(aColor != null) 
			res = aColor.getCode();
		
		return res;
	}
		
	
	//Devuelve el nombre del color seleccionado
	private String getSelectedColorName()
	{
		String res = null;
		
		Color aColor = (Color)cboxColor.getSelectedItem();
		if(aColor != null) 
			res = aColor.getName();
		
		return res;
	}
	
	
	//Habilita la lista de color
	public void enableColorList(boolean aBoolean)
	{
		// Disabling resets the combo to its first colour, which needs at least one colour loaded,
		// since setSelectedIndex(0) throws IllegalArgumentException on an empty combo.
		if(!aBoolean)
			cboxColor.setSelectedIndex(0);
		
		cboxColor.setEnabled(aBoolean);
	}
	
	
	//Método de prueba
	public static void main(String[] args)
	{		
		// Test entry point: shows the panel in a 600 by 250 frame with no outer handler behind the
		// panel's own handler.
		Inventory myInventory = new Inventory();
		myInventory.getSetList();
		
		JFrame frame = new JFrame("MyPanel");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        PartSelectionPanel myPanel = new PartSelectionPanel(null);
        frame.getContentPane().add(myPanel);
        frame.setSize(600, 250);
        frame.setVisible(true); 
	}
}
