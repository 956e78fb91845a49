/*
 * Runs the ConfigurationEdit request through T3Fixture, whose openWindow does not show the
 * parameter window but passes it to onOpen. onOpen then fills its fields by position and presses
 * accept or close. After accepting, the test checks the stored user, password and Modulex flag,
 * the reloaded colour table and the new container-id pattern. A second edit shows that closing the
 * window keeps the stored values.
 */
package valberex.control;

import static org.junit.jupiter.api.Assertions.*;
import static valberex.T3Fixture.click;
import static valberex.T3Fixture.find;

import baseapp.control.ActionRequest;

import valberex.T3Fixture;
import valberex.model.Color;
import valberex.model.ColorTable;
import valberex.model.ConfigurationManager;
import valberex.model.StorageContainer;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * J23: editar la configuración (usuario y contraseña del catálogo, colores Modulex y patrón de los
 * contenedores); cerrar la ventana no guarda nada.
 */
class ConfigurationEditTest {

	/** La petición que arma CatalogPanelHandler. */
	private static ActionRequest edit(T3Fixture ui) {
		ActionRequest anAction = new ActionRequest("ConfigurationEdit");
		// Names the parameter window that the window factory builds for this request.
		anAction.setParameterWindow("ConfigurationParamWindow");
		// The current editable values prefill the window, which is why the second edit sees the
		// saved user.
		anAction.setParameterWindowParam(ConfigurationManager.instance().getEditableValues());
		// Going through ui rather than the manager lets T3Fixture.openWindow intercept the window.
		ui.processActionRequest(anAction);
		return anAction;
	}

	@Test
	void j23SavesTheEditedValuesAndClosingKeepsThem() throws Exception {
		T3Fixture ui = new T3Fixture();
		// A Modulex colour stays out of the table after reload while INCLUDE_MX_COLORS is FALSE.
		Color.save(new Color("99", "Mx White"));
		ConfigurationManager.instance().save("INCLUDE_MX_COLORS", "FALSE");
		ColorTable.instance().reload();
		assertNull(ColorTable.instance().findColorNamed("Mx White"));
		// Under the pattern in force before the edit, "A-001" is a valid container id.
		assertTrue(StorageContainer.validateId("A-001"));

		ui.onOpen = w -> {
			// Fields are found by position: text fields 0, 1 and 2 are user, password and
			// container pattern; checkbox 0 is the Modulex colour option.
			find(w, JTextField.class, 0).setText("juan");
			find(w, JTextField.class, 1).setText("secreto");
			// La contraseña no se muestra
			assertTrue(find(w, JTextField.class, 1) instanceof JPasswordField);
			// Two capitals then a digit: "AB1" matches and "A-001" no longer does, as checked
			// after accepting.
			find(w, JTextField.class, 2).setText("[A-Z]{2}\\d");
			assertFalse(find(w, JCheckBox.class, 0).isSelected());
			find(w, JCheckBox.class, 0).setSelected(true);
			// click returns false when the button is missing or disabled.
			assertTrue(click(w, "AcceptOptions"));
		};
		assertEquals(ActionRequest.ACTION_SUCCESS, edit(ui).getReturnCode());
		ConfigurationManager aConfiguration = ConfigurationManager.instance();
		assertEquals("juan secreto TRUE", aConfiguration.get("BRICKLINK_ID") + " "
				+ aConfiguration.get("BRICKLINK_PASS") + " " + aConfiguration.get("INCLUDE_MX_COLORS"));
		// Accepting with the option on reloads the colours, so the Modulex colour is now found.
		assertNotNull(ColorTable.instance().findColorNamed("Mx White"));
		assertTrue(StorageContainer.validateId("AB1"));
		assertFalse(StorageContainer.validateId("A-001"));

		ui.onOpen = w -> {
			assertEquals("juan", find(w, JTextField.class, 0).getText());
			find(w, JTextField.class, 0).setText("otro");
			assertTrue(click(w, "CloseWindow"));
		};
		// Closing cancels the request, and the changed user is not stored.
		assertEquals(ActionRequest.ACTION_CANCELLED, edit(ui).getReturnCode());
		assertEquals("juan", aConfiguration.get("BRICKLINK_ID"));
	}
}
