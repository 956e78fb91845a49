/*
 * Shows a bordered splash panel with an optional icon, the application name, a version line, an
 * author line and a progress line, all centered and in blue. Every label is placed with fixed
 * bounds because the layout is null. setVersion and setText later fill the two labels that start
 * empty.
 */
package baseapp.view.panel;

import java.awt.Color;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class SplashPanel extends JPanel{

	private JLabel version;
	private JLabel info;

	public SplashPanel(String iconName, String appName, String author){

		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		setLayout(null);
		if (iconName != null){
			// The icon is looked up on the class path under Icons/. If it is not found, no icon
			// label is added and the text labels keep their places.
			URL iconURL = getClass().getClassLoader().getResource("Icons/"+iconName);
			if(iconURL != null){
				JLabel l = new JLabel(new ImageIcon(iconURL));
				l.setBounds(102,10,95,73);
				l.setVerticalAlignment(SwingConstants.CENTER);
				l.setHorizontalAlignment(SwingConstants.CENTER);
				l.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
				add(l);
			}
		}
		JLabel l = new JLabel(appName);
		l.setBounds(4,80,280,25);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		l.setForeground(Color.blue);
		add(l);
		version = new JLabel("");
		version.setBounds(10,100,280,25);
		version.setHorizontalAlignment(SwingConstants.CENTER);
		version.setForeground(Color.blue);
		add(version);
		l = new JLabel(author);
		l.setBounds(10,120,280,25);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		l.setForeground(Color.blue);
		add(l);
		info = new JLabel("");
		info.setBounds(10,140,280,25);
		info.setHorizontalAlignment(SwingConstants.CENTER);
		info.setForeground(Color.blue);
		add(info);
	}

	/* Establece el texto de la información del progreso de la carga
	 */
	public void setText(String string) {
		info.setText(string);
	}

	/* Establece el número de versión
	 */
	public void setVersion(String strVersion) {
		// The version label gets a fixed Spanish prefix, so callers pass only the number.
		version.setText("Versión "+strVersion);
	}
}
