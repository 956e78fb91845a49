package valberex;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Catálogo local de prueba: escribe data/Colors.xml (colores 0 y 5) y data/Parts.xml (la pieza
 * 3001 y la minifig sw0001), que Catalog.update lee del catálogo local.
 */
public class TestCatalog {

	public static void write() throws Exception {
		write("Colors", "<ITEM><COLOR>0</COLOR><COLORNAME>(Not Applicable)</COLORNAME></ITEM>"
				+ "<ITEM><COLOR>5</COLOR><COLORNAME>Red</COLORNAME></ITEM>");
		write("Parts", "<ITEM><ITEMTYPE>P</ITEMTYPE><ITEMID>3001</ITEMID><ITEMNAME>Brick 2 x 4</ITEMNAME><CATEGORY>5</CATEGORY></ITEM>"
				+ "<ITEM><ITEMTYPE>M</ITEMTYPE><ITEMID>sw0001</ITEMID><ITEMNAME>Piloto</ITEMNAME><CATEGORY>65</CATEGORY></ITEM>");
	}

	private static void write(String aName, String someItems) throws Exception {
		Files.writeString(Path.of("data", aName + ".xml"), "<?xml version=\"1.0\"?>\n<CATALOG>" + someItems + "</CATALOG>");
	}
}
