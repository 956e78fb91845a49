package valberex.model.export;

import valberex.model.ValberexAppException;
import valberex.model.Item;
import valberex.model.ItemList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**********************
 * 
 * Set Inventory Write in XML inventory format
 *
 ***********************/
public class SetXMLWriter {

	/**
	 * Writes every item in the list, selected or not, and returns the number of ITEM elements. An
	 * empty list still produces a file holding an empty INVENTORY element.
	 */
	public int writeToFile(String filename, ItemList aList) throws ValberexAppException {
		File fFile = new File(filename);
		StringBuffer sbText = new StringBuffer("");
		int count = 0;
		FileOutputStream outFile = null;
		try {
			if (!fFile.exists())
				fFile.createNewFile();
			outFile = new FileOutputStream(fFile);
			sbText.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			sbText.append("<INVENTORY>\n");
			if (aList.size() > 0) {
					Iterator<Item> i = aList.iterator();
					while (i.hasNext()) {
						Item cursor = i.next();
						sbText.append("\t<ITEM>\n");
						sbText.append("\t\t<ITEMTYPE>" + cursor.getType() + "</ITEMTYPE>\n");
						sbText.append("\t\t<ITEMID>" + cursor.getCode() + "</ITEMID>\n");
						sbText.append("\t\t<QTY>" + cursor.getQuantity() + "</QTY>\n");
						sbText.append("\t\t<COLOR>" + cursor.getColorCode() + "</COLOR>\n");
						sbText.append("\t\t<EXTRA>" + (cursor.isExtra() ? "Y" : "N") + "</EXTRA>\n");
						// ALTERNATE, MATCHID and COUNTERPART always get the fixed values N, 0 and
						// N.
						sbText.append("\t\t<ALTERNATE>N</ALTERNATE>\n");
						sbText.append("\t\t<MATCHID>0</MATCHID>\n");
						sbText.append("\t\t<COUNTERPART>N</COUNTERPART>\n");
						sbText.append("\t</ITEM>\n");
						count++;
					} // while item range
			}
			sbText.append("</INVENTORY>\n");
			// Every byte of the text in the declared UTF-8, which may be more than its chars
			outFile.write(sbText.toString().getBytes(StandardCharsets.UTF_8));
			outFile.close();
		} catch (Exception e) {
			// Any failure while creating or writing the file becomes this ValberexAppException.
			throw ValberexAppException.newProcessErrorException("Error al exportar como Inventario", "SetXMLWriter::writeToFile");
		} finally {
			// Closed also when building or writing the text fails
			try {
				if (outFile != null) outFile.close();
			} catch (IOException e) {
			}
		}
		return count;
	}
}
