/*
 * A modal help viewer that shows HTML pages in a read-only editor pane, starting at a local index
 * page, and follows activated hyperlinks. Visited addresses go on a stack whose top is the page on
 * show, so Back can return to earlier pages. The constructor sets the title and size before
 * initialize(), which calls addContent to build the pane, the listener and the buttons.
 */
package baseapp.view.window;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Stack;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpDialog extends AppDialog {

	private static final long serialVersionUID = 1L;
	private JEditorPane ivjJEditorPane = null;
	private JButton ivjOkButton = null;
	private JButton ivjBackButton = null;
	
	/**
	 * The top is the page shown. The bottom is the index page, if it loaded.
	 */
	private Stack<String> urlStack = new Stack<String>();
	
	public HelpDialog() {
		super();

		myTitle = "Ayuda";
		
		mySize = new Dimension(650,450);		
		
		initialize();
	}
	
	
	@Override
	protected void addContent() {
		JPanel aPanel = new JPanel();
		BoxLayout aLayout = new BoxLayout(aPanel,BoxLayout.PAGE_AXIS);
		aPanel.setLayout(aLayout);
		// pack() toma este tamaño, no el de 10000x10000 del panel de texto
		aPanel.setPreferredSize(mySize);
		
		ivjJEditorPane = new JEditorPane();
		ivjJEditorPane.setEditable(false);
		ivjJEditorPane.addHyperlinkListener(new HyperlinkListener() {
	      public void hyperlinkUpdate(HyperlinkEvent event) {
	        if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
	          try {
	        	  // The address is pushed before loading, so a link that fails to load still
	        	  // becomes the current entry, and Back leaves it.
	        	  urlStack.push(event.getURL().toString());
	        	  ivjJEditorPane.setPage(event.getURL());
	          } catch(IOException e) {
	        	  ivjJEditorPane.setText("Error: " + e);
	          }
	        }
	      }
		});		
		
		
		JScrollPane ivjTextPane = new JScrollPane(ivjJEditorPane);
		ivjTextPane.setAlignmentX(0.5f);
		
		// This oversized preferred size makes BoxLayout give all spare height to the text, while
		// the button row keeps its own height.
		ivjTextPane.setPreferredSize(new Dimension(10000, 10000));
		aPanel.add(ivjTextPane);	

		JPanel temp = new JPanel();
		temp.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 5));
		
		ivjBackButton = new JButton();
		ivjBackButton.setText("Atrás");
		ivjBackButton.setActionCommand("Back");
		ivjBackButton.addActionListener(this);		
		ivjBackButton.setPreferredSize(new Dimension(100, 25));
		temp.add(ivjBackButton);		
		
		ivjOkButton = new JButton();
		ivjOkButton.setText("Cerrar");
		ivjOkButton.setActionCommand("CloseWindow");
		ivjOkButton.addActionListener(this);		
		ivjOkButton.setPreferredSize(new Dimension(100, 25));
		temp.add(ivjOkButton);		
		temp.setAlignmentX(0.5f);
		        
		aPanel.add(temp);	
		
		// The index page is only pushed once it has been loaded
		try {
			ivjJEditorPane.setPage("file:./help/index.html");
			urlStack.push("file:./help/index.html");
		  } catch(IOException e) {
			  ivjJEditorPane.setText("Error: " + e);
		  }		
		
		setContentPane(aPanel);
	}
	
	
	public void actionPerformed(ActionEvent anAction) {

		String command = anAction.getActionCommand();

		if (command.equals("Back")) {
			// One entry is always kept. Example: with [index, a], Back pops a and reloads index,
			// and a second Back does nothing. If the index failed to load, the stack starts empty.
			if (urlStack.size() > 1) {
				try {
					urlStack.pop();
					ivjJEditorPane.setPage(urlStack.peek());
				}
				catch (IOException e2) {
					ivjJEditorPane.setText("Error: " + e2);
				}
			}
		}else if (command.equals("CloseWindow")) {

			// AppDialog handles this command by disposing the dialog.
			super.actionPerformed(anAction);
		}
	}		
	
	public static void main(String [] args) {
		HelpDialog aWindow = new HelpDialog();
		
		aWindow.setVisible(true);
		
	}	
}
