/*
 * Answers detail requests for a single Item given as the first parameter: available colors, sets
 * that include it, minifig contents, storage, usage, and assigning storage. When the item is null
 * the request is ignored entirely, including the unknown-code message. Errors from the storage and
 * usage calls are reported as ACTION_ERROR with a fixed message, and the exception text is
 * dropped.
 */
package valberex.control.handler;

import baseapp.control.ActionRequest;
import baseapp.control.handler.ActionHandler;

import valberex.model.ValberexAppException;
import valberex.model.Catalog;
import valberex.model.Item;
import valberex.model.Set;

public class ItemActionHandler extends ActionHandler {

	@Override
	public void processActionRequest(ActionRequest anAction) {
		String command = anAction.getActionCode();
		Item anItem = (Item) anAction.getParam1();
		if(anItem!=null){
			if (command.equals("ItemViewAvailableColors")) {
				anAction.setResultObject(Item.getItemDetail(anItem,Item.DETAIL_COLORS));
			}
	
			else if (command.equals("ItemViewIncludingSets")) {
				anAction.setResultObject(Item.getItemDetail(anItem,Item.DETAIL_SETS));
			}
			else if (command.equals("ItemViewMinifigDetails")) {
				// The minifig is looked up in the catalog by the item's code and name; if no set
				// is found, the result object is set to null instead of a parts list.
				Set aSet = Catalog.instance().getMinifigDetail(anItem.getCode(),anItem.getName());
				anAction.setResultObject(aSet == null ? null : aSet.getItems());
			}
			else if (command.equals("ItemViewStorage")) {
				try{
					anAction.setResultObject(Item.getItemStorage(anItem));
				} catch (ValberexAppException exc) {
					anAction.setReturnCode(ActionRequest.ACTION_ERROR);
					anAction.setMessage("Se ha producido un error al recuperar los datos de almacenamiento");					
				}
			}
			else if (command.equals("ItemViewUsage")) {
				try{
					anAction.setResultObject(Item.getItemUsage(anItem));
				} catch (ValberexAppException exc) {
					anAction.setReturnCode(ActionRequest.ACTION_ERROR);
					anAction.setMessage("Se ha producido un error al leer los datos");					
				}
			}
			else if (command.equals("ItemSetStorage")) {
				try{
					// The storage value comes from the second parameter, and the two int
					// parameters are passed along unchanged.
					Item.setItemStorage(anItem,(String)anAction.getParam2(),anAction.getParamInt1(),anAction.getParamInt2());
				} catch (ValberexAppException exc) {
					anAction.setReturnCode(ActionRequest.ACTION_ERROR);
					anAction.setMessage("Se ha producido un error al asignar el almacenamiento");					
				}
			}
			else {
				System.out.println("ItemActionHandler - acción no implementada: "
						+ command);
			}
		}
	}

}
