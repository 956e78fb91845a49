package baseapp.view.window;

import baseapp.view.panel.SplashPanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JWindow;

/**
 * 
 * The SplashWindow class shows the about information when starting the application
 * 
 */

public class SplashWindow extends JWindow{

	SplashPanel myPanel;
	
	/**
	* SplashWindow constructor. 
	*/
	public SplashWindow(String iconName,String appName,String author) {
		
		myPanel = new SplashPanel(iconName,appName, author);
		
		setLayout(null);
		setSize(300,180);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The offsets are half of the 300x180 size, so the window is centred. On a 1920x1080
		// screen it sits at 810, 450.
		setLocation(screenSize.width/2 - 150, screenSize.height/2 - 90);
		
		setContentPane(myPanel);
		// The splash appears as soon as it is constructed.
		setVisible(true);
	}
	
	
	/**
	* Method setText sets the text in spPanel.
	*/
	public void setText(String string) {
		myPanel.setText(string);
	}
	
	/**
	* Method setVersion sets Version in spPanel.
	*/
	public void setVersion(String strVersion) {
		myPanel.setVersion(strVersion);
	}	
}
