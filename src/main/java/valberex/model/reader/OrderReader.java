/*
 * Reads an order XML file with the SAX handling inherited from ValberexXMLReader. Each ITEM's
 * fields are gathered from its child elements, and when the ITEM closes a non-extra Item is added
 * to the Set given to readSetFromFile. The ORDERID element renames that set after the order.
 */
package valberex.model.reader;

import valberex.model.Item;
import valberex.model.Set;

import java.io.File;

public class OrderReader extends ValberexXMLReader {

	private Set mySet;
	private Item anItem = null;
	private String aCatalogItemCode = null;
	private String aColorCode = null;
	private char anItemType = ' ';
	private int aQuantity = 0;

	/**
	 * The set must be stored before parsing because endElement writes into it. The result is
	 * readFromFile's: the count of items added, or -1 on failure.
	 */
	public int readSetFromFile( Set aSet, File aFile ) {
		mySet = aSet;

		return readFromFile(aFile);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//                                  S A X   H A N D L E R
	//////////////////////////////////////////////////////////////////////////////////////////////

	public void endElement( String namespaceURI, String sName, String qName ) {
		String lName = qName.toUpperCase();

		if( lName.equals("ITEM") ) {
			// Guardar el item en la tabla de items para su colección
			if( (aCatalogItemCode != null) && (aColorCode != null) && (aQuantity > 0) ) {
				anItem = new Item(aCatalogItemCode, anItemType, aColorCode, aQuantity);
				anItem.setExtra(false);
				mySet.addItem(anItem);
				counter++;
			}
			// The item type is not reset here, so an ITEM without its own ITEMTYPE keeps the type
			// of the previous one.
			aCatalogItemCode = null;
			aColorCode = null;
			aQuantity = 0;
		} else if( lName.equals("ITEMTYPE") ) {
			this.anItemType = value.charAt(0);
		} else if( lName.equals("ITEMID") ) {
			aCatalogItemCode = value;
		} else if( lName.equals("QTY") ) {
			// A non-numeric quantity throws here, and readFromFile turns that into a -1 result.
			aQuantity = Integer.valueOf(value).intValue();
		} else if( lName.equals("COLOR") ) {
			aColorCode = value;
		} else if( lName.equals("ORDERID") ) {
			mySet.setCode("O#" + value);
			mySet.setName("BrickLink Order #" + value);
		}

		endElement();
	}
}
