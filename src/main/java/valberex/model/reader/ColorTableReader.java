package valberex.model.reader;

import valberex.model.ValberexAppException;
import valberex.model.Color;
import valberex.model.ColorTable;

/**
 * Esta clase implementa las funcionalidades básicas para la lectura de la tabla de colores. Cada
 * color debe ir entre etiquetas "ITEM".
 */
public class ColorTableReader extends ValberexXMLReader {

	/**
	 * Code and name collected from the child tags of the current ITEM.
	 */
	private String aColorCode = null;
	private String aColorName = null;

	/**
	 * Valores preparatorios para comenzar el análisis
	 */
	public void beforeParsing() {
		// Empties the shared color table instance.
		ColorTable.instance().destroy();
	}

	/**
	 * Acciones finales tras el análisis del fichero
	 */
	public void afterParsing() {
		// Only touches the shared instance. The returned table is not kept.
		ColorTable.instance();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//                                  S A X   H A N D L E R
	//////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Procedimiento (callback) que se ejecuta cada vez que el parser de SAX encuentra el final de un
	 * tag ({@inheritDoc})
	 */
	public void endElement( String namespaceURI, String sName, String qName ) {
		String lName = qName.toUpperCase();
		Color aColor;

		if( lName.equals("ITEM") ) {
			// Guardar el color en la tabla de colores
			if( (aColorCode != null) && (aColorName != null) ) {
				aColor = new Color(aColorCode, aColorName);
				try {
					Color.save(aColor);
					// Only colors that save without a ValberexAppException are counted.
					counter++;
				} catch( ValberexAppException e ) {
				}
				aColorCode = null;
				aColorName = null;
			}
		} else if( lName.equals("COLOR") ) {
			aColorCode = value;
		} else if( lName.equals("COLORNAME") ) {
			aColorName = value;
		}

		endElement();
	}
}
