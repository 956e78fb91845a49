/*
 * Lists tags with a selection checkbox, an editable label and a use count. Ticking or renaming a
 * tag changes the Tag object directly. It then sends an ActionRequest to myEventHandler, either to
 * update the set filter or to report the rename.
 */
package valberex.view.tablemodel;

import baseapp.control.ActionRequest;
import baseapp.view.tablemodel.BaseTableModel;

import valberex.model.Tag;

public class TagListTableModel extends BaseTableModel {

	private static final long serialVersionUID = 1L;

	//Implementación inicial del modelo de tabla
	public TagListTableModel ()
	{
		super();
		this.columnNames = new String[] {"Sel.","Etiqueta","Cuenta"};
		this.widths = new int[] {30,100,40};
		this.hasSortKeys = false;
		this.rowHeight = 20;
		this.myTitle = "Etiquetas";
		this.buttonIconNames  = new String[] {"New.png","Link.png","Delete.png"};
		this.buttonActions = new String[] {"TagListAddTag","SetAssignTag","TagListDeleteTag"};
		this.buttonTips = new String[] {"Añadir nueva etiqueta","Asignar la etiqueta marcada al set seleccionado","Eliminar la etiqueta marcada"};

	}

	@Override
	public Class<?> getColumnClass(int column)
	{
		Class<?> aClass;
		switch (column)
		{
		case 0:
			aClass = Boolean.class;
			break;
		case 2:
			aClass = Integer.class;
			break;
		default:
			aClass = String.class;
			break;
		}
		return aClass;
	}

	@Override
	public Object getValueAt(int row, int column) 
	{
		Object res = null;
		Tag aTag = (Tag)myValues.get(row);
		switch (column)
		{
		case 0:
			res = aTag.isSelected();
			break;
		case 1:
			res = aTag.getLabel();
			break;
		case 2:
			res = aTag.getNumberOfUses();
			break;
		}

		return res;
	}

	//Método que habilita o no las celdas de la tabla para permitir su edición
	@Override
	public boolean isCellEditable (int row, int column)
	{
		// The selection and label columns are editable; the count column is not.
		if (column < 2) 
			return true;
		return false;
	}

	//Método que permite cambiar la selección o el nombre de la etiqueta
	@Override
	public void setValueAt (Object value, int row, int column)
	{
		Tag aTag;		ActionRequest anAction;

		aTag = (Tag)myValues.get(row);
		if (column == 0)
		{
			// The flag is flipped rather than set from value, so each call toggles it once
			// whatever the checkbox passes in.
			aTag.setSelected(!aTag.isSelected());
			anAction = new ActionRequest("SetListUpdateFilter");
			anAction.setParam1(aTag);
			myEventHandler.processActionRequest(anAction);
			anAction.clear();
		}
		else if (column == 1)
		{
			// The label is changed before the request is sent, so the handler already sees the new
			// name on the Tag.
			aTag.setLabel((String)value);
			anAction = new ActionRequest("TagRename");
			anAction.setParam1(aTag);
			myEventHandler.processActionRequest(anAction);
			anAction.clear();
		}

	}
	
}
