package valberex.view.window;

import baseapp.control.UIHandler.UIHandler;

import valberex.control.UIHandler.MainWindowHandler;
import valberex.model.Catalog;
import valberex.model.Inventory;
import valberex.model.SetList;
import valberex.view.panel.CatalogPanel;
import valberex.view.panel.SetInformationPanel;
import valberex.view.panel.SetListPanel;
import valberex.view.panel.TagFilterPanel;
import valberex.view.panel.TagListPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Esta clase es la encargada de crear las distintas ventanas y paneles
 * que se muestran en pantalla.
 */
public class MainWindow extends JFrame {
	private static final long serialVersionUID = 2L;

	private SetListPanel mySetListPanel;
	private SetInformationPanel mySetPanel;
	private TagListPanel myTagListPanel;
	private CatalogPanel myCatalogPanel;
	private TagFilterPanel myTagFilterPanel;
	private MainWindowHandler myEventHandler;	
	private JLabel myMessageArea;

	/**
	 * Constructor de la clase del diseño principal de la aplicación.
	 * 
	 * @param aHandler manejador de eventos.
	 */
	public MainWindow(UIHandler aHandler) {
		// Created before the panels, because every panel is built with this handler. It also
		// receives the frame's window events.
		myEventHandler = new MainWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);

		addWindowListener(myEventHandler);
		setLocation(25,25);

		setResizable(true);
		setTitle("Valberex - Inventario Lego");
		// Closing disposes only this frame. The JVM keeps running while other windows or
		// non-daemon threads remain.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		//Lista de equipos (panel 'info & control')
		mySetListPanel = new SetListPanel(myEventHandler);
		//Información del equipo (panel 'main')
		mySetPanel = new SetInformationPanel(myEventHandler);

		//Lista de etiquetas ('info & control')
		myTagListPanel = new TagListPanel(myEventHandler);
		//Filtro de etiquetas ('info & control')
		myTagFilterPanel = new TagFilterPanel(myEventHandler);
		//Catálogo de equipos
		myCatalogPanel = new CatalogPanel(myEventHandler);

		//Crear un panel para poner en un layout box a la izquierda
		JPanel temp = new JPanel();
		temp.setLayout(new BoxLayout(temp,BoxLayout.PAGE_AXIS));
		temp.add(myTagListPanel);
		temp.add(Box.createRigidArea(new Dimension(0,5)));
		temp.add(myTagFilterPanel);

		//Lista de equipos arriba, información del equipo debajo
		JSplitPane spRightPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,mySetListPanel,mySetPanel);
		spRightPane.setOneTouchExpandable(true);
		// The divider starts 450 px down. Of any extra height, 66% goes to the set list and the
		// rest to the set information.
		spRightPane.setDividerLocation(450);
		spRightPane.setResizeWeight(.66);

		
		//Etiquetas a arriba, catálogo debajo
		JSplitPane spLeftPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,temp,myCatalogPanel);
		spLeftPane.setOneTouchExpandable(true);
		// Same split for the tag panels above and the catalog below.
		spLeftPane.setDividerLocation(450);
		spLeftPane.setResizeWeight(.66);

		//Etiquetas y catálogo a la izquierda, lista de equipos a la derecha
		JSplitPane spMainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,spLeftPane,spRightPane);
		spMainPane.setOneTouchExpandable(true);
		// The left column starts 190 px wide and takes 20% of any extra width.
		spMainPane.setDividerLocation(190);
		spMainPane.setResizeWeight(.20);

		//Definir un panel (área de mensajes) para mostrar información debajo del panel splitter
		//Crear un panel para poner el splitter y el área de mensajes
		temp = new JPanel();
		temp.setLayout(new BoxLayout(temp,BoxLayout.PAGE_AXIS));
		// Matches the message area's 0.5 alignment, so BoxLayout centres both in one column.
		spMainPane.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		temp.add(spMainPane);
		temp.add(buildMessageArea());

		setContentPane(temp);

		//definir tamaño inicial de la ventana
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setMinimumSize(new Dimension(850,600));
		// Uses 70% of the screen width and 80% of its height; a 1920 x 1080 screen gives 1344 x
		// 864. The 850 x 600 minimum set above also applies.
		Dimension frameSize = new Dimension((70*screenSize.width)/100,(80*screenSize.height)/100);
		if (frameSize.width < 700) frameSize.width = 700;
		if (frameSize.height < 520) frameSize.height = 520;
		setSize(frameSize);
	} // MainWindow


	/**
	 * Crea el panel para mostrar mensajes de error o advertencia.
	 */
	private JPanel buildMessageArea() {
		JPanel panel = new JPanel(new BorderLayout());
		
		myMessageArea = new JLabel("");
		myMessageArea.setHorizontalAlignment(SwingConstants.LEFT);
		
		panel.add(myMessageArea,BorderLayout.NORTH);
		//setear tamaño del panel
		panel.setPreferredSize(new Dimension(10000,25));
		panel.setMinimumSize(new Dimension(500,25));
		panel.setMaximumSize(new Dimension(5000,25));

		panel.setAlignmentX((float)0.5);
		
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		panel.setBorder(border);
		
		return panel;
	} // buildMessageArea


	/**
	 * Asigna un objeto de tipo inventario al panel que muestra la lista
	 * de equipos.
	 * 
	 * @param myInventory objeto a mostrar.
	 */
	public void setInventory(Inventory myInventory){
		SetList aSetList = myInventory.getSetList();
		mySetListPanel.setValuesList(aSetList);
		myTagListPanel.setValuesList(myInventory.getTagList());

		// An empty set list leaves the information panel as it was.
		if (aSetList.size()>0)
			mySetPanel.setSet(aSetList.get(0));
	} // setInventory


	/**
	 * Asigna un catálogo al panel correspondientes.
	 * 
	 * @param catalog objeto a mostrar.
	 */
	public void setCatalog(Catalog catalog) {
		myCatalogPanel.setCatalog(catalog);
	} // setCatalog


	/**
	 * Muestra un mensaje en el área correspondiente.
	 * 
	 * @param aMessage mensaje a desplegar en el área correspondiente.
	 */
	public void setMessage(String aMessage) {
		myMessageArea.setText(aMessage);
		// Each call starts its own thread, which clears the label 2.5 s later unless a newer
		// message has replaced it.
		Thread 	thread1 = new Thread(new InnerThread());
		thread1.start();
	} // setMessage


	/**
	 * borra los mensajes una vez pasados unos segundos.
	 */
	class InnerThread implements Runnable {
		private final String myText = myMessageArea.getText();

		@Override
		public void run() {
			try {
				// If the thread is interrupted, the label is cleared at once.
				Thread.currentThread().sleep(2500);
			}
			catch (InterruptedException e) {}
			SwingUtilities.invokeLater(() -> {
				if (Objects.equals(myMessageArea.getText(), myText)) myMessageArea.setText("");
			});
		} // run
	} // InnerThread


	/**
	 * Recibe un nombre de panel y devuelve el panel correspondiente.
	 * 
	 * @param panelName nombre con el que se accesa a un panel específico.
	 */
	public JPanel getPanel(String panelName) {
		JPanel res = null;

		// Names must match exactly. An unknown name returns null, and a null name throws
		// NullPointerException.
		if(panelName.equals("TagFilterPanel")) res = myTagFilterPanel;
		else if(panelName.equals("TagListPanel")) res = myTagListPanel;
		else if(panelName.equals("SetListPanel")) res = mySetListPanel;
		else if(panelName.equals("SetInformationPanel")) res = mySetPanel;
		else if(panelName.equals("CatalogPanel")) res = myCatalogPanel;

		return res;
	} // getPanel

} // MainWindow
