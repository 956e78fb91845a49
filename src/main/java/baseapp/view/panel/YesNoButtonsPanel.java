/*
 * Builds a centered row of two buttons, Si and No, with 30-pixel gaps. Both send their clicks to
 * the same handler passed to the constructor.
 */
package baseapp.view.panel;

import baseapp.control.UIHandler.UIHandler;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class YesNoButtonsPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/* Atributos privados */
	private JButton myAcceptButton;

	/* Panel con los botones Si y No. Están conectados con el manejador de callbacks
	 */
	public YesNoButtonsPanel(UIHandler anEventHandler){
        
        super();
		setLayout(new FlowLayout(FlowLayout.CENTER,30,10));
        // Aceptar
        myAcceptButton  = new JButton("Si");
        myAcceptButton.setPreferredSize(new Dimension(70,28));
        // Both buttons report to one handler, so this command, set against NoPressed below, is how
        // it tells an acceptance from a rejection.
        myAcceptButton.setActionCommand("YesPressed");
        myAcceptButton.addActionListener(anEventHandler);
        add(myAcceptButton);			
        // Rechazar
        JButton button  = new JButton("No");
        button.setPreferredSize(new Dimension(70,28));
        button.setActionCommand("NoPressed");
        button.addActionListener(anEventHandler);
        add(button);
	}
}
