/*
 * A dialog for adding sets in one of three ways: an empty set from a typed code and description, a
 * copy of a known set's inventory, or the contents of an XML order file. The option buttons at the
 * top and the Accept and CloseWindow buttons at the bottom all send their action commands to a
 * SetCreationWindowHandler chained to the caller's handler. changeCard flips the CardLayout deck
 * and records the card name in selectedCard. loadParamValues then reads only the recorded card's
 * fields and sets the matching action code on the request.
 */
package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;
import baseapp.util.ResourceManager;
import baseapp.view.window.AppDialog;

import valberex.control.UIHandler.SetCreationWindowHandler;
import valberex.view.panel.SetSelectionPanel;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Ventana para añadir sets, ya sea un set vacío manualmente, importando
 * el contenido completo de un set conocido o importando de un pedido XML de Bricklink.
 * 
 * La ventana muestra un panel superior típico con 3 opciones (qué se indica al usuario
 * mediante iconos) y un panel central con un carddeck con 3 cards, una por cada opción.
 */
public class SetCreationWindow extends AppDialog {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the three cards, named CardNew, CardImport and CardOrder. changeCard and
	 * loadParamValues both depend on these exact strings.
	 */
	private JPanel myCardPanel;
	
	//Comopnentes de las respectivas cards
	private JTextField setCode;
	private JTextField setDescription;
	private SetSelectionPanel setSelection;
	private JFileChooser orderChooser;
	private JFileChooser groupChooser;
	
	//Card seleccionada
	private String selectedCard = "CardNew";
		
	public SetCreationWindow(UIHandler aHandler) {
		mySize = new Dimension(400, 500);
		myTitle = "Añadir sets";
		
		setMinimumSize(new Dimension(500, 480));
		
		myEventHandler = new SetCreationWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		
		initialize();
	}
	
	protected void addContent() {
		JPanel pMainPanel;
		
		pMainPanel = new JPanel();
		pMainPanel.setLayout(new BoxLayout(pMainPanel, 
                BoxLayout.PAGE_AXIS));
		
		// The panels are stacked top to bottom: option buttons, card deck, then accept and cancel
		// buttons. myCardPanel is kept because changeCard needs its layout.
		pMainPanel.add(buildUpperButtonPanel());
		myCardPanel = buildCenterPanel();
		pMainPanel.add(myCardPanel);
		pMainPanel.add(buildLowerButtonPanel());
		
		setContentPane(pMainPanel);
	}
	
	private JPanel buildUpperButtonPanel(){
		JPanel panel;
		JButton button;
		
		panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 40 , 10));
		
		button = new JButton(ResourceManager.instance().getIconResource("Brick.png"));
		button.setPreferredSize(new Dimension(36,36));
		// Each option button's action command is "ch" followed by a card name, so the second
		// button sends chCardImport for the CardImport card.
		button.setActionCommand("chCardNew");
		button.setToolTipText("Crear nuevo set vacío");
		button.addActionListener(myEventHandler);
		panel.add(button);
		
		button = new JButton(ResourceManager.instance().getIconResource("BrickGo.png"));
		button.setPreferredSize(new Dimension(36,36));
		button.setActionCommand("chCardImport");
		button.setToolTipText("Crea un set con su inventario completo (si está disponible)");
		button.addActionListener(myEventHandler);
		panel.add(button);
		
		button = new JButton(ResourceManager.instance().getIconResource("BasketGo.png"));
		button.setPreferredSize(new Dimension(36,36));
		button.setActionCommand("chCardOrder");
		button.setToolTipText("Crea un set con el contenido de un pedido de Bricklink");
		button.addActionListener(myEventHandler);
		panel.add(button);
		
		panel.setMinimumSize(new Dimension(190, 50));
		return panel;
	}
	
	private JPanel buildCenterPanel(){
		JPanel panel;
		
		panel = new JPanel();
		// CardLayout first shows the first card added, CardNew. This matches the initial value of
		// selectedCard, so loadParamValues reads the visible card even before any change.
		panel.setLayout(new CardLayout());
		
		panel.add(buildNewSetPanel(), "CardNew");
		panel.add(buildImportSetPanel(), "CardImport");
		panel.add(buildImportOrderPanel(), "CardOrder");
		
		return panel;
	}
	
	private JPanel buildNewSetPanel(){
		SpringLayout layout;
		JPanel aPanel;
		JLabel myLabels[];
		
		layout = new SpringLayout();
		aPanel = new JPanel(layout);
		
		myLabels = new JLabel[3];
		
		myLabels[0] = new JLabel("Crear un set vacío");
		myLabels[0].setPreferredSize(new Dimension(175, 25));
		myLabels[0].setForeground(Color.BLACK);
		myLabels[0].setHorizontalAlignment(SwingConstants.LEFT);	        

		myLabels[1] = new JLabel("Código:");
		myLabels[1].setPreferredSize(new Dimension(75, 25));
		myLabels[1].setForeground(Color.BLUE);
		myLabels[1].setHorizontalAlignment(SwingConstants.LEFT);	        

		myLabels[2] = new JLabel("Descripción:");
		myLabels[2].setPreferredSize(new Dimension(75, 25));
		myLabels[2].setForeground(Color.BLUE);
		myLabels[2].setHorizontalAlignment(SwingConstants.LEFT);	        
		
		for (int i = 0; i < myLabels.length; i++)
			aPanel.add(myLabels[i]);
        
        // The label column sits 10 px from the left edge. The heading is 15 px from the top, and
        // each following label is 5 px below the one above it.
        layout.putConstraint(SpringLayout.WEST, myLabels[0], 10, SpringLayout.WEST, aPanel);
        layout.putConstraint(SpringLayout.NORTH, myLabels[0], 15, SpringLayout.NORTH, aPanel);
        layout.putConstraint(SpringLayout.WEST, myLabels[1], 10, SpringLayout.WEST, aPanel);
        layout.putConstraint(SpringLayout.NORTH, myLabels[1], 5, SpringLayout.SOUTH, myLabels[0]);
        layout.putConstraint(SpringLayout.WEST, myLabels[2], 10, SpringLayout.WEST, aPanel);
        layout.putConstraint(SpringLayout.NORTH, myLabels[2], 5, SpringLayout.SOUTH, myLabels[1]);
               
        setCode = new JTextField(10);
        aPanel.add(setCode);
        // Each field shares its label's bottom edge and starts 10 px to the right of it, so label
        // and field line up row by row.
        layout.putConstraint(SpringLayout.SOUTH, setCode, 0, SpringLayout.SOUTH, myLabels[1]);
        layout.putConstraint(SpringLayout.WEST, setCode, 10, SpringLayout.EAST, myLabels[1]);

        setDescription = new JTextField(30);
        aPanel.add(setDescription);
        layout.putConstraint(SpringLayout.SOUTH, setDescription, 0, SpringLayout.SOUTH, myLabels[2]);
        layout.putConstraint(SpringLayout.WEST, setDescription, 10, SpringLayout.EAST, myLabels[2]);
        // The description field also stretches to 10 px from the right edge, so it widens with the
        // window.
        layout.putConstraint(SpringLayout.EAST, setDescription, -10, SpringLayout.EAST, aPanel);

        aPanel.setPreferredSize(new Dimension(500, 200));
        aPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        
        return aPanel;
	}
	
	private JPanel buildImportSetPanel(){
		JPanel aPanel;
		
		aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.PAGE_AXIS));
		
		aPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		aPanel.add(new JLabel("  Seleccionar el set a importar"));
		// This panel's selected value becomes param1 when the CardImport card is active.
		setSelection = new SetSelectionPanel(myEventHandler);
		setSelection.setAlignmentX(LEFT_ALIGNMENT);
		aPanel.add(setSelection);
		aPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
 
		return aPanel;
	}
	
	private JPanel buildImportOrderPanel(){
		SpringLayout layout;
		JLabel aLabel;
		JPanel aPanel;
		
		layout = new SpringLayout();
		aPanel = new JPanel(layout);
		
		aLabel = new JLabel("Seleccionar el fichero XML con el pedido");
		aLabel.setPreferredSize(new Dimension(250, 25));
		aLabel.setForeground(Color.BLACK);
		aLabel.setHorizontalAlignment(SwingConstants.LEFT);	 
		aPanel.add(aLabel);
        layout.putConstraint(SpringLayout.WEST, aLabel, 10, SpringLayout.WEST, aPanel);
        layout.putConstraint(SpringLayout.NORTH, aLabel, 15, SpringLayout.NORTH, aPanel);
		
		orderChooser = new JFileChooser();
		// With its own buttons hidden, the chooser's choice is only read through getSelectedFile
		// when loadParamValues runs.
		orderChooser.setControlButtonsAreShown(false);	//No muestra botones de OK/Cancel
		// The path is relative to the working directory.
		orderChooser.setCurrentDirectory(new File("./data/orders"));

		String[] extensions = new String[]{"xml"};
		// FileNameExtensionFilter lists directories and files ending in .xml, ignoring case.
		orderChooser.setFileFilter(new FileNameExtensionFilter("Ficheros xml", extensions));
		
		// The chooser fills the card from 10 px below the label to 10 px inside the other three
		// edges.
		layout.putConstraint(SpringLayout.NORTH, orderChooser, 10, SpringLayout.SOUTH, aLabel);
        layout.putConstraint(SpringLayout.WEST, orderChooser, 10, SpringLayout.WEST, aPanel);
        layout.putConstraint(SpringLayout.EAST, orderChooser, -10, SpringLayout.EAST, aPanel);
        layout.putConstraint(SpringLayout.SOUTH, orderChooser, -10, SpringLayout.SOUTH, aPanel);
        
        aPanel.add(orderChooser);

        aPanel.setPreferredSize(new Dimension(500, 200));
        aPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        
        return aPanel;
	}
	
	private JPanel buildLowerButtonPanel(){
		JPanel panel;
		JButton button;
		
		panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 50 , 5));
		button = new JButton(ResourceManager.instance().getIconResource("Accept.png"));
		button.setPreferredSize(new Dimension(36,36));
		// Accept and CloseWindow go to the same handler as the option buttons, which tells them
		// apart by action command.
		button.setActionCommand("Accept");
		button.setToolTipText("Ejecutar la operación");
		button.addActionListener(myEventHandler);
		panel.add(button);
		button = new JButton(ResourceManager.instance().getIconResource("Cancel.png"));
		button.setPreferredSize(new Dimension(36,36));
		button.setActionCommand("CloseWindow");
		button.setToolTipText("Cancelar la operación");
		button.addActionListener(myEventHandler);
		panel.add(button);
		
		panel.setMinimumSize(new Dimension(190, 50));
		
		return panel;
	}
	
	/**
	 * Cambia la card que se muestra en el panel central.
	 * @param aLabel es la etiqueta de la card mostrada.
	 */	
    public void changeCard(String aLabel){
    	CardLayout cl;
    	
    	cl = (CardLayout)(myCardPanel.getLayout());
    	// The name is stored before showing, so loadParamValues follows the card that is on
    	// screen.
    	selectedCard = aLabel;
        cl.show(myCardPanel, aLabel);
    }

    /**
     * Picks the parameters by selectedCard. CardNew puts the code text in param1 and the
     * description in param2 for InventoryAddNewSet. CardImport puts the selected set for
     * InventoryImportSet. CardOrder puts the chosen File, which is null if none is chosen, for
     * InventoryImportOrder.
     */
    public void loadParamValues(ActionRequest anAction){
    	if (selectedCard.equals("CardNew")){
        	anAction.setParam1(setCode.getText());
        	anAction.setParam2(setDescription.getText());
            anAction.setActionCode("InventoryAddNewSet");
    	}
    	else if (selectedCard.equals("CardImport")){
        	anAction.setParam1(setSelection.getSelectedValue());
            anAction.setActionCode("InventoryImportSet");
    	}
    	else if (selectedCard.equals("CardOrder")){
        	anAction.setParam1(orderChooser.getSelectedFile());
            anAction.setActionCode("InventoryImportOrder");
    	}
    	else if (selectedCard.equals("CardGroup")){
        	anAction.setParam1(groupChooser.getSelectedFile());
    	}
    }
    
    public static void main(String[] args) {
		// Opens the dialog on its own, passing null as the next handler.
		SetCreationWindow aWindow = new SetCreationWindow(null);
		aWindow.setVisible(true);
	}
}
