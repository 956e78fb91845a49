package baseapp.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.util.ResourceManager;
import baseapp.view.tablemodel.BaseTableModel;
import baseapp.view.window.AppDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableRowSorter;

/**
 * Shows a BaseTableModel in a sortable, single-selection JTable, with an optional lower panel of
 * info labels and buttons. User actions reach the UIHandler as action command strings.
 */
public class AppTablePanel extends AppPanel{

	private static final long serialVersionUID = 1L;
	/* Atributos protegidos de la clase:
	 * - myTable: JTable que muestra la lista de items
	 * - myTableModel: modelo de la tabla que muestra la lista de items
	 * - myTableSorter: ordenador de las filas de la tabla
	 * - myDialog: dialogo padre del panel
	 * - myButtons: botones situados en la parte inferior de la tabla
	 * - myInfoValueFields: campos de valores del panel de datos inferior
	 */
	protected JTable myTable;
    protected BaseTableModel myTableModel;
    protected TableRowSorter<?> myTableSorter;
    protected AppDialog myDialog;
    protected ArrayList<JButton> myButtons = null;
    protected ArrayList<JLabel> myInfoValueFields = null;

    /* Método constructor por defecto de la clase
     */
    public AppTablePanel(){
    }

    /* Método constructor de la clase.
     * Construye el panel a partir del modelo de la tabla y el manejador de callbacks
     * aTableModel: modelo de la tabla a mostrar
     * anEventHandler: manejador de callbacks
     */
    public AppTablePanel(BaseTableModel aTableModel, UIHandler anEventHandler){
        this.setLayout(new BorderLayout());
        myTableModel = aTableModel;
        // Must be set before the subpanels are built, because buildTablePanel and buildButtonPanel
        // hand myEventHandler to the model, the listeners and the buttons.
        myEventHandler = anEventHandler;
		// Construimos y añadimos el panel superior de la tabla
		this.add(buildTablePanel(),BorderLayout.CENTER);
		// Construimos y añadimos el panel inferior de la tabla
		JPanel aux = buildLowerPanel();
		// buildButtonPanel always returns a panel, so in practice the lower panel is always
		// present.
		if(aux != null)
			this.add(aux,BorderLayout.SOUTH);
		// Si el modelo tiene título, la tabla se ve con borde titulado
        String panelTitle = myTableModel.getTitle();
        // A null title means the table is shown without a border.
        if(panelTitle != null){
        	Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        	TitledBorder title = BorderFactory.createTitledBorder (border,
        			" "+panelTitle+" ");
        	title.setTitleColor (java.awt.Color.blue);
        	this.setBorder(title);
        }
    }

    /* Privado. Construye el panel de la tabla en base a su modelo y añade los listeners
     * Retorna un JScrollPane con la tabla dentro.
     */
	private JScrollPane buildTablePanel() {
        myTable = new JTable(myTableModel);
        // Sorter de la tabla
        myTableSorter = new TableRowSorter<>(myTableModel);
        myTable.setRowSorter(myTableSorter);
        if(myTableModel.hasSortKeys()) myTableSorter.setSortKeys(myTableModel.getSortKeys());
        // Hint para la cabecera de la tabla
        myTable.getTableHeader().setToolTipText("Click para ordenar, 2 clicks para ordenar descendente");
        // 10 pixels of horizontal and 1 pixel of vertical space between cells.
        myTable.setIntercellSpacing(new Dimension(10, 1));
        myTable.setRowHeight(myTableModel.getRowHeigth());
        myTable.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Only one row can be selected, so every selection method here deals with a single index.
        myTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Construcción del modelo de columnas de la tabla
        myTableModel.buildColumnModel(myTable.getColumnModel());
        // Conectamos el modelo de la tabla con el manejador de eventos
        myTableModel.setListener(myEventHandler);
        // Creamos el scroll para la tabla
        JScrollPane scrollPane = new JScrollPane(myTable);
        scrollPane.setAlignmentX((float)0.5);
        // The listeners use myTable and myTableSorter, so they are added only after both exist.
        addListeners();
        return scrollPane;
	}

	private void addListeners(){
    	// Creamos un listener par el popup menu de la tabla
		if(myTableModel.hasPopUpMenu()){
			myTable.addMouseListener(new MouseAdapter(){
				// Both press and release are checked because the popup trigger comes on a
				// different event depending on the platform.
				public void mouseReleased (MouseEvent e) {
					if(e.isPopupTrigger())	
						processPopUp(e);
				}
				public void mousePressed (MouseEvent e) {
					if(e.isPopupTrigger())	
						processPopUp(e);
				}
				// The menu is built for the currently selected row, converted to its model index,
				// not for the row under the pointer. It is shown only while a row is selected.
				private void processPopUp(MouseEvent e){
					int index = getSelectedRow();
					if(index < 0) return;
					index = myTableSorter.convertRowIndexToModel(index);
					JPopupMenu myPopupMenu = myTableModel.buildPopupMenu(myEventHandler, index);
					if(myPopupMenu != null){
						if(myTable.getSelectedRowCount()>0)
							myPopupMenu.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			});
		}
		// Creamos un manejador para enviar un mensaje al handler cuando se cambia 
		// la fila seleccionada de la tabla con las teclas del cursor
		if(myTableModel.notifyRowChange()){
			// This fires on the release of any key, not only the cursor keys.
			myTable.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) {
					// Enviamos mensaje al handler para informar que se ha seleccionado una nueva fila
					myEventHandler.processAction("RowSelectionChange");
				}
			});
			// Creamos un manejador para enviar un mensaje al handler cuando se cambia 
			// la fila seleccionada de la tabla con el ratón
			myTable.addMouseListener(new MouseAdapter() {
				// This fires on every press, even when the selection does not change.
				public void mousePressed(MouseEvent e) {
					// Enviamos mensaje al handler para informar que se ha seleccionado una nueva fila
					myEventHandler.processAction("RowSelectionChange");
				}
			});
		}
		// Si tenemos claves de ordenación habilitamos un listener para el cambio de la
        // ordenación con el click en las cabeceras
		if(myTableModel.hasSortKeys()){
			// Creamos un manejador para enviar un mensaje al handler cuando se cambia 
	        // el orden de la tabla con el click en la cabecera
			myTable.getTableHeader().addMouseListener(new MouseAdapter() {
				// Header clicks are reported only when the model defines sort keys.
				public void mouseClicked(MouseEvent e) {
					myEventHandler.processAction("TableHeaderClicked");
				}
			});
		}
	}
	
	/* Privado. Construye el panel de la parte inferior de la tabla
	 * Puede ser un panel vacio pero ese caso se retorna null.
	 */
    private JPanel buildLowerPanel(){
        // Hay dos posibles paneles separados horizontalmente:
	    // dataPanel: valores numéricos adicionales de la tabla
	    // buttonPanel: botones de la parte inferior de la tabla
	    JPanel panel = null;
	    int numPanels = 0;
	    JPanel auxData = buildDataPanel();
        JPanel auxButtons = buildButtonPanel();
	    // Counts how many subpanels exist: 0, 1 or 2.
	    numPanels += (auxData != null) ? 1 : 0;
	    numPanels += (auxButtons != null) ? 1 : 0;
	    // Coloca los paneles establecidos, ninguno, panel de datos, panel de botones o panel de datos y panel de botones
	    if(numPanels > 0){
	    	panel = new JPanel();
	    	panel.setLayout(new BorderLayout());
        	// With both subpanels, data goes on the left and buttons on the right. A single
        	// subpanel takes the centre.
        	if(numPanels == 2){
        		panel.add(auxData,BorderLayout.WEST);
        		panel.add(auxButtons,BorderLayout.EAST);
        	}
        	else if(auxData != null)
                panel.add(auxData, BorderLayout.CENTER);
        	else
        		panel.add(auxButtons, BorderLayout.CENTER);
        	panel.setAlignmentX((float)0.5);
	    }
        return panel;
    }

    /* Privado. Crea un panel de tamaño fijo (en funcion del numero de filas y columnas)
     * que contiene los etiquetadores definidos en el modelo de la tabla con las cabeceras
     * Internamente constituye el array myInfoValueFields que almacena todos los campos 
     * de texto del panel.
     */
    private JPanel buildDataPanel() {
        JPanel hPanel = null;
        JPanel vpanel = null;
        // With headers, the first row and the first column hold labels. Without headers, only the
        // first column does.
        boolean useHeaders = myTableModel.useInfoColumnHeaders();
        int numRows = myTableModel.getNumberOfInfoRows();
        int numColumns = myTableModel.getNumberOfInfoColumns();
        int hGap = 10;
        int vGap = 5;

        // If the model has zero rows or zero columns, no panel is built and myInfoValueFields
        // stays null, so updateInfoValues does nothing.
        if (numRows * numColumns > 0){
            int numLabels = 0;
            int panelWidth = 0;
            // El numero de campos de valores es numColumns menos uno para cada fila
            int numValues;
            // Example with 3 rows and 4 columns: with headers there are (3-1)*(4-1) = 6 value
            // fields, and without headers 3*3 = 9.
            if (useHeaders)
                numValues = (numRows-1)*(numColumns-1);
            else
                numValues = numRows*(numColumns-1);
            myInfoValueFields = new ArrayList<JLabel>(numValues);
            // numValues is reused from here on as a counter of the value fields created.
            numValues = 0;
            vpanel = new JPanel();
            vpanel.setLayout(new BoxLayout(vpanel,BoxLayout.PAGE_AXIS));
            vpanel.add(Box.createRigidArea(new Dimension(hGap,vGap)));
            for(int i=0; i<numRows; i++){
                hPanel = new JPanel();
                hPanel.setLayout(new FlowLayout(FlowLayout.LEADING,hGap,0));
                // Width is added up on the first row only: hGap plus each column width plus hGap.
                // Widths 100 and 80 with hGap 10 give 10+110+90 = 210.
                if (i== 0) panelWidth += hGap;
                for(int j=0;j<numColumns;j++){
                    // Una etiqueta o cabecera en la primera columna, si se usan cabeceras
                    // también en la primera fila
                	boolean isLabel = (j== 0 || (i==0 && useHeaders));

                    JLabel aLabel;
                    if (isLabel){
                        aLabel = new JLabel(myTableModel.getInfoLabel(numLabels));
                        aLabel.setPreferredSize(new Dimension(myTableModel.getInfoColumnWidth(j), 24));
                        aLabel.setForeground(myTableModel.getInfoLabelColor());
                        // Empty labels are centred, first-column labels are left aligned, and
                        // header labels are right aligned so they line up with the values below
                        // them.
                        if(aLabel.getText().equals("")) aLabel.setHorizontalAlignment(SwingConstants.CENTER);
                        else if(j==0)aLabel.setHorizontalAlignment(SwingConstants.LEFT);
                        else aLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                        aLabel.setVerticalAlignment(SwingConstants.CENTER);
                        aLabel.setIcon(ResourceManager.instance().getIconResource(myTableModel.getInfoIcon(numLabels)));
                        aLabel.setToolTipText(myTableModel.getInfoTip(numLabels));
                        numLabels ++;
                    }
                    else{
                        aLabel = new JLabel("");
                        aLabel.setPreferredSize(new Dimension(myTableModel.getInfoColumnWidth(j), 24));
                        aLabel.setForeground(myTableModel.getInfoValueColor());
                        aLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                        aLabel.setVerticalAlignment(SwingConstants.CENTER);
                        // Value fields are stored in row-major order. Index i here is the index
                        // passed to getInfoValue(i) in updateInfoValues.
                        myInfoValueFields.add(aLabel);
                        numValues ++;
                    }
                    hPanel.add(aLabel);
                    if (i== 0) 
                    	panelWidth += myTableModel.getInfoColumnWidth(j)+hGap;
                }
                hPanel.setPreferredSize(new Dimension(panelWidth,24));
                vpanel.add(hPanel);
                vpanel.add(Box.createRigidArea(new Dimension(hGap,vGap)));
            }
            // Each row takes 24 pixels plus a vGap, plus one leading gap. For 3 rows: 3*(24+5)+5 =
            // 92.
            vpanel.setPreferredSize(new Dimension(panelWidth,numRows*(24+vGap)+vGap));
        }
        return vpanel;
    }

	/* Privado. Construye el subpanel de botones situado en la parte inferior de la tabla
	 *  Se basa en las especificaciones del modelo de la tabla
	 */
    private JPanel buildButtonPanel(){
        JPanel panel = null;
        JButton button;
        int i, numButtons;

        numButtons = myTableModel.getNumberOfButtons();
        if (numButtons > 0){
            panel = new JPanel();
            panel.setLayout(new FlowLayout(FlowLayout.RIGHT,15,10));
            // The button at index i corresponds to the model button i, and enableListControls
            // relies on that.
            myButtons = new ArrayList<>(numButtons);
            // Create all the buttons
            for (i=0; i<numButtons; i++){
                button = new JButton(ResourceManager.instance().getIconResource(myTableModel.getButtonIcon(i)));
                button.setActionCommand(myTableModel.getButtonAction(i));
                button.setToolTipText(myTableModel.getButtonTip(i));
                button.addActionListener(myEventHandler);
                button.setPreferredSize(new Dimension(36,36));
                myButtons.add(button);
                panel.add(button);
            }
            // Each button takes 36 pixels plus a 15 pixel gap, plus one extra gap. For 3 buttons:
            // 51*3+15 = 168.
            panel.setPreferredSize(new Dimension(51*numButtons+15,60));
        }
        else{
        	// Si no hay botones definidos se genera un botón de salida y se situa en la parte inferior
            panel = new JPanel();
            panel.setLayout(new FlowLayout(FlowLayout.CENTER,10,10));
            button = new JButton("Salir");
            button.setPreferredSize(new Dimension(90,28));
            button.setActionCommand("CloseWindow");
            button.setToolTipText("Cierra la ventana");
            button.addActionListener(myEventHandler);
    		button.setAlignmentX((float)0.5);
    		panel.add(button);
			// 90 pixels of button plus the 10 pixel gaps on both sides
			panel.setPreferredSize(new Dimension(110,50));
        }
        return panel;
    }

	/* ----------------------------------------------------------------------
	 * Métodos públicos de la clase
	 * ----------------------------------------------------------------------
	 */	
	/* Método públicos. Retorna el diálogo en el que el panel está situado,
	 * establecido previamente con setParentDialog.
	 */
    public AppDialog getParentDialog(){
        return myDialog;
    }

	/* Método públicos. Configura el diálogo en el panel está situado.
	 */
    public void setParentDialog(AppDialog aDialog){
        myDialog = aDialog;
    }

    /* Método públicos. Añade una fila a la tabla --> un item a la lista de items
     * Está ligado por ejemplo, al botón añadir de la tabla.
     */
    public void addNewRow(){
        myTableModel.addNewItem();
        //Selected row is the new one
        setSelectedModelRow(myTableModel.getRowCount() - 1);
        updateWholeList();
        if(myTableModel.getRowCount() >= 0)enableListControls(true);
    }

    /* Método públicos. Eliminar una fila a la tabla --> un item a la lista de items
     * Está ligado por ejemplo, al botón borrar de la tabla.
     */
    public void deleteRow(int index){
        // index is the model position the item had, shown at the selected view row. -1 (no
        // selection) deletes nothing and only refreshes the info values.
        int viewIndex = getSelectedRow();
        if(index >= 0){
        	myTableModel.deleteItemWithIndex(index);
        	updateWholeList();
        	// The same view position is selected again, clamped to the last row, so the row that
        	// moved into it becomes the selection.
        	setSelectedRow(Math.min(viewIndex, myTable.getRowCount()-1));
        }
        else updateInfoValues();
        // Once the table is empty, the button states are updated again.
        if(myTableModel.getRowCount() == 0)enableListControls(false);
    }

    /* Método públicos. Borra la fila seleccionada de la tabla --> un item a la lista de items
     * Está ligado por ejemplo, al botón borrar de la tabla.
     */
     public void deleteSelectedRow(){
        int index = getSelectedRow();
        // The item has already left the list, but the sorter still maps its view row to the
        // model. Only the last row of an unsorted, unfiltered table is past the list, and there
        // both indices are the same.
        if(index >= 0 && index < myTable.getRowCount()) index = myTable.convertRowIndexToModel(index);
        deleteRow(index);
    }

    /* Método públicos. Actualiza el modelo con un objeto (elemento de la lista de items)
     * Está ligado por ejemplo, al botón editar de la tabla.
     */
    public void updateRowWithObject(Object anObject){
        myTableModel.updateItem(anObject);
        updateWholeList();
    }

    /* Método públicos. Actualiza el modelo con el objeto del índice indicado
     * Está ligado por ejemplo, al botón editar de la tabla.
    */
    public void updateRow(int index){
        myTableModel.updateItemWithIndex(index);
        updateWholeList();
    }

    /* Método públicos. Actualiza el modelo con el objeto seleccionado
     * Está ligado por ejemplo, al botón editar de la tabla.
     */
    public void updateSelectedRow(){
        // The model is told the model index of the selected row; with no selection only the list
        // is refreshed.
        int index = getSelectedModelRow();
        if(index >= 0) myTableModel.updateItemWithIndex(index);
        updateWholeList();
    }

    /* Método públicos. Actualiza la tabla y el panel inferior
     */
    public void updateWholeList(){
        // The sorter is told explicitly that all rows changed, so it re-sorts and re-filters after
        // model updates made through this panel.
        myTableSorter.allRowsChanged();
        myTable.repaint();
        updateInfoValues();
    }

    /* Método públicos. 
     * Establece la fila seleccionada de la tabla y hace visible la dicha fila.
     * Está, por ejemplo, ligado con al edición de un elemento de la tabla (update) 
     * para mantener la misma fila seleccionada despues de hacer la actualización del modelo.
     */
    public void setSelectedRow(int index){
        // A negative index leaves the table with no selection. Otherwise the row is scrolled into
        // view and then selected.
        myTable.clearSelection();
        if (index >= 0) {
            Rectangle rect = myTable.getCellRect(index, 0, true);
            myTable.scrollRectToVisible(rect);
            myTable.setRowSelectionInterval(index, index);
        }
    }

    /* Método públicos. 
     * Establece la fila seleccionada de la tabla a partir de su índice en el modelo
     * y hace visible la dicha fila.
     */
    public void setSelectedModelRow(int index){
        // A model row that is filtered out converts to -1, and in that case the selection is just
        // cleared.
        index = myTable.convertRowIndexToView(index);
        setSelectedRow(index);
    }

    /* Método públicos. Retorna el índice de la fila seleccionada.
     */
    public int getSelectedRow(){
        // This is a view index, or -1 when nothing is selected.
        return myTable.getSelectedRow();
    }

    /* Método públicos. Retorna el índice en el modelo de la fila 
     * seleccionada,
     * Está, por ejemplo, ligado con la visualización de la fila seleccionada en otros componentes
     */
    public int getSelectedModelRow(){
        int index = getSelectedRow();
        // -1 is passed through unchanged, because only real view indices can be converted.
        if (index >= 0)
        	index = myTable.convertRowIndexToModel(index);
        return index;
    }

    /* Método públicos. Retorna el objeto del modelo seleccionado
     * Está, por ejemplo ligado con las acciones del botón Update
     */
    public Object getSelectedObject(){
        Object anObject = null;
        int index;
        index = getSelectedModelRow();
        if (index >= 0)
            anObject = myTableModel.getObjectAt(index);
        return anObject;
    }

    /* Método públicos. Establece el listado de valores que debe mostrar la tabla.
     */
    public void setValuesList(ArrayList<?> aList){
        // A null list is ignored entirely. A table with rows selects its first view row, and a
        // table without rows leaves nothing selected.
        if (aList != null){
             myTableModel.setValuesList(aList);
             myTable.getRowSorter().allRowsChanged();
             updateInfoValues();
             if(myTable.getRowCount() > 0){
            	 setSelectedRow(0);
            	 enableListControls(true);
            }
            else{
            	enableListControls(false);//no selection
            }
        }
    }

    /* Método públicos. Retorna el listado de valores que muestra la tabla
     * A través del modelo accede al listado
     */
    public ArrayList<?> getValuesList(){
        return myTableModel.getValuesList();
    }

    /* Método públicos. Retorna el modelo de la tabla
     */
    public BaseTableModel getTableModel(){
        return myTableModel;
    }

    /* Método públicos. Deselecciona la tabla
     */
    public void clearSelection(){
        myTable.clearSelection();
    }

    /* Método públicos. Habilita los botones que permiten modificar la tabla o hacer alguna acción
     * sobre los items de la lista
     */
    public void enableListControls(boolean thereAreElements){
        int i = 0;
        if (myButtons != null){
            Iterator<JButton> it = myButtons.iterator();
            JButton button;
            while(it.hasNext()){
                button = it.next();
                // Each button's enabled state comes from the model through enableButton with the
                // button's index.
                button.setEnabled(myTableModel.enableButton(i));
                i++;
            }
        }
    }

    /* Método públicos. Actualiza los valores numéricos del panel inferior de la tabla.
     */
    public void updateInfoValues(){
        int i = 0;

        if (myInfoValueFields != null){
            Iterator<JLabel> it = myInfoValueFields.iterator();
            JLabel field;
            while(it.hasNext()){
                field = it.next();
                // Field i shows getInfoValue(i), in the row-major order in which the fields were
                // created.
                field.setText(myTableModel.getInfoValue(i));
                i++;
            }
        }
    }


	/* Método públicos. Establece filtros de exclusión de filas en la tabla.
	 * Retorna true si la fila seleccionada ha cambiado.
	 */
	public boolean applyFilters(ArrayList<RowFilter<Object, Object>> filterList){
    	boolean selectedRowHasChanged = false;
    	// Guardamos el índice en el modelo de la fila seleccionada para intentar mantener la seleccion
    	int initialSelectionModelIndex = getSelectedModelRow();
		if (filterList != null){
			// A null list keeps the current filter and an empty list removes it. With several
			// filters, a row must pass all of them.
			if(filterList.size() == 0) myTableSorter.setRowFilter(null);
			else if(filterList.size() == 1)myTableSorter.setRowFilter(filterList.get(0));
			else{
				myTableSorter.setRowFilter(RowFilter.andFilter(filterList));
			}
		}
		myTableSorter.allRowsChanged();
		myTable.repaint();
		int finalSelectionViewIndex = -1;
		// Called after the sorter reflects the new filter, so the model sees the rows that are now
		// visible.
		myTableModel.saveSelectionStatus(myTableSorter);
		updateInfoValues();
		// Stays -1 when nothing was selected or when the selected row is now filtered out.
		if(initialSelectionModelIndex >= 0)finalSelectionViewIndex = myTableSorter.convertRowIndexToView(initialSelectionModelIndex);
		// Falls back to the first visible row, if there is one. The method reports a change even
		// when nothing was selected before.
		if(finalSelectionViewIndex == -1){
			if(myTableSorter.getViewRowCount()>0)setSelectedRow(0);
			selectedRowHasChanged = true;
		}
		else{
			// The selection is kept, and this only scrolls it back into view.
			Rectangle rect = myTable.getCellRect(finalSelectionViewIndex, 0, true);
			myTable.scrollRectToVisible(rect);
		}
		return selectedRowHasChanged;
    }

	/* Método públicos. Vuelve a aplicar los filtros actuales.
	 */
    public boolean updateFilters(){
    	// A null list keeps the current filter, so this only re-evaluates it against changed data.
    	return applyFilters(null);
    }

    /* Método públicos. Borra todos datos de la tabla.
	 */
    public void clear(){
        myTableModel.clear();
    }

    /* Método públicos. Hace una impresión de la tabla
     */
	public void print (){
		// The title is used as a MessageFormat pattern, so braces or apostrophes in it are read as
		// format syntax. A table without title is printed without header.
		MessageFormat header = myTableModel.getTitle() == null ? null : new MessageFormat (myTableModel.getTitle());
		// JTable.print fills {0} with the page number.
		MessageFormat footer = new MessageFormat("Página - {0}");
		PrintRequestAttributeSet pras =    new HashPrintRequestAttributeSet();
		pras.add (new JobName (myTableModel.getTablePrintJobName(), Locale.getDefault()));
		try {
			// Shows the print dialog, runs interactively and uses the default print service. Any
			// failure is written to the error stream and shown to the user.
			myTable.print (JTable.PrintMode.FIT_WIDTH, header, footer, true, pras,true,null);
		}catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(this, "No se ha podido imprimir la tabla", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
