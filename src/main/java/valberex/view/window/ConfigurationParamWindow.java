/*
 * Builds a fixed-size settings dialog for a Bricklink login, whether Modulex colours go into the
 * colour table, and a pattern for container ids. The constructor puts a
 * ConfigurationParamWindowHandler in front of the caller's handler, and buildUpperPanel lays out
 * three titled sections. setParamValues fills the fields from a Properties object, by default the
 * ConfigurationManager's editable values. loadParamValues writes the fields back into a Properties
 * object under the same four keys, so an unedited form returns what it was given.
 */
package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;
import baseapp.util.ResourceManager;
import baseapp.view.window.ParamsWindow;

import valberex.control.UIHandler.ConfigurationParamWindowHandler;
import valberex.model.ConfigurationManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ConfigurationParamWindow extends ParamsWindow {
	private static final long serialVersionUID = 1L;
	
	/**
	 * tfPassword is declared as a JTextField but holds a JPasswordField, so typing is masked while
	 * getText still gives the plain String used by loadParamValues and getConnectionPassword.
	 */
	private JTextField tfUserName, tfPassword, tfPattern;
	private JCheckBox cbModulex;
	
	
	//****									CONSTRUCTOR
	public ConfigurationParamWindow(UIHandler aHandler) {
		super();
		mySize = new Dimension(320, 450);
		// This window's own handler sees events from the dialog first, such as the connection test
		// button, and setNextHandler chains aHandler behind it.
		myEventHandler = new ConfigurationParamWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		this.myTitle = "Selección de valores";
		// buildUpperPanel registers myEventHandler as the connect button's listener, so the
		// handler has to be assigned before the panels are built.
		this.initialize();
		this.setResizable(false);
	}

	@Override
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		JPanel myPanel00, myPanel10, myPanel11, myPanel12, myPanel20, myPanel30;
		JLabel auxLabel;
		TitledBorder title;
		Dimension dim;
		// One lowered etched border is the base of all three section borders, and each section
		// wraps it in its own TitledBorder.
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		
		// Panel exterior. Pone un relleno arriba.
		myPanel00 = new JPanel();
		myPanel00.setLayout(new BoxLayout(myPanel00, BoxLayout.PAGE_AXIS));
		myPanel00.add(Box.createRigidArea(new Dimension(0, 10)));
		
		
		// Panel de usuario/password
		//****  panel usuario/password
		myPanel10 = new JPanel();
		myPanel10.setAlignmentX(Component.LEFT_ALIGNMENT);
		myPanel10.setLayout(new BoxLayout(myPanel10, BoxLayout.PAGE_AXIS));
		myPanel10.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//****  panel usuario
		myPanel11 = new JPanel();
		myPanel11.setLayout(new BoxLayout(myPanel11, BoxLayout.LINE_AXIS));
		
		//****  label usuario
		auxLabel = new JLabel("Usuario:");
		dim = new Dimension(80, 25);
		auxLabel.setPreferredSize(dim);
		auxLabel.setMaximumSize(dim);
		auxLabel.setForeground(Color.BLUE);
		auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
		myPanel11.add(auxLabel);
		//****  entrada usuario
		tfUserName= new JTextField(10);
		dim = new Dimension(100, 25);
		tfUserName.setPreferredSize(dim);
		tfUserName.setMaximumSize(dim);
		myPanel11.add(tfUserName);
		//****  relleno
		myPanel11.add(Box.createRigidArea(new Dimension(46, 32)));
		
		//****  relleno de botón
		myPanel11.add(Box.createRigidArea(new Dimension(36, 32)));
	    //****  añadir panel user
		myPanel10.add(myPanel11);
		myPanel10.add(Box.createRigidArea(new Dimension(0, 6)));
		
		
		//****  panel password
		myPanel12 = new JPanel();
		myPanel12.setLayout(new BoxLayout(myPanel12, BoxLayout.LINE_AXIS));
		
		//****  label password
		auxLabel = new JLabel("Password:");
		dim = new Dimension(80, 25);
		auxLabel.setPreferredSize(dim);
		auxLabel.setMaximumSize(dim);
		auxLabel.setForeground(Color.BLUE);
		auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
		myPanel12.add(auxLabel);
		//****  entrada password
		tfPassword = new JPasswordField(10);
		dim = new Dimension(100, 25);
		tfPassword.setPreferredSize(dim);
		tfPassword.setMaximumSize(dim); 
		myPanel12.add(tfPassword);
		//****  relleno
		myPanel12.add(Box.createRigidArea(new Dimension(46, 36)));
		
		//****  botón comprobación de login 
		JButton button = new JButton(ResourceManager.instance().getIconResource("Connect.png"));
		// dim is reassigned to 36 by 36 here; the password field has already taken its 100 by 25
		// sizes, so it is not affected.
		button.setPreferredSize(dim= new Dimension(36, 36));
		button.setMaximumSize(dim);
		// This action command is what the handler chain receives when the button is clicked.
		button.setActionCommand("CatalogTestConnection");
		button.setToolTipText("Comprobar conexión a Bricklink");
		button.addActionListener(myEventHandler);
		button.setEnabled(true);
		//****  se añade el segundo panel
		myPanel12.add(button);
		myPanel10.add(myPanel12);
		
		//****  rellenar
		myPanel10.add(Box.createRigidArea(new Dimension(285, 10)));
		
		//**** establecer borde
		title = BorderFactory.createTitledBorder(border, "Conexión a Bricklink");
		title.setTitleColor(Color.blue);
		myPanel10.setBorder(title);
		
		//**** se añade al panel principal.
		myPanel00.add(myPanel10);
		
		
		// ****  Tabla de colores
		//***** panel tabla de colores.
		myPanel20 = new JPanel();
		myPanel20.setLayout(new BoxLayout(myPanel20, BoxLayout.PAGE_AXIS));
		// BoxLayout places children by their alignmentX, so every section is set to LEFT_ALIGNMENT
		// to keep their left edges together in the outer panel.
		myPanel20.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		//**** se pone borde.
		title = BorderFactory.createTitledBorder(border, "Tabla de colores");
		title.setTitleColor(Color.blue);
		myPanel20.setBorder(title);
				
		// rellenar.
		myPanel20.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//**** checkbox de colores de Modulex.
		cbModulex= new JCheckBox("Incluir colores Modulex");
		dim = new Dimension(285, 25);
		cbModulex.setPreferredSize(dim);
		cbModulex.setMaximumSize(dim);
		cbModulex.setAlignmentX(Component.LEFT_ALIGNMENT);
		myPanel20.add(cbModulex);
		
		// rellenar.
		myPanel20.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//**** añade al panel principal.
		myPanel00.add(myPanel20);
		
		
		
		
		// ****  Configuración de almacenamiento
		//**** establece el panel.
		myPanel30 = new JPanel();
		myPanel30.setLayout(new BoxLayout(myPanel30, BoxLayout.LINE_AXIS));
		myPanel30.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		//**** pone borde.
		title = BorderFactory.createTitledBorder(border, "Almacenamiento");
		title.setTitleColor(Color.blue);
		myPanel30.setBorder(title);
		
		//**** label para el patrón
		auxLabel = new JLabel("Patrón para id contenedores:");
		auxLabel.setPreferredSize(new Dimension(190,25));
		auxLabel.setForeground(Color.BLUE);
		auxLabel.setHorizontalAlignment(SwingConstants.LEFT);
		myPanel30.add(auxLabel);
		
		//**** entrada para el patrón
		tfPattern = new JTextField(10);
		dim = new Dimension(120, 25);
		tfPattern.setPreferredSize(dim);
		tfPattern.setMaximumSize(dim);
		myPanel30.add(tfPattern);
		
		//**** se añade al panel principal
		myPanel00.add(myPanel30);
		
		
		return myPanel00;
	}

	
	
	@Override
	public void loadParamValues(ActionRequest anAction) {
		// Se cargan los valores del formulario en un objeto Properties y se añade al
		// mensaje.
		Properties results = new Properties();
		// Each field is copied as typed, including empty strings; nothing here checks the user
		// name, password or pattern.
		results.setProperty("BRICKLINK_ID", tfUserName.getText());
		results.setProperty("BRICKLINK_PASS", tfPassword.getText());
		// The checkbox is stored as the literal TRUE or FALSE, the exact form setParamValues
		// compares against.
		results.setProperty("INCLUDE_MX_COLORS", cbModulex.isSelected()?"TRUE":"FALSE");
		results.setProperty("CONTAINER_PATTERN", tfPattern.getText());
		anAction.setParam2(results);
	}

	
	
	@Override
	public void setParamValues() {
		// This form reads the current editable values from ConfigurationManager and passes them to
		// the Properties overload.
		this.setParamValues(ConfigurationManager.instance().getEditableValues());
	}
	
	@Override
	public void setParamValues(Object anObject) {
		// Se establecen los valores de la ventana de parámetros cargándolos desde la configuración.
		Properties values = (Properties)anObject;
		
		// Missing keys fall back to defaults: an empty user name and password, Modulex colours on,
		// and the regular expression [A-Z]-\d{3} as pattern.
		tfUserName.setText(values.getProperty("BRICKLINK_ID", ""));
		tfPassword.setText(values.getProperty("BRICKLINK_PASS", ""));
		// The comparison is case-sensitive, so a stored value of true or Yes leaves the box
		// unchecked, while a missing key checks it.
		cbModulex.setSelected(values.getProperty("INCLUDE_MX_COLORS", "TRUE").equals("TRUE"));
		tfPattern.setText(values.getProperty("CONTAINER_PATTERN", "[A-Z]-\\d{3}"));
	}
	
	
	
	/**
	 * Returns the user name as currently typed, which may differ from the saved configuration.
	 */
	public String getConnectionUserid() {
		return this.tfUserName.getText();
	}
	
	public String getConnectionPassword() {
		return this.tfPassword.getText();
	}
	
	
}
