/*
 * Shows a vertical Swing panel with five rows of catalog counts above a row of three icon buttons.
 * The buttons send their action commands to a CatalogPanelHandler built in the constructor and
 * chained to the caller's handler. The count labels start empty and are filled only after
 * setCatalog supplies a Catalog, which calls updateCatalogInfo. Later calls to updateCatalogInfo
 * refresh the counts from the same catalog.
 */
package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.util.ResourceManager;
import baseapp.view.panel.AppPanel;

import valberex.control.UIHandler.CatalogPanelHandler;
import valberex.model.Catalog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class CatalogPanel extends AppPanel {
	private static final long serialVersionUID = 1L;
	private JLabel[] textLabels;
	private Catalog myCatalog;

	public CatalogPanel( UIHandler aHandler ) {
		// This array must exist before buildDataSection runs, because that method fills it. Its
		// length of five must match the tags array there.
		textLabels = new JLabel[5];

		// The handler is created before buildButtonSection, which registers myEventHandler as each
		// button's listener.
		myEventHandler = new CatalogPanelHandler(this);
		myEventHandler.setNextHandler(aHandler);

		// BoxLayout: Obligamos a disponer los objetos añadidos verticalmente
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		// Rows are added in this order, so the data rows sit above the buttons in the page-axis
		// box.
		buildDataSection();
		add(buildButtonSection());
		setMinimumSize(new Dimension(180, 190));

		// Borde general con título
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
		TitledBorder title = BorderFactory.createTitledBorder(border, " Catálogo ");
		title.setTitleColor(Color.BLUE);
		setBorder(title);
	}

	/**
	 * Crea una fila de botones de comandos
	 * 
	 * @return Panel con los botones
	 */
	private Component buildButtonSection() {
		JPanel aPanel = new JPanel();
		JButton button;

		aPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

		// Catalog update button
		button = new JButton(ResourceManager.instance().getIconResource("Update.png"));
		button.setPreferredSize(new Dimension(36, 36));
		// This string is what the handler receives to tell the buttons apart. The other two
		// buttons use their own commands.
		button.setActionCommand("CatalogUpdate");
		button.setToolTipText("Actualizar los datos del catálogo (requiere conexión con Bricklink)");
		button.addActionListener(myEventHandler);
		aPanel.add(button);

		// Check inventory button
		button = new JButton(ResourceManager.instance().getIconResource("Check.png"));
		button.setPreferredSize(new Dimension(36, 36));
		button.setActionCommand("InventoryCheckForSet");
		button.setToolTipText("Comprueba la disponibilidad de piezas para construir un set del catálogo");
		button.addActionListener(myEventHandler);
		aPanel.add(button);

		// Configuration edit
		button = new JButton(ResourceManager.instance().getIconResource("ConfigEdit.png"));
		button.setPreferredSize(new Dimension(36, 36));
		button.setActionCommand("ConfigurationEdit");
		button.setToolTipText("Editar parámetros de configuración");
		button.addActionListener(myEventHandler);
		aPanel.add(button);

		aPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		aPanel.setPreferredSize(new Dimension(90, 50));

		return aPanel;
	}

	/**
	 * Crea una fila con una etiqueta para los datos, y otra inicialmente vacía que se rellena cuando
	 * se pone el catálogo
	 */
	private void buildDataSection() {
		JLabel aLabel;
		JPanel hPanel;
		String[] tags = { "Colores:", "Categorías:", "Piezas:", "Minifigs:", "Sets:" };

		// The tags and textLabels arrays share indices, so row i pairs tags[i] with textLabels[i].
		for( int i = 0; i < textLabels.length; i++ ) {

			hPanel = new JPanel();
			hPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 10, 0));

			// Data description
			aLabel = new JLabel(tags[i]);
			aLabel.setPreferredSize(new Dimension(90, 25));
			aLabel.setForeground(Color.BLUE);
			hPanel.add(aLabel);

			// Data value
			textLabels[i] = new JLabel("");
			textLabels[i].setPreferredSize(new Dimension(60, 25));
			textLabels[i].setForeground(Color.BLACK);
			textLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);
			hPanel.add(textLabels[i]);

			add(hPanel);
		}

		setAlignmentX(Component.CENTER_ALIGNMENT);
		// This size applies to the whole panel, not to one row.
		setPreferredSize(new Dimension(150, 140));
	}

	/**
	 * Pone el catálogo y presenta la información relativa al mismo
	 * 
	 * @param aCatalog Catálogo
	 */
	public void setCatalog( Catalog aCatalog ) {
		myCatalog = aCatalog;
		updateCatalogInfo();
	}

	/**
	 * Actualiza la información del catálogo leyendo los registros de las tablas básicas
	 */
	public void updateCatalogInfo() {
		// Before setCatalog has been called this does nothing, so the labels keep their empty
		// text.
		if( myCatalog != null ) {
			Properties data = myCatalog.getInfo();
			// The label indices follow the tag order: 0 Colores, 1 Categorías, 2 Piezas, 3
			// Minifigs, 4 Sets. A missing property is shown as "0".
			textLabels[1].setText(data.getProperty("Categories", "0"));
			textLabels[0].setText(data.getProperty("Colours", "0"));
			textLabels[3].setText(data.getProperty("Minifigs", "0"));
			textLabels[2].setText(data.getProperty("Parts", "0"));
			textLabels[4].setText(data.getProperty("Sets", "0"));
		}
	}
}
