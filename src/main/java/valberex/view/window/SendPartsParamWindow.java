/*
 * Collects the options for sending inventory parts to a set: a quantity spinner, a destination set
 * picker and the inherited default checkbox. The constructor chains a ParamWindowHandler to the
 * caller's handler. setResultValues or setParamValues(Object) can replace the spinner's upper
 * bound with the stock count. loadParamValues copies the chosen set id and quantity into the
 * request. The default destination is read from and saved to the PARTS_DEST_SET configuration key,
 * which PartExportParamWindow also uses.
 */
package valberex.view.window;

import baseapp.control.ActionRequest;
import baseapp.control.UIHandler.ParamWindowHandler;
import baseapp.control.UIHandler.UIHandler;
import baseapp.view.window.ParamsWindow;

import valberex.model.ValberexAppException;
import valberex.model.ConfigurationManager;
import valberex.model.Set;
import valberex.view.panel.SetParamPanel;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Ventana que recoge las opciones de envío de piezas de inventario a un set.
 */
public class SendPartsParamWindow  extends ParamsWindow{
	private static final long serialVersionUID = 1L;
	
	private JSpinner spinQuantity;	
    private SetParamPanel mySetPanel;

	public SendPartsParamWindow(UIHandler aHandler) {
		mySize = new Dimension(340, 205);	
		myEventHandler = new ParamWindowHandler(this);
		myEventHandler.setNextHandler(aHandler);
		myTitle = "Selección de valores";
		
		initialize();
		setResizable(false);
	}
	
	@Override
	protected JPanel buildUpperPanel(UIHandler anEventHandler) {
		JPanel aPanel;
		JLabel aLabel;
		JPanel resPanel;
		
		resPanel = new JPanel();
		resPanel = new JPanel();
		resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.PAGE_AXIS));
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.LINE_AXIS));
		aLabel = new JLabel("Número de piezas a enviar:");
		aLabel.setForeground(Color.BLUE);
		aPanel.add(aLabel);
		aPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		
		// Until a caller supplies a stock maximum, the quantity starts at 1 and ranges from 1 to
		// 100 in steps of 1.
		spinQuantity = new JSpinner(new SpinnerNumberModel(1, 1, 100, 1));
		spinQuantity.setAlignmentX(LEFT_ALIGNMENT);
		spinQuantity.setPreferredSize(new Dimension(20, 25));
		aPanel.add(spinQuantity);		
		aPanel.setAlignmentX(LEFT_ALIGNMENT);
		
		resPanel.add(aPanel);
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Selección de set de destino
		mySetPanel = new SetParamPanel(anEventHandler);
		resPanel.add(mySetPanel);
		
		resPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Checkbox para uso por defecto de los valores
		chUseAsDefault = new JCheckBox("Establecer como valor por defecto.");
		chUseAsDefault.setAlignmentX(LEFT_ALIGNMENT);
		resPanel.add(chUseAsDefault);

		return resPanel;
	}
	
	public int getSelectedQuantity(){
		// Every model given to this spinner is a SpinnerNumberModel built from int values, so its
		// value is an Integer and the cast unboxes it.
		return (int) spinQuantity.getValue();
	}
	
	/**
	 * El objeto value1 es el máximo se cantidad en inventario que se puede indicar.
	 * El objeto value2 es el set de destino por defecto.
	 */
	public void setResultValues(Object value1, Object value2, Object value3) {
		// A new model resets the value to 1 and bounds it by the stock count, so value1 = 7 allows
		// 1 to 7. value1 must be at least 1, because SpinnerNumberModel rejects a maximum below
		// its initial value. A null keeps the current model.
		if (value1 != null)
			spinQuantity.setModel(new SpinnerNumberModel(1, 1, ((Integer)value1).intValue(), 1));
		
		// value2 must be a Set. A null keeps whatever set the panel already selects.
		if (value2 != null)
			mySetPanel.setSelectedSet((Set)value2);
	}
	
	@Override
	public void loadParamValues(ActionRequest anAction) {
		// paramInt1 carries the destination set id and paramInt2 the quantity.
		anAction.setParamInt1(mySetPanel.getSelectedSetId());
		anAction.setParamInt2(getSelectedQuantity());
	}
	
	/**
	 * Applies the same bound change as setResultValues, then resets the destination to the stored
	 * default. If this runs after setResultValues, the set chosen from value2 is replaced.
	 */
	public void setParamValues(Object params){
		if (params != null)
			spinQuantity.setModel(new SpinnerNumberModel(1, 1, ((Integer)params).intValue(), 1));
		setParamValues();
	}
	
	@Override
	public void setParamValues(){
		mySetPanel.setSelectedSet(ConfigurationManager.instance().getDefaultSet());
	}
	
	@Override
	public void saveAsDefault() {
		ConfigurationManager myConfManager = ConfigurationManager.instance();

		try {
			// The id is saved as decimal text, so set 42 is stored as "42". A failure is shown in
			// an error dialog and not rethrown.
			myConfManager.save("PARTS_DEST_SET", "" + mySetPanel.getSelectedSetId());
		} catch (ValberexAppException exc) {
			JOptionPane.showMessageDialog(this, exc.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
