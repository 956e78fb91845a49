/*
 * Offers four mutually exclusive radio buttons that decide how a set list is filtered against the
 * selected tags: any set, sets with some of the tags, sets with all of them, or sets with none.
 * The constructor first creates a TagFilterPanelHandler chained to the caller's handler, then
 * builds the buttons and registers that handler on each of them. Every button sends the same
 * "SetListApplyFilter" command. getSelectionOption turns the current choice into a number from 1
 * to 4.
 */
package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppPanel;

import valberex.control.UIHandler.TagFilterPanelHandler;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TagFilterPanel extends AppPanel {
	private static final long serialVersionUID = 1L;
	
	// Componentes
	private JRadioButton	rbSelectSome;
	private JRadioButton	rbSelectAll;
	private JRadioButton	rbSelectNone;
	private JRadioButton	rbNoSelection;
	
	
	// Constructor
	public TagFilterPanel(UIHandler aHandler) {
		super();
	    
	    // Crea el manejador de eventos
	    myEventHandler = new TagFilterPanelHandler(this);
	    myEventHandler.setNextHandler(aHandler);	    

	    // Panel central con el grupo de opciones
	    this.setLayout(new BorderLayout());
	    // This must run after myEventHandler is assigned above, because every button adds it as
	    // its action listener while the group is built.
	    this.add(buildRadioButtonGroup(), BorderLayout.CENTER);
    	Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
    	TitledBorder title = BorderFactory.createTitledBorder(border, " Seleccionar sets con ");
    	title.setTitleColor(java.awt.Color.blue);
        this.setBorder(title);
	}
	
	private JPanel buildRadioButtonGroup() {
	    JPanel panel = new JPanel();
	    panel.setAlignmentX(LEFT_ALIGNMENT);
	    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
	    
	    // The ButtonGroup lets only one button be selected at a time. Clicking a selected button
	    // does not clear it, so once the default is set there is always exactly one choice.
	    ButtonGroup rbGroup = new ButtonGroup();
	    
	    // Cualquiera
	    rbNoSelection = new JRadioButton("Cualquiera");
	    rbNoSelection.setSize(135,20);
	    rbNoSelection.setActionCommand("SetListApplyFilter");
	    rbNoSelection.setToolTipText("Selecciona todos los sets, independientemente de las etiquetas asignadas");
	    rbNoSelection.addActionListener(myEventHandler);
	    rbGroup.add(rbNoSelection);
	    panel.add(rbNoSelection);
	    
	    // Algunos 
        rbSelectSome = new JRadioButton("Alguna");
        rbSelectSome.setSize(135,20);
        rbSelectSome.setActionCommand("SetListApplyFilter");
        rbSelectSome.setToolTipText("Selecciona los sets que tengan alguna de las etiquetas seleccionadas");
        rbSelectSome.addActionListener(myEventHandler);
        rbGroup.add(rbSelectSome);
        panel.add(rbSelectSome);

        // Todos
        rbSelectAll = new JRadioButton("Todas");
        rbSelectAll.setSize(135,20);
        rbSelectAll.setActionCommand("SetListApplyFilter");
        rbSelectAll.setToolTipText("Selecciona los sets que tengan todas las etiquetas seleccionadas");
        rbSelectAll.addActionListener(myEventHandler);
        rbGroup.add(rbSelectAll);
        panel.add(rbSelectAll);
	    
        // Ninguno
        rbSelectNone = new JRadioButton("Ninguna");
        rbSelectNone.setSize(135,20);
        rbSelectNone.setActionCommand("SetListApplyFilter");
        rbSelectNone.setToolTipText("Selecciona los sets que no tengan ninguna de las etiquetas seleccionadas");
        rbSelectNone.addActionListener(myEventHandler);
        rbGroup.add(rbSelectNone);
        panel.add(rbSelectNone);
        
        // Opcion por defecto
        rbNoSelection.setSelected(true);
      
        // The default is chosen with setSelected, which fires no action event. No filter command
        // is therefore sent while the panel is being built.
        return panel;
    }

	// ---- Metodos publicos 

	// 1: cualquiera, 2: alguna, 3: todas, 4: ninguna
	public int getSelectionOption() {
		// The checks go in the same order as the buttons appear. The final else covers "Ninguna",
		// so choosing that button returns 4, and choosing "Todas" returns 3.
		int option = 0;
		
		if (rbNoSelection.isSelected()) {
			option = 1;
		} else if (rbSelectSome.isSelected()) {
			option = 2;
		} else if (rbSelectAll.isSelected()) {
			option = 3;
		} else {
			option = 4;
		}
		
		return option;
	}
}
