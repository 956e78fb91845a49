package valberex.model.reader;

import valberex.model.ValberexAppException;
import valberex.model.Category;

import org.xml.sax.Attributes;

/**
 * Esta clase implementa las funcionalidades básicas para la lectura de la tabla de Categories. El
 * fichero XML debe tener un tag inicial "CATEGORIES", y cada categoría debe ir entre etiquetas
 * "ITEM".
 */
public class CategoryTableReader extends ValberexXMLReader {

	/**
	 * Category being built between ITEM tags. It is null outside them.
	 */
	private Category aCategory = null;

	//////////////////////////////////////////////////////////////////////////////////////////////
	//                                  S A X   H A N D L E R
	//////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Procedimiento (callback) que se ejecuta cada vez que el parser de SAX encuentra el comienzo
	 * de un tag ({@inheritDoc})
	 */
	public void startElement( String namespaceURI, String sName, String qName, Attributes attrs ) {
		String lName = qName.toUpperCase();

		if( lName.equals("ITEM") ) {
			aCategory = new Category();
		}

		value = null;
		inElement = 1;
	}

	/**
	 * Procedimiento (callback) que se ejecuta cada vez que el parser de SAX encuentra el final de un
	 * tag ({@inheritDoc})
	 */
	public void endElement( String namespaceURI, String sName, String qName ) {
		String lName = qName.toUpperCase();

		if( lName.equals("ITEM") ) {
			try {
				Category.save(aCategory);
				// Only categories that save without a ValberexAppException are counted.
				counter++;
			} catch( ValberexAppException e ) {
			}
			aCategory = null;
		} else if( lName.equals("CATEGORY") ) {
			// Inside an ITEM, the CATEGORY tag carries the category code.
			aCategory.setCode(value);
		} else if( lName.equals("CATEGORYNAME") ) {
			// Same decoding as catalog item names, including the doubled apostrophe, but with no
			// length limit. An empty name element gives an empty name.
			String temp = value == null ? "" : value.replace("&amp;", "&");
			temp = temp.replace("&#40;", "(");
			temp = temp.replace("&#41;", ")");
			temp = temp.replace("&#39;", "''");
			aCategory.setName(temp);
		}

		endElement();
	}

}
