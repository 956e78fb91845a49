/*
 * Writes a small comma-separated set file under data/, captures standard output while
 * BricksetReader.readFile runs, and checks the printed count and the one line printed per set.
 */
package valberex.model.reader;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * BricksetReader.readFile: lista los sets de un fichero separado por comas, tras su cabecera.
 */
class BricksetReaderTest {

	@Test
	void listsTheSetsOfTheFile() throws Exception {
		new File("data").mkdirs();
		File aFile = new File("data/sets.csv");
		// Campos entre comillas o con espacios alrededor
		Files.writeString(aFile.toPath(), "Number,Qty,Theme,Subtheme,Year,Name\n"
				+ "\"6020\",\"2\",\"Castle\",\"Dragon Masters\",\"1996\",\"Magic Shop\"\n7140, 1 ,Star Wars,,1999,X-wing Fighter\n");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new BricksetReader().readFile(aFile.getPath());
		} finally {
			// Restoring the original stream in finally keeps a failing read from leaving later
			// tests printing into this buffer.
			System.setOut(out);
		}
		// Quoted and space-padded fields come out trimmed, with "-1" appended to each set number;
		// carriage returns are removed so the check does not depend on the platform line ending.
		assertEquals("Hay 2 sets en el fichero\n6020-1 - Magic Shop: 2\n7140-1 - X-wing Fighter: 1\n", printed.toString("UTF-8").replace("\r", ""));
	}
}
