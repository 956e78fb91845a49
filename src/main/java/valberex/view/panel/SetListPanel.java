/*
 * Table panel that lists sets through a SetListTableModel, with a SetListPanelHandler linked both
 * to the caller's handler and to this panel. applyFilters turns a filter choice into a numeric row
 * filter on column 6.
 */
package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppTablePanel;

import valberex.control.UIHandler.SetListPanelHandler;
import valberex.view.tablemodel.SetListTableModel;

import java.util.ArrayList;

import javax.swing.RowFilter;

//Panel con la lista de sets
public class SetListPanel extends AppTablePanel
{
	private static final long serialVersionUID = 1L;
	
	//Constructores
	public SetListPanel(UIHandler eventHandler)
	{
		// The handler is built without the panel because this cannot be passed inside the super
		// call; it receives the panel right after.
		super(new SetListTableModel(), new SetListPanelHandler());
		myEventHandler.setNextHandler(eventHandler);
		((SetListPanelHandler)myEventHandler).setPanel(this);
	}
	
	
	// Filtrado de la tabla de sets según el valor de la columna 6
	public boolean applyFilters(int filterType, int numSelectedTags)
	{
		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
		
		// Type 2 keeps rows whose column 6 is not 0, type 3 keeps rows equal to numSelectedTags,
		// and type 4 keeps rows equal to 0; any other type passes an empty list. numberFilter
		// excludes rows whose column 6 value is not a Number.
		switch (filterType)
		{		
		case 2: 
			filters.add(RowFilter.numberFilter(RowFilter.ComparisonType.NOT_EQUAL,Integer.valueOf(0),6));
			break;
		case 3:
			filters.add(RowFilter.numberFilter(RowFilter.ComparisonType.EQUAL,Integer.valueOf(numSelectedTags),6));
			break;
		case 4: 
			filters.add(RowFilter.numberFilter(RowFilter.ComparisonType.EQUAL,Integer.valueOf(0),6));
			break;
		}
		return applyFilters(filters);
	}
	

}
