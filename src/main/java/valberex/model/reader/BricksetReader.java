package valberex.model.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads a comma-separated list of sets and prints each one. Nothing is stored.
 */
public class BricksetReader {

	public void readFile( String fileName ) {
		File dataFile = new File(fileName);
		if( dataFile.exists() ) {
			BufferedReader br = null;
			int numLines = 0;

			try {
				String setCode;
				String setName;
				int setAmount;

				// The count includes the header line, which is not a set.
				numLines = Math.max(countLines(dataFile) - 1, 0);
				System.out.println("Hay " + numLines + " sets en el fichero");

				br = new BufferedReader(new FileReader(dataFile));
				String aLine = br.readLine();	// Cabecera
				aLine = br.readLine();

				while( aLine != null ) {
					// Quotes become spaces that trim() later removes. A quoted field that contains
					// a comma is still split at that comma.
					aLine = aLine.replace('"', ' ');
					String fields[] = aLine.split(",");

					// For example, "6020" becomes the code "6020-1".
					setCode = fields[0].trim() + "-1";

					// The amount is trimmed like the other fields. A value that is not numeric
					// throws and stops reading the remaining lines.
					if( fields.length > 1 ) setAmount = Integer.parseInt(fields[1].trim());
					else setAmount = 1;

					if( fields.length > 5 ) setName = fields[5].trim();
					else setName = "";
					System.out.println(setCode + " - " + setName + ": " + setAmount);

					aLine = br.readLine();
				}

			} catch( Exception e ) {
				System.out.println("Error al leer el fichero " + fileName + ": " + e);
			} finally {
				try {
					br.close();
				} catch( Exception e ) {
				}
			}
		}
	}

	private int countLines( File aFile ) {
		int numLines = 0;
		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(aFile));
			String aLine = br.readLine();
			while( aLine != null ) {
				numLines++;
				aLine = br.readLine();
			}
			br.close();
		} catch( Exception e ) {
		}

		return numLines;
	}
}
