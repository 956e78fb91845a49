/*
 * Reads a set inventory XML file through the SAX handling of ValberexXMLReader, adding each
 * qualifying ITEM as an Item of the given Set. Items flagged as counterpart or alternate are
 * dropped, and the EXTRA flag is carried onto the Item.
 */
package valberex.model.reader;

import valberex.model.Item;
import valberex.model.Set;

import java.io.File;

public class SetReader extends ValberexXMLReader {

	private Set mySet;
	private Item anItem = null;
	private String aCatalogItemCode = null;
	private String aColorCode = null;
	private char anItemType = ' ';
	private int aQuantity = 0;
	private boolean isExtra = false;
	private boolean isCounterpart = false;
	private boolean isAlternate = false;

	/**
	 * Store the target set first, since endElement adds items to it. Returns the added-item count,
	 * or -1 from readFromFile on failure.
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

		// A skipped counterpart or alternate item still has its fields reset below, so it cannot
		// affect the next ITEM.
		if( lName.equals("ITEM") ) {
			// Guardar el item en la tabla de items para su colección
			if( (aCatalogItemCode != null) && (aColorCode != null) && (aQuantity > 0) && (!isCounterpart)
					&& (!isAlternate) ) {
				anItem = new Item(aCatalogItemCode, anItemType, aColorCode, aQuantity);
				anItem.setExtra(isExtra);
				mySet.addItem(anItem);
				counter++;
			}
			aCatalogItemCode = null;
			aColorCode = null;
			aQuantity = 0;
			// The flags are reset per item so that a "Y" on one ITEM does not carry into the next.
			// anItemType is the exception and is kept.
			isExtra = false;
			isCounterpart = false;
			isAlternate = false;
		} else if( lName.equals("ITEMTYPE") ) {
			this.anItemType = value.charAt(0);
		} else if( lName.equals("ITEMID") ) {
			aCatalogItemCode = value;
		} else if( lName.equals("QTY") ) {
			aQuantity = Integer.valueOf(value).intValue();
		} else if( lName.equals("COLOR") ) {
			aColorCode = value;
		} else if( lName.equals("EXTRA") ) {
			// Only the exact untrimmed text "Y" counts. For example, "y" or " Y" gives false.
			isExtra = value.equals("Y");
		} else if( lName.equals("COUNTERPART") ) {
			isCounterpart = value.equals("Y");
		} else if( lName.equals("MATCHID") ) {
			// Se ignora
		} else if( lName.equals("ALTERNATE") ) {
			isAlternate = value.equals("Y");
		} else if( lName.equals("INVENTORY") ) {
			// Se ignora
		} else {
			// Any closing tag not named above, including enclosing ones, is only printed and
			// otherwise ignored.
			System.out.println("SetReader: Tag desconocido - " + lName);
		}

		endElement();
	}
}
