/*
 * Starts the stub catalog server from stubs/ as a separate Java process, points
 * valberex.catalog.url at the address it announces, and starts the program on a fresh database.
 * The tests then send catalog action requests straight to the manager. The server and the manager
 * are static and shared by both tests. The update test logs in first, because the update uses the
 * session that the connection test leaves open.
 */
package valberex.control;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.ActionRequest;
import baseapp.view.window.ProgressWindow;

import valberex.TestApp;
import valberex.model.Catalog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J22 y J24 contra el catálogo de prueba de stubs/ (arrancado aquí en un puerto libre).
 */
class CatalogRemoteTest {

	static Process myServer;
	static ValberexAppManager aManager;

	@BeforeAll
	static void start() throws Exception {
		// Runs the stub's source file with the running JVM's own java launcher; port 0 lets the
		// server choose a free port, and its error output shows in the test output.
		myServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "../../stubs/CatalogServer.java",
				"--port", "0", "--user", "ana", "--password", "secreto", "--data", "../../stubs/catalog")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the server prints its first line, which contains the address it listens on.
		String aLine = new BufferedReader(new InputStreamReader(myServer.getInputStream())).readLine();
		System.setProperty("valberex.catalog.url", aLine.replaceAll(".*(http://[0-9.:]+).*", "$1"));
		aManager = TestApp.start();
	}

	@AfterAll
	static void stop() {
		// Stops the server process once all tests have run.
		myServer.destroy();
	}

	static ActionRequest testConnection(String aUser, String aPassword) {
		// Como el botón Conectar de la ventana de configuración
		ActionRequest anAction = new ActionRequest("CatalogTestConnection");
		anAction.setParam1(aUser);
		anAction.setParam2(aPassword);
		aManager.processActionRequest(anAction);
		return anAction;
	}

	@Test
	void j24TestsTheCatalogLogin() {
		// A wrong password must produce an error return code and the failure message.
		ActionRequest aWrong = testConnection("ana", "otra");
		assertEquals(ActionRequest.ACTION_ERROR, aWrong.getReturnCode());
		assertEquals("No se ha podido establecer conexión con Bricklink", aWrong.getMessage());
		ActionRequest aRight = testConnection("ana", "secreto");
		assertEquals(ActionRequest.ACTION_SUCCESS, aRight.getReturnCode());
		assertEquals("Conexión establecida con Bricklink", aRight.getMessage());
	}

	@Test
	void j22UpdatesTheCatalogAfterLogin() throws Exception {
		// Dentro de una misma ejecución, Conectar deja abierta la sesión que usa la actualización
		assertEquals(ActionRequest.ACTION_SUCCESS, testConnection("ana", "secreto").getReturnCode());
		ActionRequest anAction = new ActionRequest("CatalogUpdate");
		// The update runs on a second thread, so the result is read by polling its message below.
		anAction.setSecondThread(true);
		anAction.setActionTitle("Actualizando el catálogo");
		anAction.setParam1(new ProgressWindow(anAction.getActionTitle()));
		aManager.processActionRequest(anAction);
		// Polls up to 300 times at 100 ms, about 30 s, until the update sets its final message.
		for (int i = 0; i < 300 && anAction.getMessage() == null; i++)
			Thread.sleep(100);

		assertEquals("Catálogo actualizado correctamente", anAction.getMessage());
		Properties someCounts = Catalog.instance().getInfo();
		// 7 colores en el catálogo de prueba, "Mx White" incluido mientras no se guarde INCLUDE_MX_COLORS
		assertEquals("7", someCounts.get("Colours"));
		assertEquals("5", someCounts.get("Categories"));
		assertEquals("8", someCounts.get("Parts"));
		assertEquals("1", someCounts.get("Minifigs"));
		assertEquals("2", someCounts.get("Sets"));
	}
}
