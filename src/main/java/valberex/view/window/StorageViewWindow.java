/*
 * Shows a StorageItemList in the top pane of a vertical split and a filter panel in the bottom
 * pane. Each of the three text fields pairs with a check box. The boxes send the ApplyFilters
 * command to the window's handler, and the text fields report focus changes to that same handler.
 * applyFilters turns the selected pairs into regex row filters for the table panel, and
 * isTextFilterActive tells whether a given field's filter is switched on.
 */
package valberex.view.window;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;
import baseapp.view.window.TableWindow;

import valberex.control.UIHandler.StorageViewWindowHandler;
import valberex.model.StorageItemList;
import valberex.view.tablemodel.StorageViewTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class StorageViewWindow extends TableWindow {

	private static final long serialVersionUID = 1L;

	private static final int panelWidth = 800;
	private static final int panelHeight = 600;

	/**
	 * The text fields and check boxes are created only in buildFilterPanel, so they are null until
	 * that method has run.
	 */
	private JTextField filterContainer;
	private JTextField filterCode;
	private JTextField filterName;
	/**
	 * checkFilter1, 2 and 3 pair with filterContainer, filterCode and filterName in that order,
	 * both in isTextFilterActive and in applyFilters.
	 */
	private JCheckBox checkFilter1;
	private JCheckBox checkFilter2;
	private JCheckBox checkFilter3;

	/**
	 * Constructor de StorageViewWindow
	 * 
	 * @param aHandler
	 */
	public StorageViewWindow(UIHandler aHandler) {
		this.mySize = new Dimension(panelWidth, panelHeight);
		this.myTitle = "Ver almacenamiento";
		this.myEventHandler = new StorageViewWindowHandler(this);
		this.myEventHandler.setNextHandler(aHandler);
		initialize();
	}

	/**
	 * Agrega el panel de la tabla y un panel de parámetros para aplicar filtros
	 */
	@Override
	protected void addContent() {
		myTablePanel = new AppTablePanel(new StorageViewTableModel(),
				myEventHandler);
		myTablePanel.setPreferredSize(this.mySize);
		JSplitPane splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				myTablePanel, buildFilterPanel());
		splitPanel.setOneTouchExpandable(true);
		// The divider starts at the full panel height of 600 pixels, which gives the table the
		// initial space; the one-touch buttons move the divider to show the filters.
		splitPanel.setDividerLocation(panelHeight);
		this.setContentPane(splitPanel);
	}

	private JPanel buildFilterPanel() {
		SpringLayout layout = new SpringLayout();
		JPanel resPanel = new JPanel(layout);

		// The labels stack down the left edge. Each is 10 pixels from the panel's west edge, the
		// first is 5 below the top, and each later one is 5 below the label before it.
		JLabel[] filterLabels = new JLabel[3];
		filterLabels[0] = new JLabel("Contenedor:");
		filterLabels[0].setPreferredSize(new Dimension(75, 25));
		filterLabels[0].setForeground(Color.BLUE);
		filterLabels[0].setHorizontalAlignment(SwingConstants.LEFT);
		filterLabels[1] = new JLabel("Código:");
		filterLabels[1].setPreferredSize(new Dimension(75, 25));
		filterLabels[1].setForeground(Color.BLUE);
		filterLabels[1].setHorizontalAlignment(SwingConstants.LEFT);
		filterLabels[2] = new JLabel("Descripción:");
		filterLabels[2].setPreferredSize(new Dimension(75, 25));
		filterLabels[2].setForeground(Color.BLUE);
		filterLabels[2].setHorizontalAlignment(SwingConstants.LEFT);

		for (int i = 0; i < filterLabels.length; i++) {
			resPanel.add(filterLabels[i]);
		}
		layout.putConstraint(SpringLayout.WEST, filterLabels[0], 10,
				SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, filterLabels[0], 5,
				SpringLayout.NORTH, resPanel);

		layout.putConstraint(SpringLayout.WEST, filterLabels[1], 10,
				SpringLayout.WEST, resPanel);
		layout.putConstraint(SpringLayout.NORTH, filterLabels[1], 5,
				SpringLayout.SOUTH, filterLabels[0]);

		layout.putConstraint(SpringLayout.NORTH, filterLabels[2], 5,
				SpringLayout.SOUTH, filterLabels[1]);
		layout.putConstraint(SpringLayout.WEST, filterLabels[2], 10,
				SpringLayout.WEST, resPanel);

		filterContainer = new JTextField(10);
		resPanel.add(filterContainer);
		// Each field lines its bottom up with its label's bottom and sits 10 pixels to the right
		// of that label.
		layout.putConstraint(SpringLayout.SOUTH, filterContainer, 0,
				SpringLayout.SOUTH, filterLabels[0]);
		layout.putConstraint(SpringLayout.WEST, filterContainer, 10,
				SpringLayout.EAST, filterLabels[0]);
		// This cast throws ClassCastException unless the handler built in the constructor is also
		// a FocusListener.
		filterContainer.addFocusListener((FocusListener) this.myEventHandler);

		filterCode = new JTextField(10);
		resPanel.add(filterCode);
		layout.putConstraint(SpringLayout.SOUTH, filterCode, 0,
				SpringLayout.SOUTH, filterLabels[1]);
		layout.putConstraint(SpringLayout.WEST, filterCode, 10,
				SpringLayout.EAST, filterLabels[1]);
		filterCode.addFocusListener((FocusListener) this.myEventHandler);

		filterName = new JTextField(30);
		resPanel.add(filterName);
		layout.putConstraint(SpringLayout.SOUTH, filterName, 0,
				SpringLayout.SOUTH, filterLabels[2]);
		layout.putConstraint(SpringLayout.WEST, filterName, 10,
				SpringLayout.EAST, filterLabels[2]);
		filterName.addFocusListener((FocusListener) this.myEventHandler);

		checkFilter1 = new JCheckBox("Aplicar filtro Contenedor");
		// All three boxes share one action command, so the command alone does not tell the handler
		// which box changed.
		checkFilter1.setActionCommand("ApplyFilters");
		checkFilter1.addActionListener(this.myEventHandler);
		resPanel.add(checkFilter1);
		layout.putConstraint(SpringLayout.SOUTH, checkFilter1, 0,
				SpringLayout.SOUTH, filterLabels[0]);
		// The boxes sit 400 pixels to the right of their labels, aligned on the same rows.
		layout.putConstraint(SpringLayout.WEST, checkFilter1, 400,
				SpringLayout.EAST, filterLabels[0]);

		checkFilter2 = new JCheckBox("Aplicar filtro Código");
		checkFilter2.setActionCommand("ApplyFilters");
		checkFilter2.addActionListener(this.myEventHandler);
		resPanel.add(checkFilter2);
		layout.putConstraint(SpringLayout.SOUTH, checkFilter2, 0,
				SpringLayout.SOUTH, filterLabels[1]);
		layout.putConstraint(SpringLayout.WEST, checkFilter2, 400,
				SpringLayout.EAST, filterLabels[1]);

		checkFilter3 = new JCheckBox("Aplicar filtro Descripción");
		checkFilter3.setActionCommand("ApplyFilters");
		checkFilter3.addActionListener(this.myEventHandler);
		resPanel.add(checkFilter3);
		layout.putConstraint(SpringLayout.SOUTH, checkFilter3, 0,
				SpringLayout.SOUTH, filterLabels[2]);
		layout.putConstraint(SpringLayout.WEST, checkFilter3, 400,
				SpringLayout.EAST, filterLabels[2]);

		// Height is fixed at 130 by the preferred, minimum and maximum sizes. Width can range from
		// 420 to 4000, with 800 preferred.
		resPanel.setPreferredSize(new Dimension(panelWidth, 130));
		resPanel.setMinimumSize(new Dimension(420, 130));
		resPanel.setMaximumSize(new Dimension(4000, 130));

		// agrega el borde con título
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder title = BorderFactory.createTitledBorder(border,
				" Filtros ");
		title.setTitleColor(Color.blue);
		resPanel.setBorder(title);
		return resPanel;
	}

	@Override
	public void setResultValues(Object value1, Object value2, Object value3) {
		// value1 must be a StorageItemList or the cast throws ClassCastException. value2 and
		// value3 are ignored.
		myTablePanel.setValuesList((StorageItemList) value1);
		myTablePanel.getTableModel().setTablePrintJobName("Almacenamiento");

	}

	/**
	 * Compares by identity, so only this window's three fields can report true. For example,
	 * filterCode is active only while checkFilter2 is selected, whatever text the field holds.
	 */
	public boolean isTextFilterActive(JTextField aTextField) {
		boolean res = false;
		res = (((aTextField == filterContainer) && (checkFilter1.isSelected()))
				|| ((aTextField == filterCode) && (checkFilter2.isSelected())) || ((aTextField == filterName) && (checkFilter3
				.isSelected())));
		return res;
	}

	public void applyFilters() {
		// Each selected box adds a regex filter on its own column: container on 0, code on 2,
		// description on 3. Column 1 is never filtered. The quoted text is matched with find, so
		// "300" also matches "3001". Empty text matches every row. With no box selected, an empty
		// list is passed.
		ArrayList<RowFilter<Object, Object>> filterList = new ArrayList<RowFilter<Object, Object>>();
		if (checkFilter1.isSelected()) {
			String condition = filterContainer.getText();
			// Pattern.quote makes regex characters in the text literal, so "a.b" matches only a
			// real dot, not any character.
			filterList.add(RowFilter.regexFilter(Pattern.quote(condition), 0));
		}
		if (checkFilter2.isSelected()) {
			String condition = filterCode.getText();
			filterList.add(RowFilter.regexFilter(Pattern.quote(condition), 2));
		}
		if (checkFilter3.isSelected()) {
			String condition = filterName.getText();
			filterList.add(RowFilter.regexFilter(Pattern.quote(condition), 3));
		}
		// A new list is built on each call, so filters from an earlier call are not carried over
		// by this method.
		myTablePanel.applyFilters(filterList);
	}

}
