/*
 * Table model for editing one set's inventory, one Item of an ItemList per row, with thumbnail,
 * type, color, code, description, quantity and an extra flag. Only the quantity cell is editable.
 * An edit is not applied here but forwarded as an "ItemListTableEdit" ActionRequest to the event
 * handler. The right-click menu sends item views, exports, storage commands and deletion to the
 * same handler. getInfoValue supplies line, part and minifig totals from the ItemList.
 */
package valberex.view.tablemodel;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.tablemodel.BaseTableModel;

import valberex.model.ConfigurationManager;
import valberex.model.Item;
import valberex.model.ItemList;

import java.awt.Image;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class SetEditTableModel extends BaseTableModel {

    private static final long serialVersionUID = 1L;

    public SetEditTableModel() {
        // columnNames, widths and the switches below share one column order, so adding a column
        // means updating all of them.
        columnNames = new String[]{"Imagen", "Tipo", "Color", "Código", "Descripción", "Cantidad", "Extra"};
        widths = new int[]{50, 30, 120, 60, 360, 70, 45};
        hasSortKeys = true;
        numInfoRows = 2;
        numInfoColumns = 4;
        useColumnHeaders = false;
        infoLabels = new String[]{"Núm líneas:", "Elementos:"};
        infoIcons = new String[]{"", ""};
        infoTips = new String[]{"", ""};
        infoColumnWidths = new int[]{70, 40, 8, 40};
        buttonIconNames = new String[]{"ExportXML.png", "Excel.png", "Print.png", "Home.png"};
        buttonActions = new String[]{"ItemListExportAsXML", "ItemListExportToExcel", "Print", "CloseWindow"};
        buttonTips = new String[]{"Guardar inventario", "Exportar a formato Excel", "Imprimir", "Volver"};
        notifyRowChange = true;
        hasPopUpMenu = true;
    }

    @Override
    public Class<?> getColumnClass(int itemColumm) {

        Class<?> aClass;
        switch (itemColumm) {
            case 0:
                aClass = ImageIcon.class;
                break;
            case 5:
                aClass = Integer.class;
                break;
            // A Boolean column class lets a standard JTable render the extra flag as a check box.
            case 6:
                aClass = Boolean.class;
                break;
            default:
                aClass = String.class;
                break;
        }

        return aClass;
    }

    @Override
    public Object getValueAt(int itemRow, int itemColumn) {
        Object res = null;
        Item anItem = (Item) myValues.get(itemRow);
        switch (itemColumn) {
            case 0:
                ImageIcon tmpIcon = anItem.getImage();
                if (tmpIcon != null) {
                    ImageIcon finalIcon = new ImageIcon(tmpIcon.getImage().getScaledInstance(50, -1, Image.SCALE_DEFAULT));
                    res = finalIcon;
                }
                break;
            case 1:
                res = anItem.getType() + "";
                break;
            case 2:
                res = anItem.getColorName();
                break;
            case 3:
                res = anItem.getCode();
                break;
            case 4:
                res = anItem.getName();
                break;
            case 5:
                res = anItem.getQuantity();
                break;
            case 6:
                res = anItem.isExtra();
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public boolean isCellEditable(int itemRow, int itemColumn) {
        // Only the quantity column, index 5, can be edited.
        if (itemColumn == 5)
            return true;
        else
            return false;
    }

    @Override
    public void setValueAt(Object newValue, int itemRow, int itemColumn) {
        // Edits to any other column are ignored, matching isCellEditable.
        if (itemColumn == 5) {
            Item anItem = (Item) this.myValues.get(itemRow);
            ActionRequest anAction = new ActionRequest("ItemListTableEdit");
            // The request carries the list, the item and the new quantity. The handler makes the
            // actual change, so the Item is not modified here.
            anAction.setParam1(myValues);
            anAction.setParam2(anItem);
            // The cast relies on column 5 being declared Integer, so the cell editor delivers an
            // Integer.
            anAction.setParamInt1((Integer) newValue);
            myEventHandler.processActionRequest(anAction);
            // Parameters are cleared once processActionRequest returns, so the handler must finish
            // using them before returning.
            anAction.clear();
        }
    }

    @Override
    public ArrayList<RowSorter.SortKey> getSortKeys() {
        ArrayList<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        // Rows sort by color, then code, then quantity, all ascending.
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(5, SortOrder.ASCENDING));

        return sortKeys;
    }

    @Override
    public JPopupMenu buildPopupMenu(UIHandler anEventHandler, int selectedRow) {
        JPopupMenu res = new JPopupMenu();
        // The selected row is used directly as an index into the model list.
        Item selection = (Item) myValues.get(selectedRow);
        // The parts-breakdown entry appears only for minifigs. A null entry simply skips it.
        if (selection != null && selection.isMinifig()) {
            JMenuItem aMenuItem;
            aMenuItem = new JMenuItem("Ver despiece");
            aMenuItem.setActionCommand("ItemViewMinifigDetails");
            aMenuItem.addActionListener(myEventHandler);
            res.add(aMenuItem);
        }

        JMenuItem aMenuItem;
        aMenuItem = new JMenuItem("Colores disponibles");
        aMenuItem.setActionCommand("ItemViewAvailableColors");
        aMenuItem.addActionListener(myEventHandler);
        res.add(aMenuItem);

        aMenuItem = new JMenuItem("Sets que la incluyen");
        aMenuItem.setActionCommand("ItemViewIncludingSets");
        aMenuItem.addActionListener(myEventHandler);
        res.add(aMenuItem);

        res.add(new JSeparator());
        String aValue;

        // Exporting items to other sets
        aMenuItem = new JMenuItem("Exportar a ...");
        aMenuItem.setActionCommand("ItemListExportToOthers");
        aMenuItem.addActionListener(myEventHandler);
        res.add(aMenuItem);
        // We add an option of exporting the selection to the default inventory,
        // if it is not the current one.
        int defaultSetId = ConfigurationManager.instance().getDefaultSetId();
        int mySetId = ((ItemList) myValues).getSetId();
        if (defaultSetId != -1 && mySetId != defaultSetId) {
            aValue = ConfigurationManager.instance().getDefaultSetName();
            if (aValue != null) {
                aMenuItem = new JMenuItem("Exportar a " + aValue);
                aMenuItem.setActionCommand("ItemListExportToDefault");
                aMenuItem.addActionListener(myEventHandler);
                res.add(aMenuItem);
            }
        }

        res.addSeparator();

        aMenuItem = new JMenuItem("Ver Almacenaje");
        aMenuItem.setActionCommand("ItemViewStorage");
        aMenuItem.addActionListener(myEventHandler);
        res.add(aMenuItem);

        aMenuItem = new JMenuItem("Asignar Almacenaje");
        aMenuItem.setActionCommand("ItemSetStorage");
        aMenuItem.addActionListener(myEventHandler);
        res.add(aMenuItem);

        res.add(new JSeparator());

        aMenuItem = new JMenuItem("Eliminar");
        aMenuItem.setActionCommand("SetDeleteItem");
        aMenuItem.addActionListener(myEventHandler);

        res.add(aMenuItem);

        return res;
    }

    @Override
    public String getInfoValue(int index) {
        String res = "";
        switch (index) {
            case 0:
                // Number of lines in the list.
                res = ((ItemList) myValues).size() + "";
                break;
            // Indexes 3 to 5 produce the parts total, a slash and the minifig count. Any other
            // index, such as 1 or 2, yields an empty string.
            case 3:
                res = ((ItemList) myValues).countTotalParts() + "";
                break;
            case 4:
                res = "/";
                break;
            case 5:
                res = ((ItemList) myValues).countMinifigs() + "";
                break;
            default:
                res = "";
                break;
        }
        return res;
    }
}
