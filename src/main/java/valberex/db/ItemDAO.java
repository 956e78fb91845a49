/*
 * Reads and writes per-set item quantities in MISITEMS and per-container storage rows in ALMACEN,
 * turning rows into Item objects or flat Object lists. Set items are keyed by set id, type char,
 * code, color code and an extra flag stored as "1" or "0". save picks insert or update from
 * isNewRecord; insert and the loaders clear that flag, so later saves update. Availability totals
 * sum CANTIDAD across sets, optionally only over sets carrying a label in etiquetaset, with -1
 * meaning no label filter. Storage writes go through setItemStorage, which reads existing rows to
 * choose between insert and update and keeps a color-0 row per part as its default container.
 */
package valberex.db;

import valberex.model.ValberexAppException;
import valberex.model.Item;
import valberex.model.ItemList;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ItemDAO extends AbstractDAO{
	/**
	 * Only tableName is set here; every statement below runs on myConn, inherited from
	 * AbstractDAO.
	 */
	public ItemDAO(Connection anExistingConn){
		super(anExistingConn);
		tableName = "MISITEMS";
	}
	
	// Devuelve los items de otros sets iguales al pasado (codigo, color y tipo); con availabilityLabel = -1 no filtra por etiqueta
	
	public void getAvailable(Item anItem, ItemList anItemList, int availabilityLabel) throws ValberexAppException{
		// The labelled query joins etiquetaset so only rows from sets carrying the given label
		// pass; both queries drop the item's own set through id_set != ?, so the list holds copies
		// found in other sets.
		String selectAvailable="select * from etiquetaset, misitems where "+
							   "etiquetaset.id_set = misitems.id_set and "+
							   "codigoitem = ? and codigocolor = ? and tipoitem = ? and misitems.id_set != ? and id_etiqueta = ?";
		
		String selectAvailableFull="select * from misitems where "+
				 				   "codigoitem = ? and codigocolor = ? and tipoitem = ? and misitems.id_set != ?";
		
		String myStatement=selectAvailable;
		// Only -1 switches to the unlabelled query; any other value, 0 included, is bound as a
		// label id.
		if(availabilityLabel == -1){
			myStatement=selectAvailableFull;
		}

		// Closing the statement at the end of try-with-resources also closes the ResultSet it
		// produced.
		try(PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			// Binding follows the placeholder order: code, color, type, own set id, then the
			// label. The unlabelled query has four placeholders, so index 5 is bound only for the
			// labelled one.
			ps.setObject(1, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(2, anItem.getColorCode(), java.sql.Types.INTEGER);
			// The type char is bound as a one-character string, the form TIPOITEM holds; charAt(0)
			// below turns it back into a char.
			ps.setObject(3, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(4, anItem.getSetId(), java.sql.Types.INTEGER);
			if(availabilityLabel != -1){
				ps.setObject(5, availabilityLabel, java.sql.Types.INTEGER);
			}
			ResultSet rs = ps.executeQuery();
			Item resItem;
			while(rs.next()){
				resItem= new Item(rs.getString("CODIGOITEM"),
							      rs.getString("TIPOITEM").charAt(0),
								  rs.getString("CODIGOCOLOR"),
							      rs.getInt("CANTIDAD"));
				// Any exception here, including a null EXTRA or TIPOITEM, is rethrown as a
				// ValberexAppException.
				resItem.setExtra(rs.getString("EXTRA").charAt(0));
				// Marked as already stored, so a later save on it runs update rather than insert.
				resItem.setIsNewRecord(false);
				anItemList.add(resItem);
				// Each result keeps the set it was read from, which differs from anItem's set.
				resItem.setSetId(rs.getInt("ID_SET"));
			}
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al cargar los items disponibles del tipo "+anItem.getCode(),"ItemDAO:getAvailable");
		} 	
	}
	
	/**
	 * The result goes into anItem's quantity instead of being returned. With -1 the total covers
	 * every set through getItemAvailability; otherwise only sets carrying label
	 * sourcePartsCategory are summed. Example: 2 and 3 in two labelled sets plus 4 in an
	 * unlabelled one give 5 with the label and 9 with -1.
	 */
	public void getItemAvailabilityCount(Item anItem, int sourcePartsCategory) throws ValberexAppException{
		String selectAvailability="select SUM(CANTIDAD) AS TOTAL " + 
								  "from etiquetaset, misitems where "+
								  "etiquetaset.id_set = misitems.id_set and "+
								  "codigoitem = ? and codigocolor = ? and tipoitem = ? and id_etiqueta = ?";
		
		String myStatement=selectAvailability;
		if(sourcePartsCategory == -1){
			anItem.setQuantity(getItemAvailability(anItem));
		} else {		
			try(PreparedStatement ps = myConn.prepareStatement(myStatement); ){
				ps.setObject(1, anItem.getCode(), java.sql.Types.VARCHAR);
				ps.setObject(2, anItem.getColorCode(), java.sql.Types.INTEGER);
				ps.setObject(3, ""+anItem.getType(), java.sql.Types.VARCHAR);
				ps.setObject(4, sourcePartsCategory, java.sql.Types.INTEGER);
				ResultSet rs = ps.executeQuery();
				// SUM without GROUP BY yields one row even when nothing matches; its value is then
				// NULL, which getInt reads as 0, so the quantity becomes 0.
				if(rs.next()){
					anItem.setQuantity(rs.getInt("TOTAL"));
				}
			} catch (Exception e) {
				throw ValberexAppException.newProcessErrorException("Error al cargar la disponibilidad del tipo "+anItem.getCode(),"ItemDAO:getAvailabilityCountFor");
			}
		}
	}
	
	// Obtiene el detalle de set (todos los items) y lo carga en el ItemList pasado
	public void getAllItems(ItemList anItemList) throws ValberexAppException{		
		// A set id of 0 selects the combined view: quantities summed per type, code and color
		// across every set whose missets.seleccionado is '1'.
		int aSetId = anItemList.getSetId();
		boolean bSingleSet = true;
		
		String getReducedSetItems = "select tabla1.tipoitem, tabla1.codigoitem, items.nombre as descripcion, codigocolor, colores.nombre as color, tabla1.totalpieza as cantidad " +
									"from (select tipoitem, codigoitem, codigocolor, sum(cantidad) as totalpieza from misitems " + 
										   "where id_set in (select id_set from missets where seleccionado = '1') " +
										   "group by tipoitem, codigoitem, codigocolor ) as tabla1, " +
									"items, colores " +
									"where (tabla1.tipoitem = items.tipo and tabla1.codigoitem = items.codigo) " +
									"and (tabla1.codigocolor = colores.codigo) " +
									"order by tipoitem Desc, descripcion, codigocolor";
		
		// The joins to items and colores fill name and color; a MISITEMS row with no matching
		// entry in either table is left out.
		String selectSingleSetItems = "select tipoitem, codigoitem, items.nombre as descripcion, codigocolor, colores.nombre as color, extra, cantidad "
									+ "from MISITEMS, colores, items " 
									+ "where ID_SET = ? " 
									+ "and codigocolor = colores.codigo "
									+ "and codigoitem = items.codigo "
									+ "and tipoitem = items.tipo "
									+ "order by TIPOITEM DESC, COLOR, DESCRIPCION";
		
		String myStatement=getReducedSetItems;
		if(aSetId != 0){
			bSingleSet = true;
			myStatement=selectSingleSetItems;
		} else {
			bSingleSet = false;
		}

		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			// Only the single-set query has a placeholder to bind.
			if(bSingleSet){
				ps.setObject(1, aSetId, java.sql.Types.INTEGER);
			}
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Item anItem= new Item(	rs.getString("CODIGOITEM"),
										rs.getString("TIPOITEM").charAt(0),
										rs.getString("CODIGOCOLOR"),
										rs.getInt("CANTIDAD"));
				// EXTRA is selected only by the single-set query; the combined rows leave extra as
				// the constructor set it.
				if(bSingleSet){
					anItem.setExtra(rs.getString("EXTRA").charAt(0));
				}
				anItem.setColorName(rs.getString("COLOR"));
				anItem.setName(rs.getString("DESCRIPCION"));
				anItemList.add(anItem);
				// Repeats with the same value on each row; for the combined view the list's id
				// stays 0.
				anItemList.setSetId(aSetId);
				anItem.setIsNewRecord(false);
			}
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al cargar los items del set "+anItemList.getSetId(),"ItemDAO:getAllItems");
		}
	}
	
	// Lee la cantidad desde la tabla. Si bFillData = TRUE -> la carga en el Item pasado y lo devuelve,
	// si bFillData = FALSE -> devuelve un Item nuevo con la cantidad leida (o null si no existe). 
	public Item getOne(Item anItem, boolean bFillData) {
		// Outcomes: with bFillData, anItem itself is returned, changed only when a row matches;
		// without it, a new Item when a row matches or null when none does. A database error is
		// printed and the method returns whatever res holds at that point.
		Item res=null;
		String myStatement="select * from MISITEMS where " + 
							"ID_SET = ? and "+
							"TIPOITEM = ? and " +
							"CODIGOITEM = ? and "+
							"CODIGOCOLOR = ? and "+
							"EXTRA = ?";
		if(bFillData){
			res = anItem;
		}
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, anItem.getSetId(), java.sql.Types.VARCHAR);
			ps.setObject(2, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(4, anItem.getColorCode(), java.sql.Types.INTEGER);
			// EXTRA is written as "1" or "0"; insert, update and delete use the same encoding, so
			// the five-column key matches.
			if(anItem.isExtra()){
				ps.setObject(5, "1", java.sql.Types.VARCHAR);
			} else {
				ps.setObject(5, "0", java.sql.Types.VARCHAR);
			}

			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				if(!bFillData){
					// The copy starts at quantity 0 and gets only code, type, color and set id
					// from anItem; extra is not copied.
					res = new Item(	anItem.getCode(),
									anItem.getType(),
									anItem.getColorCode(), 0);
					res.setSetId(anItem.getSetId());
				}
				res.setQuantity(rs.getInt("CANTIDAD"));
				res.setIsNewRecord(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Depends on isNewRecord: calling save twice on a freshly built item inserts once, then
	 * updates, because insert clears the flag.
	 */
	public void save(Item anItem) throws ValberexAppException{
		if(anItem.isNewRecord()){
			insert(anItem);
		} else {
			update(anItem);
		}
	}
	
	public void insert(Item anItem) throws ValberexAppException{
		String myStatement="insert into MISITEMS ("+"ID_SET" + ", " + 
													"TIPOITEM" + ", " +
													"CODIGOITEM" + ", "+
													"CODIGOCOLOR" + ", "+
													"EXTRA" + ", "+
													"CANTIDAD" + ") values (?,?,?,?,?,?)";

		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){	
			ps.setObject(1, anItem.getSetId(), java.sql.Types.VARCHAR);
			ps.setObject(2, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(4, anItem.getColorCode(), java.sql.Types.INTEGER);
			if(anItem.isExtra()){
				ps.setObject(5, "1", java.sql.Types.VARCHAR);
			} else {
				ps.setObject(5, "0", java.sql.Types.VARCHAR);
			}
			ps.setObject(6, anItem.getQuantity(), java.sql.Types.INTEGER);
			ps.executeUpdate();
			// Cleared only after executeUpdate succeeds; on failure the item stays new, so a
			// retried save inserts again.
			anItem.setIsNewRecord(false);
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al grabar el Item "+anItem.getCode(),"ItemDAO:insert");
		} 	
	}
	
	public void update(Item anItem) throws ValberexAppException{
		// Only CANTIDAD changes. All five key columns must equal the stored row, so after changing
		// set, type, code, color or extra on a loaded item this touches no row and raises no
		// error.
		String myStatement="update MISITEMS set " +
						   "CANTIDAD = ? where " +
						   "ID_SET = ? and "+
						   "TIPOITEM = ? and " +
						   "CODIGOITEM = ? and "+
						   "CODIGOCOLOR = ? and "+
						   "EXTRA = ?";

		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, anItem.getQuantity(), java.sql.Types.INTEGER);
			ps.setObject(2, anItem.getSetId(), java.sql.Types.VARCHAR);
			ps.setObject(3, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(4, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(5, anItem.getColorCode(), java.sql.Types.INTEGER);
			if(anItem.isExtra()){
				ps.setObject(6, "1", java.sql.Types.VARCHAR);
			} else {
				ps.setObject(6, "0", java.sql.Types.VARCHAR);
			}
			ps.executeUpdate();
		} catch (Exception e) {
			throw  ValberexAppException.newProcessErrorException("Error al grabar el Item "+anItem.getCode(),"ItemDAO:update");
		}
	}
	
	public void delete(Item anItem) throws ValberexAppException{
		String myStatement="delete from MISITEMS where "+
						   "ID_SET = ? and "+ 
						   "TIPOITEM = ? and "+
						   "CODIGOITEM = ? and "+
						   "CODIGOCOLOR = ? and "+
						   "EXTRA = ?";
		// A new record was never written, so no statement runs for it.
		if(!anItem.isNewRecord()){
			try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
				ps.setObject(1, anItem.getSetId(), java.sql.Types.VARCHAR);
				ps.setObject(2, ""+anItem.getType(), java.sql.Types.VARCHAR);
				ps.setObject(3, anItem.getCode(), java.sql.Types.VARCHAR);
				ps.setObject(4, anItem.getColorCode(), java.sql.Types.INTEGER);
				if(anItem.isExtra()){
					ps.setObject(5, "1", java.sql.Types.VARCHAR);
				} else {
					ps.setObject(5, "0", java.sql.Types.VARCHAR);
				}
				ps.executeUpdate();
			} catch (Exception e) {
				throw ValberexAppException.newProcessErrorException("Error al borrar el elemento "+anItem.getName(),"ItemDAO:delete");
			}
		}
	}
	
	// Borra TODOS los items guardados como "orphan" (huerfanos - sin sets que los relacionen)
	public void deleteUnused() throws ValberexAppException{
		// Borra los items de tipo "Parte" que no estan usados en ningun Set
		try (PreparedStatement ps = myConn.prepareStatement("Delete from items where tipo='P' and codigo not in " +
				"(select distinct(codigoitem) from misitems where tipoitem='P')");){
			// The subquery reads misitems, so a part stays in items while any set row uses its
			// code, whatever the color.
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al limpiar la tablas ITEMS","ItemDAO:deleteUnused");
		}
		
		// Borra los items de tipo "Minifigura" que no estan agregadas a algun Set
		try (PreparedStatement ps = myConn.prepareStatement("Delete from items where tipo='M' and codigo not in " +
				"(select distinct(codigoitem) from misitems where tipoitem='M')");){
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al limpiar la tablas ITEMS","ItemDAO:deleteUnused");
		}

		// Borra los items de referencia a Sets que no esten en uso
		try (PreparedStatement ps = myConn.prepareStatement("Delete from items where tipo='S' and codigo not in " +
				"(select distinct(codigo) from missets)");) {
			// Set references are kept when missets holds their code, since sets are listed there
			// rather than in misitems.
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al limpiar la tablas ITEMS","ItemDAO:deleteUnused");
		}
		
		// Compacta la tabla ITEMS
		try (CallableStatement cs = myConn.prepareCall("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE( 'INVLEGO', 'ITEMS', 1)");){
			cs.execute();
		} catch (SQLException e) {
			throw ValberexAppException.newProcessErrorException("Error al limpiar la tablas ITEMS","ItemDAO:deleteUnused");
		}
	}
	
	/**
	 * Removes every row of the set in one statement, whatever its type, code or extra; a set with
	 * no rows is not an error.
	 */
	public void deleteSetItems(int aSetId) throws ValberexAppException{
		String myStatement="delete from MISITEMS where " +
					   	   "ID_SET = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, aSetId, java.sql.Types.INTEGER);
			ps.executeUpdate();		
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al borrar los elementos de un set","ItemDAO:deleteSetItems");
		}
	}
	
	/**********************************************************************************
	 * Funciones para analisis
	**********************************************************************************/
	public ArrayList<Object> getItemUsage(Item anItem) throws ValberexAppException{
		// The result is flat: three entries per row (set label, color name, quantity), then one
		// Integer total. Example: rows of 3 and 5 give [setA, colorA, 3, setB, colorB, 5, 8]; no
		// rows give [0].
		ArrayList<Object> res = new ArrayList<Object>(0);
		int total = 0;
		
		// || is SQL string concatenation, building the label as the set name followed by its code
		// in parentheses.
		String myStatement = "select missets.nombre || ' (' || missets.codigo || ')' as nombreset, " +
							 "colores.nombre as nombrecolor, " +
							 "misitems.cantidad" +
							 " from misitems, missets, colores" +
							 " where " + 
							 "tipoitem = ? and " +
							 "codigoitem = ? and " +
							 "misitems.id_set = missets.id_set and " +
							 "misitems.codigocolor = colores.codigo" +
							 " order by " +
							 "nombreset" + ", " +
							 "nombrecolor";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(2, anItem.getCode(), java.sql.Types.VARCHAR);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				res.add(rs.getObject(1));
				res.add(rs.getObject(2));
				res.add(rs.getObject(3));
				total = total + rs.getInt(3);
			}
			res.add(total);
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al leer los datos de uso de un Item","ItemDAO:getItemUsage");
		}
		return res;
	}
	
	/**
	 * DETAIL_COLORS gives pairs of color name and quantity summed per color, filtered on the code
	 * alone; any other value gives pairs of set label and quantity for that code and color. A
	 * total follows the pairs. On a database error the stack trace is printed and the list is
	 * returned as filled so far, without the total.
	 */
	public ArrayList<Object> getItemDetail(Item anItem, int detailType){
		ArrayList<Object> res = new ArrayList<Object>(0);
		int total = 0;

		String itemDetailByColor = 
				"select " +
						"colores.nombre, " + 
						"sum(cantidad) as cantidad " +
						" from misitems, colores" +
				" where " +
						"codigoitem = ? and " + 
						"codigocolor = colores.codigo" +
				" group by " +
						"colores.nombre";
		
		String itemDetailBySet = 
				"select " +
					"nombre || ' (' || codigo || ')' as nombreset, " +
					"misitems.cantidad" +
					" from misitems, missets" +
				" where " +
						"codigoitem = ? and " + 
						"codigocolor = ? and " +
						"misitems.id_set = missets.id_set" +
				" order by " +
						"nombreset";
		
		String myStatement=itemDetailBySet;
		// Only DETAIL_COLORS picks the color query; every other value uses the per-set query,
		// which also binds the color as parameter 2.
		if(detailType == Item.DETAIL_COLORS){
			myStatement=itemDetailByColor;
		} 
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, anItem.getCode(), java.sql.Types.VARCHAR);
			if(detailType != Item.DETAIL_COLORS){
				ps.setObject(2, anItem.getColorCode(), java.sql.Types.INTEGER);
			}
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				res.add(rs.getObject(1));
				res.add(rs.getObject(2));
				// Column 2 is the quantity in both queries, so the same total works for either
				// layout.
				total = total + rs.getInt(2);
			}
			res.add(total);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Returns triples (container, color name, amount) ordered by container, then the item's count
	 * across all sets as the last entry. Example: rows (A1, colorX, 4) and (B2, colorY, 0) with 7
	 * in sets give [A1, colorX, 4, B2, colorY, 0, 7].
	 */
	public ArrayList<Object> getItemStorage(Item anItem) throws ValberexAppException{
		ArrayList<Object> res = new ArrayList<Object>(0);
		// Rows for the item's own color and its color-0 row both qualify; the join on codigocolor
		// = codigo keeps only rows whose color code exists in COLORES.
		String myStatement = "select " 
					+ "CONTENEDOR, " 
					+ "NOMBRE, " 
					+ "CANTIDAD"
					+ " from ALMACEN, COLORES"
					+ " where " 
					+ "tipoitem = ? and "
					+ "codigoitem = ? and ("
					+ "codigocolor = ? or "
					+ "codigocolor = 0) and ("
					+ "codigocolor = codigo" 
					+ ") order by CONTENEDOR";
				
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(2, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getColorCode(), java.sql.Types.INTEGER);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				res.add(rs.getObject(1));
				res.add(rs.getObject(2));
				res.add(rs.getInt(3));
			}
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al leer el almacenamiento del item: " + anItem.getCode(),"ItemDAO:getItemStorage");
		}
		// Runs after the try, so a failure here raises getItemAvailability's own exception, not
		// the storage message.
		res.add(getItemAvailability(anItem));
		return res;	
	}
		
	/**
	 * Counts the item over all sets regardless of extra or labels; SUM over no rows is NULL, which
	 * getInt reads as 0.
	 */
	public int getItemAvailability(Item anItem) throws ValberexAppException{
		int res = 0;
		
		String myStatement = "select sum( CANTIDAD) from misitems" 
							 										  + " where " + 
							 										  "tipoitem = ? and " +
							 										  "codigoitem = ? and " +
							 										  "codigocolor = ?";

		 
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(2, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getColorCode(), java.sql.Types.INTEGER);
			ResultSet rs = ps.executeQuery();
			// The aggregate returns a single row, so the loop assigns once.
			while(rs.next()){
				res = rs.getInt(1);
			}
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al leer la disponibilidad del item: " + anItem.getCode(),"ItemDAO:getItemAvailability");
		}
		return res;
	}
	
//TODO: revisar correctitud de esta funcion
	public int updateItemStorageDefaultContainer(Item anItem, String aContainer) throws ValberexAppException{
		// Returns the number of rows changed: 0 when no color-0 row holds the current default
		// container.
		int res=0;
		
		String myStatement= "update ALMACEN set " + 
							"CONTENEDOR = ? " +
							"where " + 
							"TIPOITEM = ? and " +
							"CODIGOITEM = ? and " +
							"CODIGOCOLOR = ? and " +
							"CONTENEDOR = ?";

		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, aContainer, java.sql.Types.VARCHAR);
			ps.setObject(2, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getCode(), java.sql.Types.VARCHAR);
			// Only the color-0 row, which holds the default container, is moved. It is selected by
			// the container it currently has in the table.
			ps.setObject(4, "0", java.sql.Types.VARCHAR);
			// The current default is read before executeUpdate, so the row is found by its old
			// container while CONTENEDOR takes the new one.
			ps.setObject(5, getItemDefaultStorage(anItem), java.sql.Types.VARCHAR);
			ps.executeUpdate();
			res = ps.getUpdateCount();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al actualizar el contenedor.","ItemDAO:updateItemStorageContainer");
		}
		return res;
	}
	
	public void setItemStorage(Item anItem, String aContainer, int aColorCode, int amount) throws ValberexAppException {
		try{
			// For a part, color 0 means its default container. An empty result from
			// getItemDefaultStorage means no default row exists yet, so one is inserted. When the
			// container is the same, nothing is written. Other items keep an amount in color 0.
			if(aColorCode == 0 && (anItem.getType() == 'P' || amount == 0)){
				// Example: a part with no default and aContainer B2 gets a color-0 row inserted
				// holding B2 with amount 0; a later call with A1 updates that row to A1; a call
				// with A1 again writes nothing.
				String previousContainer = getItemDefaultStorage(anItem);
				if(previousContainer.equals("")){
					insertItemStorage(anItem, aContainer, aColorCode, 0);
				} else if (!previousContainer.equals(aContainer)){
					updateItemStorageDefaultContainer(anItem, aContainer);
				}
				// The Item's own default is set even when nothing was written, keeping it in step
				// with the table.
				anItem.setDefaultStorage(aContainer);
			} else {
				// A stored amount of 0 is returned as 0, not -1, so an existing empty row is
				// updated rather than inserted a second time.
				int aNumber = readItemStorage(anItem, aContainer, aColorCode);
				if(aNumber >= 0){
					updateItemStorage(anItem, aContainer, aColorCode, amount);
				} else {
					insertItemStorage(anItem, aContainer, aColorCode, amount);
				}
			}
		} catch (Exception e) {
			// The catch wraps every failure, including ValberexAppException thrown by the helpers,
			// into one with this method's message.
			throw ValberexAppException.newProcessErrorException("Error al grabar el contenedor de un Item "+anItem.getCode(), "ItemDAO:setItemStorage");
		}
	}
	
	public int insertItemStorage(Item anItem, String aContainer, int aColorCode, int amount) throws ValberexAppException{
		String myStatement= "insert into ALMACEN (" 
						   							+ "TIPOITEM, "
						   							+ "CODIGOITEM, "
						   							+ "CODIGOCOLOR, "
						   							+ "CONTENEDOR, "
						   							+ "CANTIDAD) "
						   							+ "values (?,?,?,?,?)";
		int res=0;
		// A part's color-0 row only marks its default container, so it is always written with
		// amount 0, whatever the caller passes.
		if((anItem.getType() == 'P') && (aColorCode == 0)){
			amount = 0;
		}
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){	
			ps.setObject(1, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(2, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(3, aColorCode, java.sql.Types.INTEGER);
			ps.setObject(4, aContainer, java.sql.Types.VARCHAR);
			ps.setObject(5, amount, java.sql.Types.INTEGER);
			ps.executeUpdate();
			// After executeUpdate this reports the rows written, 1 for a successful insert.
			res = ps.getUpdateCount();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al grabar el Item "+anItem.getCode(),"ItemDAO:insertStorage");
		} 	
		return res;
	}
	
	//TODO: revisar el tema de color y contendor (revisar esta funcion y "getItemStorage"
	public int updateItemStorage(Item anItem, String aContainer, int aColorCode, int amount) throws ValberexAppException{
		String myStatement= "update ALMACEN set " + 
												"CANTIDAD = ? where " + 
												"TIPOITEM = ? and " +
												"CODIGOITEM = ? and " +
												"CODIGOCOLOR = ? and " +
												"CONTENEDOR = ?";
		int res=0;
		// Same rule as insert, so an update cannot give a part's default row a non-zero amount.
		if((anItem.getType() == 'P') && (aColorCode == 0)){
			amount = 0;
		}
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){
			ps.setObject(1, amount, java.sql.Types.INTEGER);
			ps.setObject(2, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(3, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(4, aColorCode, java.sql.Types.INTEGER);
			// The container is part of the match, so this changes an amount in place and never
			// moves it; no matching row returns 0.
			ps.setObject(5, aContainer, java.sql.Types.VARCHAR);
			ps.executeUpdate();
			res = ps.getUpdateCount();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al grabar el Item "+anItem.getCode(),"ItemDAO:updateStorage");
		}
		return res;
	}
	
	// Devuelve la cantidad guardada en el contenedor, o -1 si no hay registro
	public int readItemStorage(Item anItem, String aContainer, int aColorCode) throws ValberexAppException{
		int res= -1;
		String myStatement="select CANTIDAD from ALMACEN where " + 
						   						"TIPOITEM = ? and " +
						   						"CODIGOITEM = ? and " +
						   						"CODIGOCOLOR = ? and " +
						   						"CONTENEDOR = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){	
			ps.setObject(1, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(2, anItem.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(3, aColorCode, java.sql.Types.INTEGER);
			ps.setObject(4, aContainer, java.sql.Types.VARCHAR);
			ResultSet rs = ps.executeQuery();
			// If several rows share this key, only the first returned is read.
			if(rs.next()){
				res = rs.getInt("CANTIDAD");
			}
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al leer el Item "+anItem.getCode(),"ItemDAO:readStorage");
		}
		return res;
	}
	
	/**
	 * Reads the container of the item's color-0 row; with no such row res keeps its initial value,
	 * which setItemStorage takes to mean no default exists yet.
	 */
	public String getItemDefaultStorage(Item anItem) throws ValberexAppException{
		String res="";
		String myStatement="select CONTENEDOR from ALMACEN where " + 
						   						"tipoitem = ? and " +
						   						"codigoitem = ? and " +
						   						"codigocolor = 0";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement); ){	
			ps.setObject(1, ""+anItem.getType(), java.sql.Types.VARCHAR);
			ps.setObject(2, anItem.getCode(), java.sql.Types.VARCHAR);
			ResultSet rs = ps.executeQuery();
			// With no ORDER BY, if several color-0 rows exist the container read is whichever row
			// the database returns first.
			if(rs.next()){
				res = rs.getString("CONTENEDOR");
			}
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al obtener almacenamiento por defecto del tipo "+anItem.getCode(),"ItemDAO:getItemDefaultStorage");
		}
		return res;
	}
}
