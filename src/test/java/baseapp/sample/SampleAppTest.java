/*
 * Launches the sample program through BaseLauncher.main in the scratch working directory with no
 * saved configuration, then drives it from its menu bar and checks the windows it shows. start()
 * must run first in each test, because it sets myWindow and item() reads that window's menu bar.
 * Clicks run on the event thread. Checks made from the test thread rely on a polling helper,
 * waitFor, because windows and page loads can finish after the click returns. After each test
 * every window is disposed on the event thread, so the next launch starts with none displayable.
 */
package baseapp.sample;

import static org.junit.jupiter.api.Assertions.*;

import baseapp.control.BaseLauncher;
import baseapp.view.window.AboutDialog;
import baseapp.view.window.HelpDialog;
import baseapp.view.window.SplashWindow;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * S1-S5: el programa de ejemplo, arrancado por BaseLauncher sin configuration.properties en el
 * directorio de trabajo (target/scratch) y manejado desde las opciones de su menú.
 */
class SampleAppTest {

	/**
	 * Set by start(); item() reads the menu bar from it.
	 */
	private MainWindow myWindow;

	private void start() {
		// A pom.xml here means the working directory is the project root, where the next line
		// would delete a real configuration file.
		assertFalse(new File("pom.xml").exists(), "Las pruebas se ejecutan en target/scratch");
		// The result of delete is ignored: a missing file already gives the start without
		// configuration that the tests need.
		new File("configuration.properties").delete();
		BaseLauncher.main(new String[0]);
		// showing() gives null unless the main window is already on screen when BaseLauncher.main
		// returns, and the assertion then fails.
		myWindow = showing(MainWindow.class);
		assertNotNull(myWindow);
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	void s1StartShowsSplashThenMainWindow() throws Exception {
		List<Object> opened = new ArrayList<>();
		// Registered before start() so the splash's WINDOW_OPENED is recorded too; the list keeps
		// the order in which windows opened.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED)
				opened.add(e.getSource());
		}, AWTEvent.WINDOW_EVENT_MASK);
		start();
		// An empty invokeAndWait flushes events already queued, so both opening events are in the
		// list before it is read.
		SwingUtilities.invokeAndWait(() -> {});

		SplashWindow splash = (SplashWindow) opened.stream().filter(w -> w instanceof SplashWindow).findFirst().orElseThrow();
		// By the time the main window shows, the splash has already been disposed.
		assertFalse(splash.isDisplayable());
		// If the main window never reported opening, indexOf gives -1 and this check fails.
		assertTrue(opened.indexOf(splash) < opened.indexOf(myWindow));
		JLabel anImage = (JLabel) find(splash, c -> c instanceof JLabel l && l.getIcon() != null);
		assertTrue(anImage.getIcon().getIconWidth() > 0);
		assertEquals("BaseApp - Sample application", myWindow.getTitle());
	}

	@Test
	void s2OptionsPrintTheirLine() throws Exception {
		start();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush and UTF-8 capture exactly what the menu actions print.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// invokeAndWait runs each click's listeners on the event thread and waits for them, so
			// the two lines come out in order.
			SwingUtilities.invokeAndWait(item("Opción 1")::doClick);
			SwingUtilities.invokeAndWait(item("Opción 2")::doClick);
		} finally {
			// Restored in finally so a failing click does not leave standard output captured.
			System.setOut(out);
		}
		// Removing carriage returns lets the comparison pass whether println ends lines with
		// "\r\n" or "\n".
		assertEquals("Seleccionada la opción 1\nSeleccionada la opción 2\n", printed.toString("UTF-8").replace("\r", ""));
	}

	@Test
	void s3HelpShowsThePageFollowsLinksAndGoesBack() throws Exception {
		new File("help").mkdirs();
		// Copies the sample's help pages from the project, two levels above target/scratch, into
		// the help folder the dialog reads.
		for (File aPage : new File("../../sample/help").listFiles())
			Files.copy(aPage.toPath(), new File("help", aPage.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		start();
		// invokeLater returns at once, so the test thread can keep polling with await while the
		// click is still running on the event thread.
		SwingUtilities.invokeLater(item("Ayuda")::doClick);
		HelpDialog aDialog = await(HelpDialog.class);
		JEditorPane aPane = (JEditorPane) find(aDialog, c -> c instanceof JEditorPane);
		AbstractButton back = button(aDialog, "Atrás"), close = button(aDialog, "Cerrar");
		waitFor(() -> seen(back) && seen(close));
		waitFor(() -> aPane.getText().contains("Programa de ejemplo"));

		HTMLDocument aPage = (HTMLDocument) aPane.getDocument();
		// Resolves the first anchor's href against the page base, giving the absolute URL that a
		// user's click on that link would carry.
		URL aLink = new URL(aPage.getBase(), (String) aPage.getIterator(HTML.Tag.A).getAttributes().getAttribute(HTML.Attribute.HREF));
		// Firing ACTIVATED on the pane reaches the dialog's hyperlink listeners as a real click
		// would.
		SwingUtilities.invokeAndWait(() -> aPane.fireHyperlinkUpdate(new HyperlinkEvent(aPane, HyperlinkEvent.EventType.ACTIVATED, aLink)));
		waitFor(() -> aPane.getText().contains("Volver al inicio"));

		SwingUtilities.invokeAndWait(back::doClick);
		waitFor(() -> aPane.getText().contains("Programa de ejemplo"));
		SwingUtilities.invokeAndWait(close::doClick);
		waitFor(() -> !aDialog.isShowing());
	}

	@Test
	void s4AboutShowsNameAndVersion() throws Exception {
		// El ejemplo no da application.author, así que la línea del autor queda vacía
		start();
		SwingUtilities.invokeLater(item("Acerca de")::doClick);
		AboutDialog aDialog = await(AboutDialog.class);
		// Labels are matched by their exact text, so the name and version must be shown as these
		// whole strings.
		Component aName = find(aDialog, c -> c instanceof JLabel l && "Base App".equals(l.getText()));
		Component aVersion = find(aDialog, c -> c instanceof JLabel l && "Versión 1.0".equals(l.getText()));
		waitFor(() -> seen(aName) && seen(aVersion));
		SwingUtilities.invokeAndWait(button(aDialog, "Cerrar")::doClick);
		waitFor(() -> !aDialog.isShowing());
	}

	@Test
	void s5ExitClosesEveryWindow() throws Exception {
		// Sin ventanas abiertas, la máquina virtual termina sola: Salir no llama a System.exit
		start();
		// invokeAndWait makes sure the exit handling has finished before the main window is
		// checked.
		SwingUtilities.invokeAndWait(item("Salir")::doClick);
		assertFalse(myWindow.isDisplayable());
		// Other windows may close later than the main one, so this waits until none is
		// displayable.
		waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(Window::isDisplayable));
	}

	/**
	 * Checks every entry of every menu; getItem gives null for separators, hence the null check. A
	 * missing option fails with its text.
	 */
	private JMenuItem item(String aText) {
		JMenuBar aBar = myWindow.getJMenuBar();
		for (int i = 0; i < aBar.getMenuCount(); i++)
			for (int j = 0; j < aBar.getMenu(i).getItemCount(); j++)
				if (aBar.getMenu(i).getItem(j) != null && aText.equals(aBar.getMenu(i).getItem(j).getText()))
					return aBar.getMenu(i).getItem(j);
		throw new AssertionError("Sin opción " + aText);
	}

	private static AbstractButton button(Container aContainer, String aText) {
		return (AbstractButton) find(aContainer, c -> c instanceof AbstractButton b && aText.equals(b.getText()));
	}

	/**
	 * Depth-first, pre-order search. A matching component is returned without searching its
	 * children; null means nothing matched.
	 */
	private static Component find(Container aContainer, Predicate<Component> aTest) {
		for (Component aChild : aContainer.getComponents()) {
			Component found = aTest.test(aChild) ? aChild : aChild instanceof Container c ? find(c, aTest) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Si el componente se ve entero dentro de su ventana y de la pantalla */
	private static boolean seen(Component aComponent) {
		// getLocationOnScreen only works on a component that is showing.
		Rectangle r = new Rectangle(aComponent.getLocationOnScreen(), aComponent.getSize());
		// Example: a label of width 0 gives an empty rectangle and counts as not seen.
		return !r.isEmpty() && SwingUtilities.getWindowAncestor(aComponent).getBounds().contains(r)
				&& new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()).contains(r);
	}

	/**
	 * The isShowing check skips windows of the type that exist but are hidden or disposed.
	 */
	private static <T> T showing(Class<T> aType) {
		for (Window aWindow : Window.getWindows())
			if (aType.isInstance(aWindow) && aWindow.isShowing())
				return aType.cast(aWindow);
		return null;
	}

	private static <T> T await(Class<T> aType) throws InterruptedException {
		waitFor(() -> showing(aType) != null);
		return showing(aType);
	}

	/**
	 * Polls up to 100 times at 100 ms, about 10 s, then tests the condition once more and asserts
	 * it.
	 */
	private static void waitFor(BooleanSupplier aCondition) throws InterruptedException {
		for (int i = 0; i < 100 && !aCondition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(aCondition.getAsBoolean());
	}
}
