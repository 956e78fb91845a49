package valberex.view.panel;

import baseapp.control.UIHandler.UIHandler;
import baseapp.view.panel.AppPanel;

import valberex.control.UIHandler.SetSelectionPanelHandler;
import valberex.model.ValberexAppException;
import valberex.model.CatalogItem;
import valberex.model.Inventory;
import valberex.model.Set;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * Panel de seleccion de un Set. Panel partido en dos partes.
 * La de la izquierda con el arbol de sets y categorias para navegar
 * buscando el Set deseado.
 * La de la derecha con la imagen del Set. 
 *
 */
public class SetSelectionPanel extends AppPanel {
	private static final long serialVersionUID = 1L;
	
	// Componentes
	private CatalogTreePanel 	myCatalogTreePanel;
	private ItemImageLabel 	    myImageLabel;
	
	// Constructor
	public SetSelectionPanel(UIHandler aHandler) {
	    super();
	    
	    // Crea el manejador de eventos
	    myEventHandler = new SetSelectionPanelHandler(this);
	    myEventHandler.setNextHandler(aHandler);	    

	    // En un grid de dos paneles iguales
	    this.setLayout(new GridLayout(1,2,10,0));
	    
	    // Panel analizador de arbol de Sets
	    myCatalogTreePanel = new CatalogTreePanel(CatalogTreePanel.SETS, myEventHandler);
	    this.add(myCatalogTreePanel);
	    
	    // Panel con la imagen del Set seleccionado
	    myImageLabel = new ItemImageLabel();
	    myImageLabel.setVerticalAlignment(SwingConstants.CENTER);
	    myImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    myImageLabel.setPreferredSize(new Dimension(200,200));
	    myImageLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	    add(myImageLabel);
	}
	
	// Cambia la imagen que se esta visualizando
	public void changeImageToItem(CatalogItem anItem) {
	    // With no item the label gets an empty path instead of an image path.
	    if (anItem != null) {
	        myImageLabel.setIcon(anItem.getImagePath());
	    } else {
	        myImageLabel.setIcon("");
	    }
	}
	   
	// Obtiene el Set seleccionado
	public Object getSelectedValue() {
	    return myCatalogTreePanel.getSelectedCatalogItem();
	}
	
   // Obtiene el Set seleccionado en formato Set
    public Set getSelectedSet() throws ValberexAppException {
        // The Set constructor may throw ValberexAppException, which goes to the caller unchanged.
        return new Set((CatalogItem)getSelectedValue());
    }

	
	// Main para pruebas locales
	static public void main(String args[]) {
		// Carga la lista de sets
		Inventory myInventory = new Inventory();
		// The return value is ignored; the call is made only for its loading effect.
		myInventory.getSetList();
		
        // Crea el panel de pruebas
    	JFrame f = new JFrame("MyPanel");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        // Instancia el panel de analisis del arbol de Sets, para pruebas
        SetSelectionPanel myPanel = new SetSelectionPanel(null);
        f.getContentPane().add(myPanel);
        f.setSize(500, 300);
        f.setVisible(true);        
	}
}
