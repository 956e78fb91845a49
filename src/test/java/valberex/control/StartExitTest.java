package valberex.control;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.BaseLauncher;

import valberex.T1Fixture;
import valberex.TestApp;
import valberex.db.Invdb;
import valberex.view.window.MainWindow;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * J1 arranque con BaseLauncher y J26 salida al cerrar la ventana principal.
 */
class StartExitTest {

	@Test
	void j1StartsOnANewDatabaseAndJ26ExitCompressesAndClosesIt() throws Exception {
		// J1: primer arranque, como lo lanza el usuario, con configuration.properties en el directorio de trabajo
		TestApp.prepare();
		Files.copy(Path.of("../../configuration.properties"), Path.of("configuration.properties"), StandardCopyOption.REPLACE_EXISTING);

		// La oferta de actualizar el catálogo (nunca actualizado) se rechaza desde otro hilo
		CompletableFuture<String> anOffer = T1Fixture.answer(JOptionPane.NO_OPTION);
		Thread aLauncher = new Thread(() -> BaseLauncher.main(new String[0]));
		aLauncher.start();
		assertTrue(String.valueOf(anOffer.get()).contains("más de 15 días"), anOffer.get());
		aLauncher.join(20000);

		MainWindow aWindow = (MainWindow) Arrays.stream(Frame.getFrames()).filter(MainWindow.class::isInstance).findFirst().get();
		assertTrue(aWindow.isShowing());
		assertTrue(new File("invdb").isDirectory());
		assertEquals("3.0", T1Fixture.select("select VALOR from CONFIGURACION where ETIQUETA = 'VERSION'"));
		for (String aPanel : new String[] {"TagListPanel", "SetListPanel", "TagFilterPanel", "SetInformationPanel"})
			assertTrue(aWindow.getPanel(aPanel).isShowing(), aPanel);
		// Cuentas del catálogo: cinco ceros en una base de datos nueva
		assertEquals(5, T1Fixture.find(JLabel.class, aWindow.getPanel("CatalogPanel")).stream()
				.filter(aLabel -> aLabel.getText().equals("0")).count());

		// J26: cerrar la ventana principal comprime las tablas (Derby las reconstruye con otros
		// conglomerados) y cierra la base de datos
		Connection aConnection = Invdb.instance().getConnection();
		Set<Long> before = conglomerates(aConnection);
		SwingUtilities.invokeAndWait(() -> aWindow.dispatchEvent(new WindowEvent(aWindow, WindowEvent.WINDOW_CLOSING)));
		assertFalse(aWindow.isDisplayable());
		assertTrue(aConnection.isClosed());
		Set<Long> after = conglomerates(DriverManager.getConnection("jdbc:derby:./invdb"));
		assertEquals(4, before.size());
		assertTrue(after.stream().noneMatch(before::contains), before + " " + after);
	}

	private Set<Long> conglomerates(Connection aConnection) throws Exception {
		Set<Long> aSet = new HashSet<>();
		ResultSet rs = aConnection.createStatement().executeQuery("select c.CONGLOMERATENUMBER from SYS.SYSCONGLOMERATES c, SYS.SYSTABLES t"
				+ " where c.TABLEID = t.TABLEID and not c.ISINDEX and t.TABLENAME in ('MISITEMS', 'MISSETS', 'ITEMS', 'CATEGORIAS')");
		while (rs.next())
			aSet.add(rs.getLong(1));
		return aSet;
	}
}
