/*
 * Maps MISSETS rows to Set objects and back, and sums MISITEMS quantities per set. getAll first
 * loads a map from set id to category name. It then builds each Set through newSetFromRs, which
 * runs getCounts as a separate query for every row while the outer result set stays open. saveNew
 * copies the generated ID_SET back into the Set, and save, delete, getCounts and
 * saveSelectionStatus use that id as their key. SELECCIONADO holds '0' or '1', and getListCounts
 * uses that flag as an offset into its result array.
 */
package valberex.db;

import valberex.model.ValberexAppException;
import valberex.model.Set;
import valberex.model.SetList;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;

public class SetDAO extends AbstractDAO {

	public SetDAO(Connection aConn) {
		super(aConn);
		tableName = "MISSETS";
	}
	
	public void delete(Set aSet) throws ValberexAppException {
	
		String myStatement = "delete from MISSETS where ID_SET = ?";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ps.setObject(1,  aSet.getSetId(), java.sql.Types.INTEGER);
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al borrar el set " + aSet.getName(), "SetDAO:delete");
		}
	}
	
	public void getAll(SetList setList) throws ValberexAppException {
		
		// The category map is read before the main query, so if it fails nothing is added to
		// setList.
		Hashtable<Integer, String> categories = getCategoryInfo();
		String myStatement = "select * from MISSETS order by NOMBRE";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Set aSet = newSetFromRs(rs);
				// A set with no matching catalogue code gets a null category name.
				aSet.setCategoryName(categories.get(aSet.getSetId()));
				// Sets are appended in NOMBRE order, and setList is not cleared first. A failure
				// part way through leaves the sets read so far in the list.
				setList.add(aSet);
			}
			
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al recuperar todos los sets", "SetDAO:getAll");
		}

	}
	
	public void save(Set aSet) throws ValberexAppException {

		String myStatement = "update MISSETS set CODIGO = ?, NOMBRE = ?, CANTIDAD = ? where ID_SET = ?";
		
		// This check runs before any statement is prepared, so a null Set gives the
		// invalid-parameter exception.
		if (aSet == null) throw ValberexAppException.newInvalidParamException("SetDAO:save");
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ps.setObject(1, aSet.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(2, aSet.getName(), java.sql.Types.VARCHAR);
			ps.setObject(3, aSet.getQuantity(), java.sql.Types.INTEGER);
			ps.setObject(4, aSet.getSetId(), java.sql.Types.INTEGER);
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al grabar el Set " + aSet.getName(), "SetDAO:save");
		}
	}
	
	public void resetSelectionStatus() throws ValberexAppException {
		
		// Every row is set to '1', which saveSelectionStatus writes for a selected set.
		try (PreparedStatement ps = myConn.prepareStatement("Update missets set seleccionado = '1'");) {
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al guardar el estado de la selección", "SetDAO:resetSelectionStatus");
		}			
	}
	
	public void saveSelectionStatus(Set aSet) throws ValberexAppException {
		
		String status = "0";
		
		try (PreparedStatement ps = myConn.prepareStatement("Update missets set seleccionado = ? where id_set = ?");) {
			if (aSet.isSelected())
				status = "1";
			ps.setObject(1, status, java.sql.Types.CHAR);
			ps.setObject(2, aSet.getSetId(), java.sql.Types.INTEGER);
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al guardar el estado de la selección", "SetDAO:saveSelectionStatus");
		}			
	}
	
	public void saveNew(Set aSet) throws ValberexAppException {
	
		String myStatement = "insert into MISSETS (CODIGO, NOMBRE, CANTIDAD) values (?,?,?)";
		
		String setName = aSet.getName();
		// The name is truncated in the caller's Set as well as in the row. A 45-character name
		// keeps only its first 40 characters.
		if (setName.length() > 40) {
			aSet.setName(setName.substring(0, 40));
		}
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement, Statement.RETURN_GENERATED_KEYS);) {
			ps.setObject(1, aSet.getCode(), java.sql.Types.VARCHAR);
			ps.setObject(2, aSet.getName(), java.sql.Types.VARCHAR);
			ps.setObject(3, aSet.getQuantity(), java.sql.Types.INTEGER);
			
			// The id is read only when a row was inserted. The first generated-key column is taken
			// as ID_SET.
			if (ps.executeUpdate() != 0) {
				  ResultSet rSet = ps.getGeneratedKeys();
				  if (rSet.next()) aSet.setSetId(rSet.getInt(1)); //ID_SET es la primer columna!
				  rSet.close(); 
			}

		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al grabar el Set " + aSet.getName(), "SetDAO:saveNew");
		}
	}
	
	public HashMap<String, Integer> getListCounts() {
		// Layout is index = 3 * SELECCIONADO + k, where k is 0 for sets, 1 for "P" items and 2 for
		// other item types. Indices 0 to 2 hold non-selected totals and 3 to 5 hold selected
		// totals. For example, selected sets summing to 5 put 5 in results[3].
		int[] results = new int[6];
		HashMap<String, Integer> res = new HashMap<String, Integer>(9, 1.0f);
		String myStatement1 = "select SUM(cantidad) as TOTAL, SELECCIONADO from missets group by seleccionado";
		String myStatement2 = "select SUM(misitems.cantidad) as TOTAL, TIPOITEM, SELECCIONADO from misitems, missets where misitems.id_set = missets.id_set group by SELECCIONADO, TIPOITEM";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement1);) {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// A flag other than 0 or 1 indexes outside the array. The catch then prints the
				// error, stops that query, and leaves the remaining counts at 0.
				int isSelected = rs.getInt("SELECCIONADO");
				results[3 * isSelected] = rs.getInt("TOTAL");
			}
		} catch (Exception e) {
		  System.out.println(e.toString());
		}
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement2);) {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				int isSelected = rs.getInt("SELECCIONADO");
				String itemType = rs.getString("TIPOITEM");
				// The grouping yields at most one "P" row per flag, so plain assignment is enough.
				// Other types share slot 2, so they are added: type totals of 3 and 4 give 7.
				if (itemType.equals("P"))
					results[1 + 3 * isSelected] = rs.getInt("TOTAL");
				else 
					results[2 + 3 * isSelected] += rs.getInt("TOTAL");
			}
		} catch (Exception e) {
          System.out.println(e.toString());
		}
		
		// Each total is the non-selected count plus the selected count, so if a query failed its
		// counts show as 0 instead of an error.
		res.put("TOTAL_SETS", results[0] + results[3]);
		res.put("TOTAL_PARTS", results[1] + results[4]);
		res.put("TOTAL_MINIFIGS", results[2] + results[5]);
		res.put("NON_SELECTED_SETS", results[0]);
		res.put("NON_SELECTED_PARTS", results[1]);
		res.put("NON_SELECTED_MINIFIGS", results[2]);
		res.put("SELECTED_SETS", results[3]);
		res.put("SELECTED_PARTS", results[4]);
		res.put("SELECTED_MINIFIGS", results[5]);
		
		return res;
	}
	
	public void getCounts(Set aSet) throws ValberexAppException {
		
		// The grouping yields one subtotal per type and EXTRA pair for this set.
		String myStatement = "select TIPOITEM, EXTRA, sum(CANTIDAD) as SUBTOTAL from MISITEMS where ID_SET = ? group by ID_SET, TIPOITEM, EXTRA";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ps.setObject(1, aSet.getSetId(), java.sql.Types.INTEGER);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Only the first character of TIPOITEM is passed on. An EXTRA of exactly "1"
				// counts as extra, any other value does not, and a null EXTRA throws inside the
				// try and becomes the counts error.
				aSet.setCount(rs.getString("TIPOITEM").charAt(0), rs.getString("EXTRA").equals("1"), rs.getInt("SUBTOTAL"));
			}
			
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al obtener las cuentas del set " + aSet.getName(), "SetDAO:getCounts");
		}
		
	}
	
	
	private Hashtable<Integer, String> getCategoryInfo() throws ValberexAppException {
		
		Hashtable<Integer, String> result = new Hashtable<Integer, String>(10);
		// The query joins each set's code to an item code and that item's category to a category
		// code. If one id matches several rows, the last row read wins. A null category name makes
		// Hashtable.put throw, which becomes the category error.
		String myStatement = "select missets.id_set, categorias.nombre from categorias, items, missets where missets.codigo = items.codigo and items.categoria = categorias.codigo";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				result.put(rs.getInt("ID_SET"), rs.getString("NOMBRE"));
			}
			
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error la leer la tabla de categorías", "SetDAO:getCategoryInfo");
		}
		
		return result;
		
	}
	
	/**
	 * The columns are read first, because getCounts keys its query on the id already set on aSet.
	 */
	private Set newSetFromRs(ResultSet rs) throws Exception {
		Set aSet = new Set();
		
		aSet.setSetId(rs.getInt("ID_SET"));
		aSet.setCode(rs.getString("CODIGO"));
		aSet.setName(rs.getString("NOMBRE"));
		aSet.setQuantity(rs.getInt("CANTIDAD"));
		getCounts(aSet);
		
		return aSet;
	}
	
}
