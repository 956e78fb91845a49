package valberex.model.reader;

import valberex.model.ValberexAppException;
import valberex.model.CatalogItem;

import org.xml.sax.Attributes;

/**
 * Esta clase implementa las funcionalidades básicas para la lectura de la tabla de Catalog Item. El
 * fichero XML debe tener un tag inicial "CATALOG", y cada item debe ir entre etiquetas "ITEM".
 */
public class CatalogItemTableReader extends ValberexXMLReader {

	/**
	 * Item being built between ITEM tags. It is null outside them, so child tags must appear
	 * inside an ITEM.
	 */
	private CatalogItem aPartType = null;

	//////////////////////////////////////////////////////////////////////////////////////////////
	//                                  S A X   H A N D L E R
	//////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Procedimiento (callback) que se ejecuta cada vez que el parser de SAX encuentra el comienzo
	 * de un tag ({@inheritDoc})
	 */
	public void startElement( String namespaceURI, String sName, String qName, Attributes attrs ) {
		// Tag names are upper-cased, so tag matching ignores case.
		String lName = qName.toUpperCase();

		if( lName.equals("ITEM") ) {
			aPartType = new CatalogItem();
		}

		value = null;
		inElement = 1;
	}

	/**
	 * Procedimiento (callback) que se ejecuta cada vez que el parser de SAX encuentra un final de
	 * tag ({@inheritDoc})
	 */
	public void endElement( String namespaceURI, String sName, String qName ) {
		String lName = qName.toUpperCase();

		if( lName.equals("ITEM") ) {
			try {
				CatalogItem.save(aPartType);
				// Only items that save without a ValberexAppException are counted. A failed item is
				// skipped silently.
				counter++;
			} catch( ValberexAppException e ) {
			}
			aPartType = null;
		} else if( lName.equals("ITEMID") ) {
			aPartType.setCode(value);
		} else if( lName.equals("ITEMNAME") ) {
			// Sustituir facilmente los simbolos &, ( y )
			// An empty name element gives an empty name.
			String temp = value == null ? "" : value.replace("&amp;", "&");
			// The parser has already decoded one level of entities, so these forms arrive only
			// when the source double-escapes them, e.g. "&amp;#40;". "Brick &#40;Round&#41;"
			// becomes "Brick (Round)".
			temp = temp.replace("&#40;", "(");
			temp = temp.replace("&#41;", ")");
			// An apostrophe entity becomes two apostrophes, not one.
			temp = temp.replace("&#39;", "''");

			// Names are cut to 150 characters, counted after decoding.
			if( temp.length() > 150 ) {
				temp = temp.substring(0, 150);
			}
			aPartType.setName(temp);
		} else if( lName.equals("ITEMTYPE") ) {
			aPartType.setType(value.charAt(0));
		} else if( lName.equals("CATEGORY") ) {
			aPartType.setCategoryCode(value);
		}

		endElement();
	}
}
