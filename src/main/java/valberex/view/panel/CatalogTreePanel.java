/*
 * Shows a catalog of one item type as a tree in a scroll pane, with a search field and button
 * beneath it. Tree selection changes, Ctrl+C and the search button reach a CatalogTreePanelHandler
 * as action names, and that handler is chained to the one given to the constructor. Each item type
 * gets its own CatalogTreeModel, and changing the type destroys the old model and resets the
 * search state. Searching the same text again steps through the stored substring matches, while an
 * exact code match selects the item directly. Only leaf nodes count as selected catalog items.
 */
package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.util.ResourceManager;
import baseapp.view.panel.AppPanel;

import valberex.control.UIHandler.CatalogTreePanelHandler;
import valberex.model.CatalogItem;
import valberex.model.CatalogTreeNode;
import valberex.model.Inventory;
import valberex.view.tablemodel.CatalogTreeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpringLayout;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class CatalogTreePanel extends AppPanel {
	// -----------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	/**
	 * Item type codes for the constructor and setItemType; searchText compares against the literal
	 * 'S', so SETS has to keep that value for the set-code rule to apply.
	 */
	public static char SETS = 'S';
	public static char PARTS = 'P';
	public static char MINIFIGS = 'M';

	// -----------------------------------------------------------------------------------

	private char itemType = 'I';
	private JTree treeCatalog;
	private JTextField textToFind;
	/**
	 * When a new search text equals this one, searchText steps through lastSearchResults instead
	 * of querying the model again.
	 */
	private String lastSearch = "";
	/**
	 * Index in lastSearchResults of the match now selected.
	 */
	private int lastShownIndex = 0;
	/**
	 * Substring matches from the last search that found no exact code; null after a new search
	 * until that substring query runs.
	 */
	private ArrayList<CatalogItem> lastSearchResults = null;

	// -----------------------------------------------------------------------------------
	// - C O N S T R U C T I O N
	// -----------------------------------------------------------------------------------

	public CatalogTreePanel(char selectedType, UIHandler aHandler) {
		// The panel's own handler gets each action first and is linked to aHandler as the next in
		// the chain; main passes null here.
		myEventHandler = new CatalogTreePanelHandler(this);
		myEventHandler.setNextHandler(aHandler);

		setLayout(new GridLayout(1, 1));

		add(buildLeftSidePanel());

		// Must come after buildLeftSidePanel, which creates treeCatalog, and before the listeners
		// below, so the initial selection of row 0 does not reach the handler.
		setItemType(selectedType);

		treeCatalog.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				myEventHandler.processAction("CatalogTreeItemSelectionChange");
			}
		});

		// Ctrl+C collapses the whole tree
		treeCatalog.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent aKey) {
				// The Ctrl bit is tested with a mask, so Ctrl+C also fires while Shift or Alt is
				// held.
				if (aKey.getKeyCode() == KeyEvent.VK_C && (aKey.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
					myEventHandler.processAction("CatalogTreeCollapseAllItems");
				}
			};
		});
	}

	// -----------------------------------------------------------------------------------
	// - B U I L D - U I - E L E M E N T S
	// -----------------------------------------------------------------------------------

	private JPanel buildLeftSidePanel() {
		SpringLayout layout = new SpringLayout();
		JPanel leftPanel = new JPanel(layout);

		treeCatalog = new JTree();
		treeCatalog.setBackground(Color.white);
		// Single selection makes getLastSelectedPathComponent the one selected node.
		treeCatalog.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		treeCatalog.setRootVisible(false);
		JScrollPane scrollPane = new JScrollPane(treeCatalog);
		leftPanel.add(scrollPane);

		// Busqueda
		textToFind = new JTextField("");
		// Height is capped at 25 px while SpringLayout stretches the width between its west and
		// east constraints.
		textToFind.setMaximumSize(new Dimension(10000, 25));
		textToFind.setAlignmentY(Component.CENTER_ALIGNMENT);
		leftPanel.add(textToFind);

		JButton btSearch = new JButton(ResourceManager.instance().getIconResource("Magnifier.png"));
		btSearch.setMaximumSize(new Dimension(36, 36));
		btSearch.setAlignmentY(Component.CENTER_ALIGNMENT);
		btSearch.setActionCommand("CatalogTreeSearch");
		btSearch.setToolTipText("Buscar el texto o código indicado");
		btSearch.addActionListener(myEventHandler);
		leftPanel.add(btSearch);

		// Posiciones
		layout.putConstraint(SpringLayout.WEST, scrollPane, 10, SpringLayout.WEST, leftPanel);
		layout.putConstraint(SpringLayout.EAST, scrollPane, -10, SpringLayout.EAST, leftPanel);
		layout.putConstraint(SpringLayout.NORTH, scrollPane, 10, SpringLayout.NORTH, leftPanel);
		// The tree stops 56 px above the bottom, leaving room for the 36 px search row plus 10 px
		// margins above and below it.
		layout.putConstraint(SpringLayout.SOUTH, scrollPane, -56, SpringLayout.SOUTH, leftPanel);

		layout.putConstraint(SpringLayout.WEST, textToFind, 10, SpringLayout.WEST, leftPanel);
		layout.putConstraint(SpringLayout.EAST, textToFind, -56, SpringLayout.EAST, leftPanel);
		// The button runs from 46 to 10 px left of the right edge, so it is 36 px wide; the field
		// ends at 56 px, leaving a 10 px gap.
		layout.putConstraint(SpringLayout.WEST, btSearch, -46, SpringLayout.EAST, leftPanel);
		layout.putConstraint(SpringLayout.EAST, btSearch, -10, SpringLayout.EAST, leftPanel);
		// The 36 px button sits 10 px below the tree and the 25 px field 15 px below it, so their
		// centres fall at 28 and 27.5 px into the search row.
		layout.putConstraint(SpringLayout.NORTH, textToFind, 15, SpringLayout.SOUTH, scrollPane);
		layout.putConstraint(SpringLayout.NORTH, btSearch, 10, SpringLayout.SOUTH, scrollPane);
		layout.putConstraint(SpringLayout.SOUTH, btSearch, -10, SpringLayout.SOUTH, leftPanel);

		leftPanel.setPreferredSize(new Dimension(270, 300));

		return leftPanel;
	}

	// -----------------------------------------------------------------------------------
	// - G E T T E R S - & - S E T T E R S
	// -----------------------------------------------------------------------------------

	public void setItemType(char anItemType) {
		// Choosing the current type again does nothing and keeps the model, the selection and the
		// search state.
		if (anItemType != itemType) {
			if (itemType != 'I') {
				((CatalogTreeModel) treeCatalog.getModel()).destroy();
			}

			itemType = anItemType;
			// The stored matches belong to the destroyed model, so the next search starts anew.
			lastSearch = "";

			// Selecting row 0 of the fresh model fires the selection listener once the constructor
			// has added it.
			treeCatalog.setModel(new CatalogTreeModel(itemType));
			treeCatalog.scrollRowToVisible(0);
			treeCatalog.setSelectionRow(0);
		}
	}

	public char getItemType() {
		return itemType;
	}

	// -----------------------------------------------------------------------------------

	private void expandTreeToPath(TreePath aPath) {
		// setSelectionPath fires the tree selection listener synchronously, so the base class
		// notifications are off while that happens and back on afterwards.
		setEnableNotifications(false);

		treeCatalog.scrollPathToVisible(aPath);
		treeCatalog.setSelectionPath(aPath);

		setEnableNotifications(true);
	}

	public void collapseAll() {
		// Rows are collapsed from the last one upwards: collapsing a row only removes rows after
		// it, so the lower indices still to be visited stay valid.
		int row = treeCatalog.getRowCount() - 1;
		TreePath selectedRowPath = treeCatalog.getSelectionPath();

		// With no selection, nothing is collapsed at all.
		if (selectedRowPath != null) {
			// A three-component path ends in a row that disappears once its parent collapses, so
			// the scroll target moves to the parent row, which stays visible.
			if (selectedRowPath.getPathCount() == 3) {
				selectedRowPath = selectedRowPath.getParentPath();
			}
			while (row >= 0) {
				treeCatalog.collapseRow(row);
				--row;
			}
			treeCatalog.scrollPathToVisible(selectedRowPath);
		}
	}

	// -----------------------------------------------------------------------------------

	public String getSelectedItemCode() {
		CatalogItem node = getSelectedCatalogItem();
		// "0" is returned when no leaf is selected, including when a group node is.
		String res = "0";

		if (node != null) {
			res = node.getCode();
		}

		return res;
	}

	public String getSelectedItemName() {
		CatalogItem node = getSelectedCatalogItem();
		String res = "Not found";

		if (node != null) {
			res = node.getName();
		}

		return res;
	}

	public CatalogItem getSelectedCatalogItem() {
		// The model is assumed to supply only CatalogTreeNode instances, and a leaf is taken to be
		// a CatalogItem.
		CatalogTreeNode node = (CatalogTreeNode) treeCatalog.getLastSelectedPathComponent();
		CatalogItem res = null;

		if (node != null && node.isLeaf()) {
			res = (CatalogItem) node;
		}

		return res;
	}

	// -----------------------------------------------------------------------------------
	// - M E T H O D S
	// -----------------------------------------------------------------------------------

	public void searchText() {
		CatalogItem foundItem = null;
		String toFind = textToFind.getText().trim();

		if (toFind != null && !toFind.equals("")) {
			// For the same text as last time, the index moves to the next stored match and wraps:
			// with three matches and index 2 shown, it becomes 3, equals the size and resets to 0.
			// If that text was settled by an exact code match, no matches are stored and nothing
			// is selected.
			if (toFind.equals(lastSearch)) {
				lastShownIndex++;
				if (lastSearchResults != null && !lastSearchResults.isEmpty()) {
					if (lastShownIndex == lastSearchResults.size()) {
						lastShownIndex = 0;
					}
					foundItem = lastSearchResults.get(lastShownIndex);
				}

			} else {
				lastSearch = toFind;

				if (lastSearchResults != null) {
					lastSearchResults.clear();
					lastSearchResults = null;
				}

				String searchText;

				// For sets, a code without a dash gets "-1" appended for the exact lookup, so
				// "1234" is looked up as "1234-1"; the substring fallback below still uses the
				// text as typed.
				if (itemType == 'S' && toFind.contains("-") == false) {
					searchText = toFind + "-1";
				} else {
					searchText = toFind;
				}

				foundItem = ((CatalogTreeModel) treeCatalog.getModel()).findItemCoded(searchText);

				if (foundItem == null) {
					// When no item has that exact code, every item containing the text is
					// collected and the first one is shown.
					lastSearchResults = ((CatalogTreeModel) treeCatalog.getModel()).findItemsContaining(toFind);

					if (lastSearchResults != null && lastSearchResults.size() > 0) {
						foundItem = lastSearchResults.get(0);
						lastShownIndex = 0;

						// The field is cleared once a search is settled (single match, exact code
						// or no match); with several matches the text stays, so pressing search
						// again steps to the next one.
						if (lastSearchResults.size() == 1) {
							textToFind.setText("");
						}
					} else {
						textToFind.setText("");

						JOptionPane.showMessageDialog(this, "Texto no encontrado", "Error", JOptionPane.ERROR_MESSAGE);
					}

				} else {
					textToFind.setText("");
				}
			}

			if (foundItem != null) {
				setSelectedValue(foundItem);
			}
		}
	}

	// -----------------------------------------------------------------------------------

	public void setSelectedValue(CatalogItem anItem) {
		// Nothing changes when the model returns no path for the item.
		TreePath searchPath = ((CatalogTreeModel) treeCatalog.getModel()).getPathTo(anItem);
		if (searchPath != null) {
			expandTreeToPath(searchPath);
		}
	}

	public void setSelectedItemCode(String anItemCode) {
		setSelectedValue(((CatalogTreeModel) treeCatalog.getModel()).findItemCoded(anItemCode));
	}

	// -----------------------------------------------------------------------------------
	// - T E S T - S E C T I O N
	// -----------------------------------------------------------------------------------

	public static void main(String[] args) {
		// Test harness that opens the panel on the parts catalog in its own window, with no next
		// handler.
		Inventory myInventory = new Inventory();
		myInventory.getSetList();

		JFrame frame = new JFrame("MyPanel");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		CatalogTreePanel myPanel = new CatalogTreePanel(PARTS, null);
		frame.getContentPane().add(myPanel);
		frame.setSize(270, 300);
		frame.setVisible(true);
	}
}
