package valberex.view.window;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;
import baseapp.view.window.TableWindow;

import valberex.control.UIHandler.InventoryViewWindowHandler;
import valberex.model.Color;
import valberex.model.ColorTable;
import valberex.model.Set;
import valberex.view.tablemodel.InventoryViewTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

/**
 *Esta clase es la encargada de mostrar en pantalla el inventario completo.
 */
public class InventoryViewWindow extends TableWindow {
	private static final long serialVersionUID = 1L;

	/** Tamaños preestablecidos de la ventana. */
	private static final int panelWidth = 800;
	private static final int panelHeight = 700;	
	
	/** Botón para seleccionar minifigs. */
	private JRadioButton rbMinifig;
	
	/** Botón para seleccionar piezas. */
	private JRadioButton rbPart;
	
	/** Combo box que contiene la lista de colores disponibles. */
	private JComboBox<Color> filterColor;
	
	/** Combo box que permite escoger el operador para el spin de cantidad. */
	private JComboBox<String> filterOperator;
	
	/** Textbox para definir un filtro por código. */
	private JTextField filterCode;
	
	/** Textbox para definir un filtro por nombre. **/
	private JTextField filterName;
	
	/** Spinner para definir un filtro por cantidad. */
	private JSpinner filterQuantity;
	
	/** Checkbox para activar/desactivar un filtro por tipo (minifig/pieza). */
	private JCheckBox checkFilter1;
	
	/** Checkbox para activar/desactivar un filtro por color. */
	private JCheckBox checkFilter2;
	
	/** Checkbox para activar/desactivar un filtro por código. */
	private JCheckBox checkFilter3;
	
	/** Checkbox para activar/desactivar un filtro por nombre. */
	private JCheckBox checkFilter4;
	
	/** Checkbox para activar/desactivar un filtro por cantidad. */
	private JCheckBox checkFilter5;
	
	
	/**
	 * Constructor de la clase.
	 * 
	 * @param aHandler manejador de eventos.
	 */
	public InventoryViewWindow(UIHandler aHandler) {
		mySize = new Dimension(panelWidth,panelHeight);
		myTitle = "Ver inventario";
		
		// myEventHandler must exist before the filter controls are built, since every one of them
		// registers it as a listener.
		myEventHandler = new InventoryViewWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		
		initialize();
	} // InventoryViewWindow
	
	
	/**
	 * Implementa el metodo abstracto de la clase base. Crea los objetos para mostrar
	 * la tabla con el inventario completo y los filtros.
	 */
	@Override
	protected void addContent() {
		myTablePanel = new AppTablePanel(new InventoryViewTableModel(), myEventHandler);
		
		//Paneles a mostrar en el spliter
		JPanel topPanel = myTablePanel;
		JPanel bottomPanel = buildFilterPanel();

		//preparar el panel splitter para dividir la pantalla
		JSplitPane splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT,topPanel, bottomPanel);
		// With VERTICAL_SPLIT the first component, the table, sits on top and the filter panel
		// below.
		splitPanel.setOneTouchExpandable(true);
		// The divider starts 525 px down, leaving about 175 of the window's 700 px for the filter
		// panel, which asks for a height of 190.
		splitPanel.setDividerLocation(525);
		
		setContentPane(splitPanel);
	} // addContent
	
	
	/**
	 * Crea los objetos para mostrar los filtros: etiquetas, textboxs, checkboxs, etc.
	 */
	private JPanel buildFilterPanel() {
		//Crear layout para el panel
		SpringLayout layout = new SpringLayout();
		JPanel resPanel = new JPanel(layout);
		
		//Etiquetas
		JLabel[] filterLabels = new JLabel[5];
		filterLabels[0] = new JLabel("Tipo:");
		filterLabels[0].setPreferredSize(new Dimension(75,25));
		filterLabels[0].setForeground(java.awt.Color.BLUE);
		filterLabels[0].setHorizontalAlignment(SwingConstants.LEFT);
		
		filterLabels[1] = new JLabel("Color:");
		filterLabels[1].setPreferredSize(new Dimension(75,25));
		filterLabels[1].setForeground(java.awt.Color.BLUE);
		filterLabels[1].setHorizontalAlignment(SwingConstants.LEFT);
		
		filterLabels[2] = new JLabel("C\u00f3digo:");
		filterLabels[2].setPreferredSize(new Dimension(75,25));
		filterLabels[2].setForeground(java.awt.Color.BLUE);
		filterLabels[2].setHorizontalAlignment(SwingConstants.LEFT);
		
		filterLabels[3] = new JLabel("Descripción:");
		filterLabels[3].setPreferredSize(new Dimension(75,25));
		filterLabels[3].setForeground(java.awt.Color.BLUE);
		filterLabels[3].setHorizontalAlignment(SwingConstants.LEFT);
		
		filterLabels[4] = new JLabel("Cantidad:");
		filterLabels[4].setPreferredSize(new Dimension(75,25));
		filterLabels[4].setForeground(java.awt.Color.BLUE);
		filterLabels[4].setHorizontalAlignment(SwingConstants.LEFT);
		
		for(int i = 0;i < filterLabels.length;i++) resPanel.add(filterLabels[i]);
		
		//Radiobutton con tipo de ítem (minifig/pieza)
		JPanel temp = buildRadioButtonGroup();
		resPanel.add(temp);
		
		layout.putConstraint(SpringLayout.WEST, filterLabels[0], 10, SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, filterLabels[0], 5, SpringLayout.NORTH, resPanel);
		layout.putConstraint(SpringLayout.WEST, filterLabels[1], 10, SpringLayout.WEST, resPanel);
		// Each label sits 5 px below the one before, so the rows stack top to bottom in index
		// order.
		layout.putConstraint(SpringLayout.NORTH, filterLabels[1], 5, SpringLayout.SOUTH, filterLabels[0]);
		layout.putConstraint(SpringLayout.NORTH, filterLabels[2], 5, SpringLayout.SOUTH, filterLabels[1]);
		layout.putConstraint(SpringLayout.WEST, filterLabels[2], 10, SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, filterLabels[3], 5, SpringLayout.SOUTH, filterLabels[2]);
		layout.putConstraint(SpringLayout.WEST, filterLabels[3], 10, SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, filterLabels[4], 5, SpringLayout.SOUTH, filterLabels[3]);
		layout.putConstraint(SpringLayout.WEST, filterLabels[4], 10, SpringLayout.WEST, resPanel);

		
		layout.putConstraint(SpringLayout.NORTH, temp, 5, SpringLayout.NORTH, resPanel);
		layout.putConstraint(SpringLayout.WEST, temp, 10, SpringLayout.EAST, filterLabels[0]);
		
		
		//Combobox con colores
		filterColor = new JComboBox<Color>();
		// Runs after filterColor is created and before its listener is added, so filling the list
		// fires no ColorSelectionChanged events.
		loadColorList();
		
		resPanel.add(filterColor);
		filterColor.addActionListener(myEventHandler);
		filterColor.setActionCommand("ColorSelectionChanged");
		
		// Each control aligns its bottom edge with its row's label, so the row lines up.
		layout.putConstraint(SpringLayout.SOUTH, filterColor, 0, SpringLayout.SOUTH, filterLabels[1]);
		layout.putConstraint(SpringLayout.WEST, filterColor, 10, SpringLayout.EAST, filterLabels[1]);

		//Textbox para código de ítem
		filterCode = new JTextField(10);
		
		resPanel.add(filterCode);
		
		layout.putConstraint(SpringLayout.SOUTH, filterCode, 0, SpringLayout.SOUTH, filterLabels[2]);
		layout.putConstraint(SpringLayout.WEST, filterCode, 10, SpringLayout.EAST, filterLabels[2]);

		// The cast requires myEventHandler to implement FocusListener. Otherwise construction
		// fails with a ClassCastException.
		filterCode.addFocusListener((FocusListener)myEventHandler);

		//Textbox para nombre de ítem (descripción)
		filterName = new JTextField(27);
		
		resPanel.add(filterName);
		
		layout.putConstraint(SpringLayout.SOUTH, filterName, 0, SpringLayout.SOUTH, filterLabels[3]);
		layout.putConstraint(SpringLayout.WEST, filterName, 10, SpringLayout.EAST, filterLabels[3]);

		filterName.addFocusListener((FocusListener)myEventHandler);

		//Combobox + spinner para cantidad de ítems
		filterOperator = new JComboBox<String>();
		// applyFilters relies on the index of these six operators. Inserting or reordering entries
		// changes which comparison each one selects.
		filterOperator.addItem(">");filterOperator.addItem(">=");filterOperator.addItem("=");
		filterOperator.addItem("<");filterOperator.addItem("<=");filterOperator.addItem("!=");
		
		resPanel.add(filterOperator);
		
		layout.putConstraint(SpringLayout.SOUTH, filterOperator, 0, SpringLayout.SOUTH, filterLabels[4]);
		layout.putConstraint(SpringLayout.WEST, filterOperator, 10, SpringLayout.EAST, filterLabels[4]);
		
		filterOperator.addActionListener(myEventHandler);
		filterOperator.setActionCommand("OperatorSelectionChanged");
		
		// Starts at 1 and accepts 1 to 99999 in steps of 1. The value is an Integer, which
		// applyFilters casts directly.
		filterQuantity = new JSpinner(new SpinnerNumberModel(1,1,99999,1));
		// Requires myEventHandler to implement ChangeListener, or the cast throws.
		filterQuantity.addChangeListener((ChangeListener)myEventHandler);
		resPanel.add(filterQuantity);
		
		layout.putConstraint(SpringLayout.SOUTH, filterQuantity, 0, SpringLayout.SOUTH, filterOperator);
		layout.putConstraint(SpringLayout.WEST, filterQuantity, 10, SpringLayout.EAST, filterOperator);

		//Checkbox para activar/desactivar filtro por tipo de ítem (minifig/pieza)
		checkFilter1 = new JCheckBox("Aplicar filtro Tipo");
		// All five checkboxes share the "ApplyFilters" command, so the command alone does not tell
		// which one changed.
		checkFilter1.setActionCommand("ApplyFilters");
		checkFilter1.addActionListener(myEventHandler);
		resPanel.add(checkFilter1);		
		
		layout.putConstraint(SpringLayout.SOUTH, checkFilter1, 0, SpringLayout.SOUTH, filterLabels[0]);
		// Each checkbox is placed 400 px to the right of its row's label.
		layout.putConstraint(SpringLayout.WEST, checkFilter1, 400, SpringLayout.EAST, filterLabels[0]);

		//Checkbox para activar/desactivar filtro por color
		checkFilter2 = new JCheckBox("Aplicar filtro Color");
		checkFilter2.setActionCommand("ApplyFilters");
		checkFilter2.addActionListener(myEventHandler);
		resPanel.add(checkFilter2);		
		
		layout.putConstraint(SpringLayout.SOUTH, checkFilter2, 0, SpringLayout.SOUTH, filterLabels[1]);
		layout.putConstraint(SpringLayout.WEST, checkFilter2, 400, SpringLayout.EAST, filterLabels[1]);

		//Checkbox para activar/desactivar filtro por código
		checkFilter3 = new JCheckBox("Aplicar filtro Código");
		checkFilter3.setActionCommand("ApplyFilters");
		checkFilter3.addActionListener(myEventHandler);
		resPanel.add(checkFilter3);		
		
		layout.putConstraint(SpringLayout.SOUTH, checkFilter3, 0, SpringLayout.SOUTH, filterLabels[2]);
		layout.putConstraint(SpringLayout.WEST, checkFilter3, 400, SpringLayout.EAST, filterLabels[2]);

		//Checkbox para activar/desactivar filtro por nombre del ítem (descripción)
		checkFilter4 = new JCheckBox("Aplicar filtro Nombre");
		checkFilter4.setActionCommand("ApplyFilters");
		checkFilter4.addActionListener(myEventHandler);
		resPanel.add(checkFilter4);		
		
		layout.putConstraint(SpringLayout.SOUTH, checkFilter4, 0, SpringLayout.SOUTH, filterLabels[3]);
		layout.putConstraint(SpringLayout.WEST, checkFilter4, 400, SpringLayout.EAST, filterLabels[3]);

		//Checkbox para activar/desactivar filtro por cantidad de ítems
		checkFilter5 = new JCheckBox("Aplicar filtro Cantidad");
		checkFilter5.setActionCommand("ApplyFilters");
		checkFilter5.addActionListener(myEventHandler);
		resPanel.add(checkFilter5);		
		
		layout.putConstraint(SpringLayout.SOUTH, checkFilter5, 0, SpringLayout.SOUTH, filterLabels[4]);
		layout.putConstraint(SpringLayout.WEST, checkFilter5, 400, SpringLayout.EAST, filterLabels[4]);

		//Propiedades del panel
		resPanel.setPreferredSize(new Dimension(panelWidth,190));
		resPanel.setMinimumSize(new Dimension(420,190));
		resPanel.setMaximumSize(new Dimension(4000,190));

		//Borde
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder title = BorderFactory.createTitledBorder(border," Filtros ");
		title.setTitleColor(java.awt.Color.blue);
		resPanel.setBorder(title);
		
		return resPanel;
	} // buildFilterPanel


	/**
	 * Crea los radiobuttons para filtrar por tipo de ítem.
	 */
	private JPanel buildRadioButtonGroup() {
		JPanel temp = new JPanel();
		
		//Layout para el panel principal (mantendrá los dos radio buton en una sola línea)
		temp.setLayout(new BoxLayout(temp,BoxLayout.LINE_AXIS));
		
		//definir radio buttons para tipos de ítems
		ButtonGroup rbGroup = new ButtonGroup();		

		rbMinifig = new JRadioButton("Minifig");
		rbMinifig.setToolTipText("Selecciona sólo minifigs");
		rbMinifig.setAlignmentX(JRadioButton.LEFT_ALIGNMENT);
		// Minifig starts selected and the ButtonGroup keeps only one selected, so the type filter
		// always has a value.
		rbMinifig.setSelected(true);
		rbGroup.add(rbMinifig);
		temp.add(rbMinifig);
		rbMinifig.addActionListener(myEventHandler);
		rbMinifig.setActionCommand("ItemTypeSelectionChanged");

		rbPart = new JRadioButton("Pieza");
		rbPart.setToolTipText("Selecciona sólo piezas");
		rbPart.setAlignmentX(JRadioButton.LEFT_ALIGNMENT);
		rbGroup.add(rbPart);
		temp.add(rbPart);
		rbPart.addActionListener(myEventHandler);
		rbPart.setActionCommand("ItemTypeSelectionChanged");

		//crear panel auxiliar
		JPanel temp2 = new JPanel();
		temp2.setLayout(new BorderLayout());
		temp2.add(temp,BorderLayout.CENTER);
		
		return temp2;	
	} // buildRadioButtonGroup
	

	/**
	 * Implementación del método abstracto en la clase base. Define los
	 * elementos que se mostrarán en pantalla.
	 * 
	 * @param value1 equipo cuyos elementos se muestran.
	 * @param value2 no aplica.
	 * @param value3 no aplica.
	 */
	@Override
	public void setResultValues(Object value1, Object value2, Object value3) {
		//Si el objeto no es nulo
		if (value1 != null) {
			// value1 must be a Set; anything else throws ClassCastException. A null value leaves
			// the table as it was.
			Set aSet = (Set)value1;
			//Entregarle los elementos al panel con la lista
			myTablePanel.setValuesList(aSet.getItems());
		} //if

	} // setResultValues


	/**
	 * Carga la lista de colores en el combobox de colores para
	 * el filtro por color.
	 */
	private void loadColorList() {
		ArrayList<Color> colorList= ColorTable.instance().getColorList();

		// With no color list the combo box stays empty.
		if (colorList == null) 
			return;

		Iterator<Color> i = colorList.iterator();
		while (i.hasNext()) {
			filterColor.addItem(i.next());
		} // while
	} // loadColorList
	
	
	/**
	 * Informa si el filtro por cantidad de elementos está activo o no.
	 * 
	 * @return true si se debe aplicar o false en caso contrario.
	 */
	public boolean isAmountFilterActive() {
		return checkFilter5.isSelected();
	} // isAmountFilterActive

	
	/**
	 * Informa si alguno de los filtros por código o por nombre de elemento
	 * está activo o no.
	 * 
	 * @param aTextField filtro (campo de texto) para el cual se debe verificar
	 * 
	 * @return true si se debe aplicar o false en caso contrario.
	 */
	public boolean isTextFilterActive(JTextField aTextField) {
		boolean res = false;
		
		// Fields are matched by identity. Any text field other than filterCode or filterName
		// yields false.
		if (aTextField == filterCode && checkFilter3.isSelected()) res = true;
		else if (aTextField == filterName && checkFilter4.isSelected()) res = true;
	
		return res;
	} // isTextFilterActive(JTextField)

	
	/**
	 * Informa si el filtro por tipo de elemento está activo o no.
	 * 
	 * @return true si se debe aplicar o false en caso contrario.
	 */
	public boolean isTypeFilterActive() {
		return checkFilter1.isSelected();
	} // isTypeFilterActive

	
	/**
	 * Informa si el filtro por color está activo o no.
	 * 
	 * @return true si se debe aplicar o false en caso contrario.
	 */
	public boolean isColorFilterActive() {
		return checkFilter2.isSelected();
	} // isColorFilterActive

	
	/**
	 * Aplica los filtros activos definidos por el usuario.
	 */
	public void applyFilters() {
		//Lista de filtros
		ArrayList<RowFilter<Object,Object>> filterList = new ArrayList<RowFilter<Object,Object>>();
		
		// Builds one RowFilter per checked box. Column indices 1 to 5 refer to the columns of
		// InventoryViewTableModel and must follow its order. With no box checked the list is
		// empty.
		if (checkFilter1.isSelected()) {			
			String condition;
			if(rbMinifig.isSelected()) condition = "M"; else condition = "P"; 
			// regexFilter matches when the pattern is found anywhere in the cell, so "M" also
			// matches any longer value containing M.
			filterList.add(RowFilter.regexFilter(condition,1));
		} // if
		
		if (checkFilter2.isSelected()) {			
			// The color name is quoted and must match the whole cell, so a name contained in
			// another color's name does not match that color.
			String condition = ((Color)filterColor.getSelectedItem()).getName(); 
			filterList.add(RowFilter.regexFilter("^" + Pattern.quote(condition) + "$",2));
		} // if
		
		if (checkFilter3.isSelected()) {			
			// Typed text is quoted, so characters such as "." or "(" match themselves, and empty
			// text matches every row.
			String condition = filterCode.getText(); 
			filterList.add(RowFilter.regexFilter(Pattern.quote(condition),3));
		} // if
		
		if (checkFilter4.isSelected()) {			
			String condition = filterName.getText();
			filterList.add(RowFilter.regexFilter(Pattern.quote(condition),4));
		} // if
        
        if (checkFilter5.isSelected()) {  
        	// EQUAL stays in effect if no operator is selected (index -1).
        	RowFilter.ComparisonType type = RowFilter.ComparisonType.EQUAL;
        	
        	int value = (Integer)filterQuantity.getValue();
        	int operator = filterOperator.getSelectedIndex();
        	
        	//">=" y "<=" se expresan ajustando el valor en uno
        	switch(operator) {
        	case 0: type = RowFilter.ComparisonType.AFTER; break;
        	// AFTER means strictly greater, so ">= 3" is sent as "> 2".
        	case 1: type = RowFilter.ComparisonType.AFTER; value--; break;
        	case 2: type = RowFilter.ComparisonType.EQUAL; break;
        	case 3: type = RowFilter.ComparisonType.BEFORE; break;
        	// BEFORE means strictly less, so "<= 3" is sent as "< 4". This holds only because
        	// quantities are integers.
        	case 4: type = RowFilter.ComparisonType.BEFORE; value++; break;
        	case 5: type = RowFilter.ComparisonType.NOT_EQUAL; break;
        	default: 
        	} // switch
        	
        	// Compares the number in column 5 with the boxed Integer value.
        	filterList.add(RowFilter.numberFilter(type, value, 5));
        } // if
		
		//desplegar rows según filtro
		myTablePanel.applyFilters(filterList);
	} // applyFilters

} //InventoryViewWindow
