/*
 * Writes a wanted list as XML under an INVENTORY root: each item whose required quantity exceeds
 * the quantity on hand becomes an ITEM with its type, code, color, the shortfall as MINQTY and
 * NOTIFY set to N. The whole text is built in memory and then written in one call. The method
 * returns the number of ITEM elements written and turns any failure into a ValberexAppException.
 */
package valberex.model.export;

import valberex.model.ValberexAppException;
import valberex.model.Item;
import valberex.model.ItemList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class WantedListWriter{

	public int writeToFile(String filename, ItemList anItemList) throws ValberexAppException {
			File fFile = new File(filename);			
			StringBuffer sbText = new StringBuffer("");
			int count = 0;
			FileOutputStream outFile = null;
			try {	
				if (!fFile.exists()) fFile.createNewFile();
				// Opening the stream replaces any earlier content of an existing file.
				outFile = new FileOutputStream(fFile);	
		        sbText.append("<INVENTORY>\n");
				if (anItemList.size()>0){						
					Iterator<Item> i = anItemList.iterator();
					while (i.hasNext() ){						
						Item cursor = i.next();
						// only items still missing go to the wanted list
						boolean bWrite = cursor.getRequiredQuantity()-cursor.getQuantity()>0;
						if (bWrite){
							sbText.append("\t<ITEM>\n");
							sbText.append("\t\t<ITEMTYPE>"+cursor.getType()+"</ITEMTYPE>\n");
							sbText.append("\t\t<ITEMID>"+cursor.getCode()+"</ITEMID>\n");
							// The shortfall is the minimum wanted: 5 required with 2 on hand gives
							// MINQTY 3, while 5 required with 5 or more on hand is not written at
							// all.
							sbText.append("\t\t<MINQTY>"+(cursor.getRequiredQuantity()-cursor.getQuantity())+"</MINQTY>\n");
							sbText.append("\t\t<COLOR>"+cursor.getColorCode()+"</COLOR>\n");
							sbText.append("\t\t<NOTIFY>N</NOTIFY>\n");						
							sbText.append("\t</ITEM>\n");
							count++;
						}
					} // while item range
				}
				sbText.append("</INVENTORY>\n");				
				// Every byte of the text in UTF-8, the encoding of XML without a declaration
				outFile.write(sbText.toString().getBytes(StandardCharsets.UTF_8));		
				outFile.close();
			} catch (Exception e) {
				throw ValberexAppException.newProcessErrorException("Error al exportar como Wanted List", "WantedListWriter::writeToFile");
			} finally {
				// Closed also when building or writing the text fails
				try {
					if (outFile != null) outFile.close();
				} catch (IOException e) {
				}
			}
		// Only the items written are counted, so the result can be lower than the list size.
		return count;
	}	
}
