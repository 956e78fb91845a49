/*
 * Table model for the user's list of sets, one Set per row, with category, code, name, units and
 * part, minifig and selected-tag counts. Code and name edits are written to the Set at once and
 * then reported as "SetTableEdit". Unit changes are only requested through "SetChangeQuantity"
 * with a confirmation message, leaving the change to the event handler. getInfoValue refreshes the
 * SetList counts at index 0 and keeps them for the following indexes. saveSelectionStatus marks as
 * selected only the rows visible through the sorter.
 */
package valberex.view.tablemodel;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.tablemodel.BaseTableModel;

import valberex.model.Set;
import valberex.model.SetList;

import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableRowSorter;

public class SetListTableModel extends BaseTableModel {

    private static final long serialVersionUID = 1L;
    /**
     * Cached counts from SetList.getCounts, refreshed by getInfoValue(0) and null before that
     * call.
     */
    private HashMap<String, Integer> myCounts;

    public SetListTableModel() {
        widths = new int[]{90, 40, 260, 30, 30, 30, 30};
        columnNames = new String[]{"Categoría", "Código", "Nombre", "Unidades", "Piezas", "Minifigs", "Et. seleccionadas"};
        rowHeight = 20;
        myTitle = "Mis sets";
        infoLabels = new String[]{"", "Sets", "Piezas", "Minifigs", "Seleccionados", "Total"};
        infoIcons = new String[]{"", "", "", "", "", ""};
        infoTips = new String[]{"", "", "", "", "", ""};
        infoColumnWidths = new int[]{100, 60, 60, 60};
        numInfoRows = 3;
        numInfoColumns = 4;
        useColumnHeaders = true;
        buttonIconNames = new String[]{"NewSet.png", "Excel.png", "Print.png", "Drawer.png", "InvView.png"};
        buttonActions = new String[]{"InventoryAddSet", "SetListExportToExcel", "Print", "StorageView", "InventoryView"};
        buttonTips = new String[]{"Añadir nuevo set", "Exportar la tabla de sets a formato Excel", "Imprimir la tabla de sets", "Ver almacenamiento", "Ver inventario"};
        notifyRowChange = true;
        hasPopUpMenu = true;
    }

    @Override
    public Class<?> getColumnClass(int itemColumn) {

        Class<?> aClass;
        switch (itemColumn) {
            // The count columns are Integer, so they sort numerically and the units editor returns
            // an Integer.
            case 3:
            case 4:
            case 5:
            case 6:
                aClass = Integer.class;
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
        Set aSet = (Set) myValues.get(itemRow);
        switch (itemColumn) {
            case 0:
                res = aSet.getCategoryName();
                break;
            case 1:
                res = aSet.getCode();
                break;
            case 2:
                res = aSet.getName();
                break;
            case 3:
                res = aSet.getQuantity();
                break;
            case 4:
                res = aSet.countTotalParts();
                break;
            case 5:
                res = aSet.countMinifigs();
                break;
            case 6:
                res = aSet.countSelectedTags();
                break;
            default:
                break;
        }
        return res;
    }

    @Override
    public boolean isCellEditable(int itemRow, int itemColumn) {
        // Only code, name and units can be edited.
        if (itemColumn != 1 && itemColumn != 2 && itemColumn != 3)
            return false;
        else
            return true;
    }

    @Override
    public void setValueAt(Object value, int itemRow, int itemColumn) {
        // For the text columns, the new value is stored on the Set first and then compared with
        // the old one.
        if (itemColumn == 1 || itemColumn == 2) {
            String oldValue = null;
            Set aSet = (Set) myValues.get(itemRow);
            if (itemColumn == 1) {
                oldValue = aSet.getCode();
                aSet.setCode((String) value);
            } else if (itemColumn == 2) {
                oldValue = aSet.getName();
                aSet.setName((String) value);
            }
            // A request is sent only when the text actually changed; committing the same name
            // sends nothing.
            if (!oldValue.equals(value)) {
                ActionRequest anAction = new ActionRequest("SetTableEdit");
                anAction.setParam1(aSet);
                myEventHandler.processActionRequest(anAction);
                anAction.clear();
            }
        } else if (itemColumn == 3) {
            int oldValue = 0;
            // Units edits are cast from Integer, matching the column class.
            int newValue = (Integer) value;
            Set aSet = (Set) myValues.get(itemRow);
            oldValue = aSet.getQuantity();
            // Zero or negative counts and unchanged values are ignored. Going from 2 to 0 or from
            // 2 to 2 sends nothing, while 2 to 3 asks for confirmation.
            if (newValue > 0 && newValue != oldValue) {
                ActionRequest anAction = new ActionRequest("SetChangeQuantity");
                anAction.setParam1(aSet);
                anAction.setParamInt1(newValue);
                anAction.setConfirmationMessage("¿Desea cambiar el número de unidades a " + newValue + "?");
                myEventHandler.processActionRequest(anAction);
                // Parameters are cleared after processing, so the handler must use them before
                // returning.
                anAction.clear();
            }
        }

    }

    @Override
    public String getInfoValue(int index) {
        String res = "";
        switch (index) {
            case 0:
                // The counts are recomputed here and cached for indexes 1 to 5. A missing key
                // prints as "null" through string concatenation.
                myCounts = ((SetList) myValues).getCounts();
                // Indexes 0 to 2 give the selected totals and indexes 3 to 5 the overall totals.
                res = myCounts.get("SELECTED_SETS") + "";
                break;
            case 1:
                res = myCounts.get("SELECTED_PARTS") + "";
                break;
            case 2:
                res = myCounts.get("SELECTED_MINIFIGS") + "";
                break;
            case 3:
                res = myCounts.get("TOTAL_SETS") + "";
                break;
            case 4:
                res = myCounts.get("TOTAL_PARTS") + "";
                break;
            case 5:
                res = myCounts.get("TOTAL_MINIFIGS") + "";
                break;
            default:
                res = "";
                break;
        }
        return res;

    }

    @Override
    public JPopupMenu buildPopupMenu(UIHandler anEventHandler, int selectedRow) {
        // The same four entries are built whatever the selected row, and each sends its command to
        // the shared handler.
        JPopupMenu res = new JPopupMenu();

        JMenuItem aMenuItem;

        aMenuItem = new JMenuItem("Editar asignación de piezas");
        aMenuItem.setActionCommand("SetEdit");
        aMenuItem.addActionListener(myEventHandler);
        res.add(aMenuItem);

        aMenuItem = new JMenuItem("Verificar inventario");
        aMenuItem.setActionCommand("InventoryVerifySet");
        aMenuItem.addActionListener(myEventHandler);
        res.add(aMenuItem);

        aMenuItem = new JMenuItem("Asignar las piezas a otro set");
        aMenuItem.setActionCommand("SetMoveAllParts");
        aMenuItem.addActionListener(myEventHandler);
        res.add(aMenuItem);

        aMenuItem = new JMenuItem("Eliminar");
        aMenuItem.setActionCommand("InventoryDeleteSet");
        aMenuItem.addActionListener(myEventHandler);

        res.add(aMenuItem);

        return res;
    }

    // We override this to deselect not visible rows
    @Override
    public void saveSelectionStatus(TableRowSorter<?> aTableSorter) {
        int viewIndex = -1;
        // Store the selection status in this table model
        for (int modelIndex = 0; modelIndex < getRowCount(); modelIndex++) {
            // convertRowIndexToView returns -1 for rows filtered out of view. Each Set is
            // therefore marked selected exactly when its row is visible, which overwrites any
            // earlier selection state of every set.
            viewIndex = aTableSorter.convertRowIndexToView(modelIndex);
            ((Set) getObjectAt(modelIndex)).setSelected((viewIndex != -1));
        }
    }

    @Override
    public String getTablePrintJobName() {
        return "Sets";
    }

}
