/*
 * Form for choosing where and how an item is stored: a container code field, two radio buttons
 * picking the general colour or one particular colour, and an amount spinner. Text edits and radio
 * clicks go to an ItemStorageParamPanelHandler, which is chained to the handler passed in. Callers
 * set the particular colour, the spinner limit and the container code, then read back the code,
 * the colour code and the amount. validateEntryInput checks the code with StorageContainer and
 * marks the field red when the check fails.
 */
package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;

import valberex.control.UIHandler.ItemStorageParamPanelHandler;
import valberex.model.StorageContainer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentListener;

public class ItemStorageParamPanel extends JPanel {
	// --------------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	private JTextField myContainerEntry;
	private JRadioButton myDefaultColorOption;
	private JRadioButton myOwnColorOption;
	private ButtonGroup myButtonGroup;
	private JSpinner myAmountSpinner;
	private UIHandler myEventHandler;
	/**
	 * Colour code behind the particular option; getColorCode reports it only while that option is
	 * selected.
	 */
	private int myColorCode = 0;

	// --------------------------------------------------------------------------------------
	// - C O N S T R U C T I O N
	// --------------------------------------------------------------------------------------

	public ItemStorageParamPanel(UIHandler aHandler) {
		myEventHandler = new ItemStorageParamPanelHandler(this);
		myEventHandler.setNextHandler(aHandler);

		setPreferredSize(new Dimension(285, 130));

		SpringLayout myLayout = new SpringLayout();
		setLayout(myLayout);

		JLabel myLabel2 = new JLabel("Contenedor:");
		myLabel2.setPreferredSize(new Dimension(100, 25));
		myLabel2.setForeground(Color.BLUE);
		add(myLabel2);

		myContainerEntry = new JTextField("", 5);
		myContainerEntry.setPreferredSize(new Dimension(50, 25));
		myContainerEntry.setForeground(Color.BLACK);
		myContainerEntry.setHorizontalAlignment(JTextField.RIGHT);
		// The handler is also attached as a DocumentListener, so ItemStorageParamPanelHandler must
		// implement that interface, or this cast throws ClassCastException during construction.
		myContainerEntry.getDocument().addDocumentListener((DocumentListener) myEventHandler);
		add(myContainerEntry);

		myDefaultColorOption = new JRadioButton("General");
		myDefaultColorOption.addActionListener(myEventHandler);
		myDefaultColorOption.setActionCommand("DefaultOptionChecked");
		myDefaultColorOption.setForeground(Color.BLUE);
		// General starts selected, so getColorCode returns 0 until the particular option is
		// picked.
		myDefaultColorOption.setSelected(true);
		myDefaultColorOption.setPreferredSize(new Dimension(100, 25));
		add(myDefaultColorOption);

		myOwnColorOption = new JRadioButton("Particular");
		myOwnColorOption.addActionListener(myEventHandler);
		myOwnColorOption.setActionCommand("OwnColorOptionChecked");
		myOwnColorOption.setForeground(Color.BLUE);
		myOwnColorOption.setPreferredSize(new Dimension(200, 25));
		add(myOwnColorOption);

		myButtonGroup = new ButtonGroup();
		myButtonGroup.add(myDefaultColorOption);
		myButtonGroup.add(myOwnColorOption);

		// The range starts as 0 to 99999 until setSpinnerLimit replaces the model.
		myAmountSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
		myAmountSpinner.setPreferredSize(new Dimension(60, 25));
		add(myAmountSpinner);

		// Posicionamiento
		myLayout.putConstraint(SpringLayout.WEST, myLabel2, 0, SpringLayout.WEST, this);
		myLayout.putConstraint(SpringLayout.NORTH, myLabel2, 20, SpringLayout.NORTH, this);

		myLayout.putConstraint(SpringLayout.WEST, myContainerEntry, 10, SpringLayout.EAST, myLabel2);
		myLayout.putConstraint(SpringLayout.NORTH, myContainerEntry, 20, SpringLayout.NORTH, this);

		myLayout.putConstraint(SpringLayout.WEST, myDefaultColorOption, 0, SpringLayout.WEST, this);
		myLayout.putConstraint(SpringLayout.NORTH, myDefaultColorOption, 10, SpringLayout.SOUTH, myLabel2);

		myLayout.putConstraint(SpringLayout.WEST, myOwnColorOption, 0, SpringLayout.WEST, this);
		myLayout.putConstraint(SpringLayout.NORTH, myOwnColorOption, 10, SpringLayout.SOUTH, myDefaultColorOption);

		// The spinner sits on the particular option's row, 10 px to its right.
		myLayout.putConstraint(SpringLayout.WEST, myAmountSpinner, 10, SpringLayout.EAST, myOwnColorOption);
		myLayout.putConstraint(SpringLayout.NORTH, myAmountSpinner, 10, SpringLayout.SOUTH, myDefaultColorOption);
	}

	// --------------------------------------------------------------------------------------
	// - G E T T E R S - & - S E T T E R S
	// --------------------------------------------------------------------------------------

	public void setColor(String aColorName, int aColorCode) {
		// Naming the colour relabels the second radio button and disables the spinner, without
		// resetting its value; enableSpinner(true) has to be called before it can be used again.
		myOwnColorOption.setText(aColorName);
		myColorCode = aColorCode;
		myAmountSpinner.setEnabled(false);
	}

	public void enableSpinner(boolean anOption) {
		myAmountSpinner.setEnabled(anOption);
		if (!anOption) {
			// Disabling also resets the amount, so getAmount reports 0 while the spinner is off.
			myAmountSpinner.setValue(0);
		}
	}

	public void setSpinnerLimit(int aNumber) {
		// The new model starts at its maximum: setSpinnerLimit(5) shows 5 and allows 0 to 5. Any
		// earlier value is lost, while the spinner's enabled state is kept.
		SpinnerNumberModel aModel = new SpinnerNumberModel(aNumber, 0, aNumber, 1);
		myAmountSpinner.setModel(aModel);
	}

	public String getContainerCode() {
		return myContainerEntry.getText();
	}

	public void setContainerCode(String aCode) {
		myContainerEntry.setText(aCode);
	}

	public int getColorCode() {
		// 0 stands for the general colour; the stored code is returned only while the particular
		// option is selected.
		int res = 0;

		if (myOwnColorOption.isSelected()) {
			res = myColorCode;
		}

		return res;
	}

	// --------------------------------------------------------------------------------------

	public int getAmount() {
		// The cast holds because both spinner models are built from int arguments and so hold
		// Integer values.
		return (Integer) myAmountSpinner.getValue();
	}

	// --------------------------------------------------------------------------------------
	// - M E T H O D S
	// --------------------------------------------------------------------------------------

	public boolean validateEntryInput() {
		// The field's background shows the outcome, white when the code is valid and red when not,
		// and the same result goes back to the caller.
		boolean res = StorageContainer.validateId(myContainerEntry.getText());

		if (res) {
			myContainerEntry.setBackground(Color.WHITE);
		} else {
			myContainerEntry.setBackground(Color.RED);
		}

		return res;
	}

	// --------------------------------------------------------------------------------------
}
