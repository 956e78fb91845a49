/*
 * Verification (J11) and catalog check (J13) tests drive `ui.processActionRequest` through a
 * shared `T3Fixture`. Each window the request opens is handled by the lambda in `ui.onOpen`, which
 * clicks buttons and asserts along the way. The test then checks the saved set quantities and the
 * messages collected in `ui.messages`. Both tests rely on `start()` having made Fuente the only
 * set tagged with the parts-source tag, so it is where missing parts are drawn from.
 */
package valberex.control;

import static org.junit.jupiter.api.Assertions.*;
import static valberex.T3Fixture.click;
import static valberex.T3Fixture.find;
import static valberex.T3Fixture.popup;
import static valberex.T3Fixture.row;

import baseapp.control.ActionRequest;
import baseapp.view.window.YesNoParamWindow;

import valberex.T3Fixture;
import valberex.model.CatalogItem;
import valberex.model.Category;
import valberex.model.ConfigurationManager;
import valberex.model.Inventory;
import valberex.model.Item;
import valberex.model.Set;
import valberex.model.Tag;
import valberex.view.window.SetCheckWindow;
import valberex.view.window.SetParamWindow;
import valberex.view.window.SetVerificationWindow;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J11: verificar un set contra su inventario del catálogo (con o sin piezas extra) y arreglarlo con
 * los botones y el menú de la ventana de verificación. J13: comprobar si un set del catálogo se
 * puede montar con las piezas de los sets etiquetados.
 */
class SetVerificationTest {
	static T3Fixture ui;
	static Set fuente;
	static Tag piezas;
	static String search;

	@BeforeAll
	static void start() throws Exception {
		// Fuente holds 3001 ×10, 3003 ×1, 3008 ×2 and 3014 ×5; these are the stocks that J11
		// drains and J13 counts.
		ui = new T3Fixture("3001", "3002", "3003", "3005", "3007", "3008", "3009", "3010", "3011", "3012", "3014", "3015");
		fuente = ui.addSet("F-1", "Fuente", "3001", 10, "3003", 1, "3008", 2, "3014", 5);
		piezas = new Tag("Piezas");
		Tag.save(piezas);
		Inventory.instance().getTagList().add(piezas);
		fuente.addTag(piezas);
		// The setting stores the tag id, which links parts sourcing to Fuente through its `Piezas`
		// tag.
		ConfigurationManager.instance().save("PARTS_SOURCE_TAG", "" + piezas.getId());
	}

	/** La petición que arma MainWindowHandler para el set seleccionado. */
	private static ActionRequest verify(Set aSet) {
		ActionRequest anAction = new ActionRequest("InventoryVerifySet");
		anAction.setParam1(aSet);
		anAction.setResultWindow("SetVerificationWindow");
		anAction.setParameterWindow("YesNoParamWindow");
		// The question shown by `YesNoParamWindow`; answering No verifies without extra parts, and
		// Yes includes them.
		anAction.setParameterWindowParam("¿Incluir piezas extra?");
		ui.processActionRequest(anAction);
		return anAction;
	}

	/**
	 * Joins the set's quantity for each code, in the given order and space separated. For example,
	 * Fuente with "3001 3003 3008" gives "7 0 0" after J11.
	 */
	private static String quantities(Set aSet, String someCodes) {
		StringBuilder sb = new StringBuilder();
		for (String aCode : someCodes.split(" "))
			sb.append(T3Fixture.quantity(aSet, aCode)).append(' ');
		// The trim drops the separator appended after the last quantity.
		return sb.toString().trim();
	}

	private static void press(SetVerificationWindow aWindow, String aCode, String aCommand) {
		// The command name doubles as the failure message, so a menu item that could not be
		// clicked is named in the report.
		assertTrue(click(popup(aWindow, aCode), aCommand), aCommand);
	}

	@Test
	void j11VerifiesASetAndMendsItWithEachButton() throws Exception {
		// Castillo's catalog inventory. The trailing Y marks 3011 as the extra part that only
		// shows when extras are included.
		T3Fixture.inventory("data/sets/S-1000-1.xml", "P 3001 5 4", "P 3003 5 1", "P 3005 5 2", "P 3002 5 2",
				"P 3007 5 1", "P 3008 5 2", "P 3010 5 1", "P 3011 5 1 Y");
		Set castillo = ui.addSet("1000-1", "Castillo", "3001", 1, "3002", 5, "3007", 3, "3009", 2, "3012", 2);
		Set sobrantes = ui.addSet("SOB", "Sobrantes");
		// Parts exported or removed from Castillo land in Sobrantes; at the end it holds 3002 ×3,
		// 3009 ×2 and 3012 ×2.
		ConfigurationManager.instance().save("PARTS_DEST_SET", "" + sobrantes.getSetId());
		// The wanted-list export writes to this file, which is read back further down.
		ui.file = "WL-1000-1.xml";
		ui.messages.clear();
		ui.onOpen = w -> {
			// Any window other than the question and the verification window is accepted with its
			// default options.
			if (w instanceof YesNoParamWindow)
				click(w, "NoPressed");
			else if (!(w instanceof SetVerificationWindow))
				click(w, "AcceptOptions");
			else try {
				SetVerificationWindow v = (SetVerificationWindow) w;
				// Sin extras: 9 líneas, la extra 3011 no aparece; faltan 3001, 3003, 3005, 3008 y 3010
				assertEquals(9, v.getValuesList().size());
				// Nine rows: the seven required non-extra parts plus 3009 and 3012, which Castillo
				// has but the inventory does not require.
				assertEquals(-1, row(v, "3011"));
				assertTrue(click(v, "ItemListExportAsWantedList"));
				String aWantedList = Files.readString(Path.of(ui.file));
				// 3001 is required ×4 and Castillo has 1, so the wanted list asks for 3.
				assertTrue(aWantedList.contains("<ITEMID>3001</ITEMID>\n\t\t<MINQTY>3</MINQTY>"), aWantedList);
				// Splitting on the tag yields one more piece than there are items; the 5 items are
				// the missing 3001, 3003, 3005, 3008 and 3010.
				assertEquals(5, aWantedList.split("<ITEM>").length - 1);
				press(v, "3001", "ItemListImportFromDefault");
				press(v, "3003", "ItemListImportFromOthers");
				// Las cuentas del set siguen a cada ajuste: 2 piezas 3005 más, luego 1 pieza 3010 más
				int aCount = castillo.countTotalParts();
				press(v, "3005", "ItemListAddRequiredToItem");
				assertEquals(aCount + 2, castillo.countTotalParts());
				press(v, "3002", "ItemListExportToDefault");
				press(v, "3009", "ItemListExportToOthers");
				assertEquals(-1, row(v, "3009"));
				// 3007 has 3 against 1 required, so 2 are removed, matching "Eliminadas 2
				// piezas.".
				press(v, "3007", "ItemListDeleteExceedingFromItem");
				// Completar: 3008 llega de Fuente y 3012 va a Sobrantes; ajustar crea la 3010
				assertTrue(click(v, "SetCompleteInventory"));
				assertEquals(-1, row(v, "3012"));
				aCount = castillo.countTotalParts();
				// Adjusting first raises the confirmation recorded in the messages, then creates
				// the one missing 3010.
				assertTrue(click(v, "ItemListAdjustInventory"));
				assertEquals(aCount + 1, castillo.countTotalParts());
				for (Object o : v.getValuesList())
					assertEquals(((Item) o).getRequiredQuantity(), ((Item) o).getQuantity(), ((Item) o).getCode());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
		assertEquals(ActionRequest.ACTION_SUCCESS, verify(castillo).getReturnCode());
		assertEquals("4 2 1 2 1 2 1 0 0", quantities(castillo, "3001 3002 3003 3005 3007 3008 3010 3009 3012"));
		// Fuente gave 3 of its 3001, its only 3003, and both 3008.
		assertEquals("7 0 0", quantities(fuente, "3001 3003 3008"));
		assertEquals("3 2 2", quantities(sobrantes, "3002 3009 3012"));

		// One message per step above, in the order the buttons were pressed.
		assertEquals("[Exportados 5 registros, Importadas 3 piezas., Importada 1 pieza., Añadidas 2 piezas., "
				+ "Exportadas 3 piezas., Exportadas 2 piezas., Eliminadas 2 piezas., Añadidas 0 piezas., ¿Desea "
				+ "ajustar el inventario de Castillo (1000-1)? (Se crearán las piezas que falten y se borrarán las "
				+ "que sobren)]", ui.messages.toString());

		// Con extras la 3011 se pide también
		ArrayList<Item> shown = new ArrayList<Item>();
		ui.onOpen = w -> {
			if (w instanceof YesNoParamWindow)
				click(w, "YesPressed");
			else
				shown.addAll((ArrayList<Item>) ((SetVerificationWindow) w).getValuesList());
		};
		verify(castillo);
		assertTrue(shown.stream().anyMatch(i -> i.getCode().equals("3011") && i.isExtra()
				&& i.getRequiredQuantity() == 1));

		// Un set sin inventario en el catálogo no abre la ventana
		ActionRequest anError = verify(sobrantes);
		// Sobrantes has no catalog inventory, so the request fails after the question and the
		// result window never opens.
		assertEquals(ActionRequest.ACTION_ERROR, anError.getReturnCode());
		assertEquals("No se ha podido obtener el inventario del set", anError.getMessage());
		assertTrue(ui.last() instanceof YesNoParamWindow);
	}

	/** La petición que arma CatalogPanelHandler; en SetParamWindow se busca ese texto y la etiqueta. */
	private static ActionRequest check(String aSearch) {
		search = aSearch;
		ActionRequest anAction = new ActionRequest("InventoryCheckForSet");
		// The handler for `SetParamWindow` types the search text stored in `search` and picks the
		// `Piezas` tag.
		anAction.setParameterWindow("SetParameterWindow");
		anAction.setActionTitle("Seleccionar el set a comprobar");
		anAction.setResultWindow("SetCheckWindow");
		ui.processActionRequest(anAction);
		return anAction;
	}

	@Test
	void j13ChecksACatalogSetAgainstTheTaggedSets() throws Exception {
		Category.save(new Category("1", "Granjas"));
		for (String aCode : new String[] {"2000-1", "2001-1"}) {
			CatalogItem aSet = new CatalogItem(aCode, "Granja " + aCode, 'S');
			aSet.setCategoryCode("1");
			CatalogItem.save(aSet);
		}
		// Only 2000-1 gets an inventory (3014 ×3, 3015 ×2), so checking 2001-1 fails.
		T3Fixture.inventory("data/sets/S-2000-1.xml", "P 3014 5 3", "P 3015 5 2");
		ui.messages.clear();
		StringBuilder shown = new StringBuilder();
		ui.onOpen = w -> {
			if (w instanceof SetParamWindow) {
				find(w, JTextField.class, 0).setText(search);
				click(w, "CatalogTreeSearch");
				find(w, JComboBox.class, 0).setSelectedItem(piezas);
				assertTrue(click(w, "AcceptOptions"));
			} else for (Object o : ((SetCheckWindow) w).getValuesList())
				shown.append(((Item) o).getCode()).append(' ').append(((Item) o).getQuantity()).append('/')
						.append(((Item) o).getRequiredQuantity()).append(';');
		};
		assertEquals(ActionRequest.ACTION_SUCCESS, check("2000").getReturnCode());
		// Each row is code, quantity held by the tagged sets, then required quantity. Fuente has
		// 3014 ×5 and no 3015.
		assertEquals("3014 5/3;3015 0/2;", shown.toString());

		// Un set sin inventario en el catálogo, o ninguno elegido
		assertEquals(ActionRequest.ACTION_ERROR, check("2001-1").getReturnCode());
		// An empty search finds nothing, so no check window opens and the collected rows stay
		// unchanged.
		check("");
		assertEquals("3014 5/3;3015 0/2;", shown.toString());
		assertEquals("[No se ha podido obtener el inventario del set Granja 2001-1 (2001-1), No se han obtenido resultados]",
				ui.messages.toString());
	}
}
