package baseapp.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.UIHandler;
import baseapp.control.UIHandler.YesNoParamWindowHandler;
import baseapp.view.panel.YesNoButtonsPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * This class implements a params window where a text let the user select yes answer or No answer.
 *
 */



public class YesNoParamWindow extends ParamsWindow {
	private static final long serialVersionUID = 1L;

	/** Information Message Label. */
	private JLabel lbMessage;
	
	/** Option Selected*/
	private boolean selectedOption = false;
	
	
	/**
	 * 
	 * YesNoParamWindow main constructor.
	 * 
	 */	

	public YesNoParamWindow(UIHandler aHandler) {
		// ParamsWindow's constructor does not call initialize(), so the size, handler and title
		// can be set first.
		super();
		this.mySize = new Dimension(250, 90);
		
		// The window gets its own handler, with aHandler set as that handler's next handler.
		this.myEventHandler = new YesNoParamWindowHandler(this);
		this.myEventHandler.setNextHandler(aHandler);
		
		this.myTitle = "";
		
		// Must come after myEventHandler is set, because addContent passes it to the Yes/No
		// buttons.
		initialize();
		setResizable(false);
		
		
	}

	/**
	 * 
	 * addContent implementation method.
	 * 
	 */	
	
	
	@Override
	protected void addContent() {
		
		JPanel centralArea = new JPanel();
		
		
		// Two rows, the message above the buttons; ParamsWindow's layout is not used.
		centralArea.setLayout(new GridLayout(2,1,10,15));
		
		//Label for message.
		lbMessage = new JLabel();

		lbMessage.setForeground(Color.BLUE);
		lbMessage.setAlignmentX((float) .5);
		lbMessage.setHorizontalAlignment(JLabel.CENTER);
		lbMessage.setPreferredSize(new Dimension(180,25));
		
		centralArea.add(lbMessage);		
		
		
		// Add Panel for Yes and No Buttons
		centralArea.add(new YesNoButtonsPanel(this.myEventHandler));		

		
		setContentPane(centralArea);
	}

	public void setOption(boolean anOption){
		this.selectedOption = anOption;		
	}
	
	public boolean getOption(){
		return this.selectedOption;		
	}
	
	public void loadParamValues(ActionRequest anAction) {
		// The chosen answer is handed on as param2.
		anAction.setParam2(selectedOption);		
	}
	
	public void setParamValues() {
		setParamValues("Mensaje de prueba");		
	}	

	public void setParamValues(Object myMessage) {
		// myMessage must be a String or this throws ClassCastException; lbMessage exists only
		// after initialize().
		this.lbMessage.setText((String) myMessage);		
	}	
	
}
