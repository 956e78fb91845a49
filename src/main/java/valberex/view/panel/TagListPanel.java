package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;

import valberex.control.UIHandler.TagListPanelHandler;
import valberex.model.TagList;
import valberex.view.tablemodel.TagListTableModel;

/**
 * Panel de lista de Tags. Panel tabla para mostrar al usuario
 * la lista de todas las etiquetas existentes. Y permitirle elegir
 * una. 
 */
public class TagListPanel extends AppTablePanel {
    private static final long serialVersionUID = 1L;

    // Constructor a partir de un modelo de datos
    public TagListPanel(UIHandler aHandler) {
        // The handler is built without the panel because this can't be passed in a super call.
        // setPanel links it just below.
        super(new TagListTableModel(), new TagListPanelHandler());
        
        // Enlaza el manejador de eventos
        myEventHandler.setNextHandler(aHandler);	    
        ((TagListPanelHandler)myEventHandler).setPanel(this);
    }
    
    // Devuelve el numero de tags seleccionados que aparecen
    public int countSelectedTags() {
        // Assumes the table's value list is a TagList; any other type throws ClassCastException.
        return ((TagList)getValuesList()).countSelectedTags();
    }
}
