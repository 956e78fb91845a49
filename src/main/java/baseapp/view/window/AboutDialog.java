package baseapp.view.window;

import baseapp.view.panel.SplashPanel;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;

public class AboutDialog extends AppDialog {

	private static final long serialVersionUID = 1L;
	private JButton ivjOkButton = null;
	private SplashPanel spPanel = null;
	private String iconName = null;
	private String appName = null;
	private String author  = null;
	
	public AboutDialog(String anIconName,String anAppName,String anAuthor) {
		super();

		myTitle = "Acerca de ...";
		
		mySize = new Dimension(300,250);
		iconName = anIconName;
		appName = anAppName;
		author	= anAuthor;
		
		// Must follow the field assignments: initialize reads mySize and myTitle and calls
		// addContent, which uses iconName, appName and author.
		initialize();
		// getContentPane() now returns the panel set in addContent, which already has a null
		// layout, so pack() kept the setBounds positions.
		getContentPane().setLayout(null);
	}
	
	@Override
	protected void addContent() {
		JPanel aPanel = new JPanel(null);
		// Sin gestor de diseño, pack() toma este tamaño
		aPanel.setPreferredSize(mySize);
		
		spPanel = new SplashPanel(iconName,appName,author);
		
		spPanel.setBounds(0,0,295,170);
		aPanel.add(spPanel);
		spPanel.setText("");
		
		
		ivjOkButton = new JButton();
		ivjOkButton.setText("Cerrar");
		ivjOkButton.setActionCommand("CloseWindow");
		ivjOkButton.addActionListener(this);		
		
		ivjOkButton.setBounds(102, 185,95,25);
		aPanel.add(ivjOkButton);		        
				
		setContentPane(aPanel);
	}
	
	
	public void setVersion(String version){
		// spPanel exists only after addContent, which the constructor runs.
		spPanel.setVersion(version);
	}	
}
