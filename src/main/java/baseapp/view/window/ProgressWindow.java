package baseapp.view.window;

import baseapp.control.ProgressListener;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressWindow extends AppDialog implements ProgressListener {
	private static final long serialVersionUID = 1L;

	/** Progress bar */
	private JProgressBar myBar;
	
	/** Label */
	private JLabel myTextLabel;
	
	/**
	 * Create a new ProgressWindow.
	 * @param aTitle 
	 */
	public ProgressWindow(String aTitle) {
		
		// This constructor builds the content itself and never calls initialize(), so addContent
		// stays empty and mySize and myTitle are unused.
		this.setLocation(100, 100);
		
		// The close button does nothing; only event type 3 hides the window.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		setTitle(aTitle);
		
		// Being modal, setVisible(true) blocks the calling thread, so progress events have to come
		// from another thread or event.
		setModal(true);
		JPanel spPanel = new JPanel();
		spPanel.setLayout(new BoxLayout(spPanel, BoxLayout.PAGE_AXIS));
		spPanel.add(Box.createRigidArea(new Dimension(0,15)));
		
		myTextLabel = new JLabel("");
		myTextLabel.setPreferredSize(new Dimension(200,25));
		myTextLabel.setHorizontalAlignment(JLabel.LEFT);
		spPanel.add(myTextLabel);		
		
		spPanel.add(Box.createRigidArea(new Dimension(0,15)));
		
		JPanel spPanel2 = new JPanel();
		spPanel2.setLayout(new BoxLayout(spPanel2, BoxLayout.LINE_AXIS));
		spPanel2.add(Box.createRigidArea(new Dimension(15,0)));
		
		// The range is 0 to 100; the progress bar's model clamps values outside it.
		myBar = new JProgressBar(0, 100);
		myBar.setPreferredSize(new Dimension(250,40));
		myBar.setStringPainted(true);
		myBar.setValue(0);  		
		spPanel2.add(myBar);  
		
		spPanel2.add(Box.createRigidArea(new Dimension(15,0)));
		
		spPanel.add(spPanel2); 

		setContentPane(spPanel);
		
		pack();		
	}

	/**
	 * Method addContent.
	 */
	protected void addContent() {
		
	}	
	
	/**
	 * Sets progress bar value.
	 * @param aValue int
	 */
	public void setValue(int aValue) {
		myBar.setValue(aValue);
	}	
	
	/**
	 * Presents label and updates window.
	 * @param aMessage
	 */
	public void setText(String aMessage) {
		myTextLabel.setText(aMessage);
	}	

	/**
	 * Method processEvent. Event type 2 updates the message and the bar value,
	 * event type 3 hides the window.
	 * @see baseapp.control.ProgressListener#processEvent(int, String, int)
	 */
	public void processEvent(int eventType,String aMessage,int aValue) {
		// Any other event type is ignored. PROCESS_END only hides the window and does not dispose it.
		if (eventType == PROCESS_UPDATE) {
			
			setText(aMessage);
			setValue(aValue);
		
			
		}else if (eventType == PROCESS_END) {
			this.setVisible(false);
		}
	}	
}
