package baseapp.sample;

import baseapp.control.UIHandler.UIHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * Main window of the application. It shows the structure of the components
 * included in the application template.
 */
public class MainWindow extends JFrame {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * This handler is created in the constructor and shared as the listener of every menu item.
	 * Its next handler is the one passed in.
	 */
	private MainWindowHandler myEventHandler;

	private JLabel myMessageArea;

	// Messages set so far; a timer clears only the message it was started for
	private int myMessageCount = 0;

	/**
	 * Constructor
	 *
	 * @param aHandler next handler to delega request actions
	 */
	public MainWindow(UIHandler aHandler) {

		JPanel temp = new JPanel();

		// Event handler
		myEventHandler = new MainWindowHandler(this);

		// Delegation handler
		myEventHandler.setNextHandler(aHandler);

		setLocation(25, 25);
		setResizable(true);
		setTitle("BaseApp - Sample application");

		// Closing the frame disposes it rather than exiting. The "Exit" menu command is not
		// handled here and goes down the handler chain.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Panel principal
		temp.setLayout(new BoxLayout(temp, BoxLayout.PAGE_AXIS));

		// Añade una zona para presentar mensajes
		temp.add(buildMessageArea());

		// Construye el menú principal
		// La barra del menú principal de la aplicación
		buildMenuBar();

		// The message area is the only child, stacked by the vertical BoxLayout set above.
		setContentPane(temp);

		// Establece el tamaño de la ventana
		// para que ocupe el 70% del ancho y el 80% del alto de la pantalla
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The 500x300 floor is applied twice: once as the frame minimum and once as a clamp on the
		// computed size.
		this.setMinimumSize(new Dimension(500, 300));
		// This uses integer math. A 1920x1080 screen gives 1344x864. A 640x400 screen gives
		// 448x320, and the width is then raised to 500.
		Dimension frameSize = new Dimension((70 * screenSize.width) / 100,
				(80 * screenSize.height) / 100);

		if (frameSize.width < 500) {
			frameSize.width = 500;
		}

		if (frameSize.height < 300) {
			frameSize.height = 300;
		}
    
		setSize(frameSize);
	}

	/**
	 * Adds the menu bar located on the upper part of the window.
	 */
	private void buildMenuBar() {
		// La barra del menú principal de la aplicación
		JMenuBar mainMenu = new JMenuBar();

		// Submenú
		JMenu subMenu = new JMenu("Opciones");
		// Opción del menú
		JMenuItem menuOption = new JMenuItem("Opción 1");
		// Each action command must match a string tested in MainWindowHandler or in a later
		// handler. The menu labels play no part in dispatch.
		menuOption.setActionCommand("Opcion1");

	    // Tooltip de la opción
		menuOption.setToolTipText("Explicación de la opción 1");

	    // Asigna el manejador del panel principal a la opción del menú
		menuOption.addActionListener(myEventHandler);
		subMenu.add(menuOption);

		menuOption = new JMenuItem("Opción 2");
		menuOption.setActionCommand("Opcion2");

	    // Tooltip de la opción
		menuOption.setToolTipText("Explicación de la opción 2");

	    // Asigna el manejador del panel principal a la opción del menú
		menuOption.addActionListener(myEventHandler);
		subMenu.add(menuOption);

		mainMenu.add(subMenu);

		// Entrada Ayuda
		subMenu = new JMenu("Ayuda");

		// Opción del menú
		menuOption = new JMenuItem("Ayuda");
		menuOption.setActionCommand("Help");

	    // Tooltip de la opción
		menuOption.setToolTipText("Muestra la ayuda de la aplicación");

	    // Asigna el manejador del panel principal a la opción del menú
		menuOption.addActionListener(myEventHandler);
		subMenu.add(menuOption);

		// Opción Acerca de...
		menuOption = new JMenuItem("Acerca de");
		menuOption.setActionCommand("AboutWindow");

	    // Tooltip de la opción
		menuOption.setToolTipText("Muestra información sobre la aplicación");

	    // Asigna el manejador del panel principal a la opción del menú
		menuOption.addActionListener(myEventHandler);
		subMenu.add(menuOption);
		
		// Div. sepator
		subMenu.addSeparator();

		// Opción Salir
		menuOption = new JMenuItem("Salir");
		menuOption.setActionCommand("Exit");

	    // Tooltip de la opción
		menuOption.setToolTipText("Cierra la aplicación");

	    // Asigna el manejador del panel principal a la opción del menú
		menuOption.addActionListener(myEventHandler);
		subMenu.add(menuOption);
		mainMenu.add(subMenu);

	    // Añade la barra al marco
	    setJMenuBar(mainMenu);
	}

	/**
	 * Build the message area.
	 * 
	 * @return the created panel
	 */
	private JPanel buildMessageArea() {

		// Panel principal para el area de mensajes
		JPanel panel = new JPanel(new BorderLayout());

		// Crea la etiqueta para el mensaje
		myMessageArea = new JLabel("");

		myMessageArea.setHorizontalAlignment(SwingConstants.LEFT);

		// Añade la etiqueta al panel
		panel.add(myMessageArea, BorderLayout.NORTH);

		panel.setPreferredSize(new Dimension(10000, 25));
		// The minimum width matches the frame's 500-pixel floor, and the bar stays 25 pixels high.
		panel.setMinimumSize(new Dimension(500, 25));
		panel.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		return panel;
	}

	/**
	 * Set the status message to the given one and reset it after
	 * a time period
	 * @param aMessage message to show
	 */
	public void setMessage(String aMessage) {
		// Establece el mensaje
		myMessageArea.setText(aMessage);
		myMessageCount++;
		
		// Ejecuta una tarea que borra el mensaje pasados unos segundos
		Thread t1 = new Thread(new InnerThread(myMessageCount));
		// Each call starts its own timer thread. A timer clears the label only if no later
		// message has been set.
		t1.start();
	}

	/**
	 * Inner class used by the setMessage method to set
	 * the message area with empty text after a time period.
	 */
	class InnerThread implements Runnable {

		private int myMessageNumber;
		InnerThread(int aMessageNumber) {
			myMessageNumber = aMessageNumber;
		}

		@Override
        public void run() {
			// tiempo de espera
			try {
				// The wait is 2500 ms, so a message stays visible for about 2.5 seconds.
				Thread.currentThread().sleep(2500);
			} catch (InterruptedException e) {
				// An interrupt only prints the trace, and the message is then cleared at once.
				e.printStackTrace();
			}

			// The label is changed on the Swing event thread
			SwingUtilities.invokeLater(() -> {
				if (myMessageCount == myMessageNumber)
					myMessageArea.setText("");
			});
		}
	}
}
