package valberex.model.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Esta clase implementa las funcionalidades básicas para la lectura de ficheros XML que contienen
 * información acerca de una tabla de datos concreta de la información de catálogo.
 */
public class ValberexXMLReader extends DefaultHandler {

	/**
	 * Valor del dato leido
	 */
	protected String value = null;

	/**
	 * Set when the file cannot be opened, read, closed or parsed, or when its first line does not
	 * start with "<?xml". Null after a run means none of these happened.
	 */
	protected String errorMessage = null;

	/**
	 * Estado que indica si estamos en un tag o fuera (entre tags)
	 */
	protected int inElement = 0;

	/**
	 * Contador global de items leidos de un fichero
	 */
	protected int counter = 0;

	/**
	 * Realiza la lectura de la información
	 *
	 * @param aFile Fichero con los datos
	 * @return Número de items de información leidos
	 */
	public int readFromFile( File aFile ) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// -1 marks a file that is missing, not XML or not parsed to its end. It becomes 0 only just
		// before parsing, so a valid file with no items returns 0, not -1.
		counter = -1;
		errorMessage = null;

		try {
			// No se resuelven entidades ni DTDs externos
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();
			// A file is parsed only when its first line begins exactly with "<?xml". Leading
			// whitespace or any other prefix makes it be treated as not XML.
			if( aFile != null && aFile.exists() && isXMLFile(aFile) ) {
				counter = 0;
				beforeParsing();
				saxParser.parse( aFile, this );
				afterParsing();
			}
		} catch( Throwable t ) {
			// Any failure during parsing ends up here, including exceptions thrown from subclass
			// handlers. The items read before the failure are not counted as a result.
			t.printStackTrace();
			errorMessage = "Error al analizar el fichero " + aFile.getName() + ".";
			counter = -1;
		}
		return getCounter();
	}

	/**
	 * Valores preparatorios para comenzar el análisis
	 */
	protected void beforeParsing() {
	}

	/**
	 * Acciones finales tras el análisis del fichero
	 */
	protected void afterParsing() {
	}

	/**
	 * Limpieza y reseteado de valores comunes al final de un item
	 */
	protected void endElement() {
		// Subclasses call this at the end of every element so that text from one tag never carries
		// into the next.
		value = null;
		inElement = 0;
	}

	/**
	 * Devuelve el número de registros del catálogo que han sido leidos
	 * 
	 * @return Contador
	 */
	public int getCounter() {
		return counter;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//                              B R I C K I N   X M L    R E A D E R
	//////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Intenta determinar si un fichero es XML comprobando si la primera línea empieza por "<?xml"
	 *
	 * @param file Fichero
	 */
	private boolean isXMLFile( File file ) {
		boolean res = false;
		FileReader fFile;
		BufferedReader dataInStream;
		String result;
		String filename;

		filename = file.getAbsolutePath();
		try {
			fFile = new FileReader(filename);
			dataInStream = new BufferedReader(fFile);
		} catch( IOException e ) {
			errorMessage = "Error al abrir el fichero " + file.getName() + ".";
			return res;
		}

		try {
			result = dataInStream.readLine();
			// A null first line means an empty file, which is reported as not XML.
			if( ((result != null) && (result.startsWith("<?xml"))) ) {
				res = true;
			} else {
				errorMessage = "El fichero " + file.getName() + " no es un fichero XML.";

			}
		} catch( IOException e ) {
			errorMessage = "Error al leer el fichero " + file.getName() + ".";
		}

		// Se cierra el fichero
		try {
			fFile.close();
			dataInStream.close();
		} catch( IOException e ) {
			errorMessage = "Error al cerrar el fichero " + file.getName() + ".";
		}

		return res;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//                                  S A X   H A N D L E R
	//////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Procedimiento (callback) que se ejecuta cada vez que el parser de SAX encuentra el comienzo
	 * de un tag ({@inheritDoc})
	 */
	public void startElement( String namespaceURI, String sName, String qName, Attributes attrs ) {
		value = null;
		// Text is gathered only while inElement is 1. Whitespace between tags that arrives after
		// an end tag is dropped.
		inElement = 1;
	}

	/**
	 * Procedimiento (callback) que se ejecuta cada vez que el parser de SAX encuentra un valor que
	 * está en el interior de un tag ({@inheritDoc})
	 * 
	 * @param ch Array de char que contiene la cadena encontrada. Se convierte a cadena de texto y se
	 *           concatena al valor que se traía de antes pues un valor puede ocupar más de una
	 *           línea
	 */
	public void characters( char[] ch, int start, int length ) throws SAXException {
		// The parser may deliver one text value in several calls, so every piece after the first
		// is appended.
		if( inElement == 1 ) {
			if( value == null ) {
				value = new String(ch, start, length);
			} else {
				value = value.concat(new String(ch, start, length));
			}
		}
	}

}
