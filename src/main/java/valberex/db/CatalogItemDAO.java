/*
 * Reads and writes rows of the ITEMS table, keyed by a one-character type plus a code, and builds
 * CatalogItem objects from them, linked to categories through the CATEGORIA column. Writes go
 * through save, which looks the item up with getCode and then calls insert or update. The lookup
 * methods print SQL errors and return empty or partial results instead of throwing; delete, insert
 * and update throw ValberexAppException.
 */
package valberex.db;

import valberex.model.ValberexAppException;
import valberex.model.CatalogItem;
import valberex.model.Category;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CatalogItemDAO extends AbstractDAO {

	public CatalogItemDAO(Connection conn) {
		super(conn);
		// Sets the table used by the inherited count and deleteAll.
		this.tableName = "ITEMS";
	}
	
	// Query delete
	
	public void delete(CatalogItem anItem) throws ValberexAppException {
		String myStatement = "delete from ITEMS where TIPO = ? and CODIGO = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			// The char type is turned into a one-character string and bound as CHAR, the same way
			// as in the other TIPO queries here.
			ps.setObject(1, "" + anItem.getType(), java.sql.Types.CHAR);
			ps.setString(2, anItem.getCode());
			ps.executeUpdate();
		}
		catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al borrar el item " + anItem.getName(), 
					"CatalogItemDAO:delete");
		}
	}

	//	Transaction save
	
	public void save(CatalogItem anItem) throws ValberexAppException {
		// getCode returns null on a missing row and also when the query fails, so in either case
		// save tries an insert.
		CatalogItem test = this.getCode(anItem.getType(), anItem.getCode());
		if (test == null) {
			this.insert(anItem);
		}
		else {
			// An item equal to the stored one is left alone; for example, renaming stored item
			// 'P'/"A1" makes the objects differ and triggers an update, while saving it unchanged
			// runs no SQL.
			if (!anItem.equals(test)) {
				this.update(anItem);
			}
		}
	}

	//	Query recovery
	
	public CatalogItem getCode(char anItemType, String aCatalogItemCode) {
		CatalogItem res = null;
		String myStatement = "select CODIGO, NOMBRE, CATEGORIA from ITEMS where TIPO = ? and CODIGO = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, "" + anItemType, java.sql.Types.CHAR);
			ps.setString(2, aCatalogItemCode);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// The type is taken from the argument rather than the row, since the row was
				// selected on that type.
				res = new CatalogItem(rs.getString("CODIGO"), rs.getString("NOMBRE"), anItemType);
				res.setCategoryCode(rs.getString("CATEGORIA"));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public void getCategoryInfo(CatalogItem anItem) {
		String myStatement = "select categorias.codigo, categorias.nombre from categorias, items" +
				" where items.tipo = ? and items.codigo = ?" + 
				" and items.categoria = categorias.codigo";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, "" + anItem.getType(), java.sql.Types.CHAR);
			ps.setObject(2, anItem.getCode(), java.sql.Types.VARCHAR);
			ResultSet rs = ps.executeQuery();
			// If several categories match, the last row read wins; with no match the item keeps
			// its current category fields.
			while (rs.next()) {
				anItem.setCategoryCode(rs.getString("CODIGO"));
				anItem.setCategoryName(rs.getString("NOMBRE"));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getAllForCategoryWithType(Category aCategory, char aType) {
		String myStatement = "select CODIGO, NOMBRE from ITEMS " +
				"where TIPO = ? and CATEGORIA = ? " +
				"order by NOMBRE, CODIGO";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			// Here the type is bound as VARCHAR, unlike the CHAR binding in the other queries.
			ps.setObject(1, "" + aType, java.sql.Types.VARCHAR);
			ps.setString(2, aCategory.getCode());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				//	Si alguna vez se añade el tipo de dato a ítems de catálogo
				//	habrá que sustituir el valor para que se cargue desde la consulta
				CatalogItem anItem = new CatalogItem(rs.getString("CODIGO"), rs.getString("NOMBRE"), aType);
				if (anItem != null) {
					anItem.setCategoryCode(aCategory.getCode());
					// Items are attached straight to the category in name then code order, so this
					// method returns nothing.
					aCategory.addItem(anItem);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getName(CatalogItem anItem) {
		String myStatement = "select nombre from items" +
				" where tipo = ? and codigo = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, "" + anItem.getType(), java.sql.Types.CHAR);
			ps.setObject(2, anItem.getCode(), java.sql.Types.VARCHAR);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// With no matching row the item keeps its current name.
				anItem.setName(rs.getString("NOMBRE"));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<CatalogItem> getAllContaining(char anItemType, String aText) {
		ArrayList<CatalogItem> res = new ArrayList<CatalogItem>(5);
		String myStatement = "select CODIGO, NOMBRE, CATEGORIA from ITEMS " +
				"where TIPO = ? and NOMBRE LIKE ? ORDER by CATEGORIA, NOMBRE, CODIGO";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, "" + anItemType, java.sql.Types.CHAR);
			// The text is wrapped in % wildcards for a substring match, so "tor" finds "Motor";
			// any % or _ inside aText also act as wildcards.
			ps.setString(2, "%" + aText + "%");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Results come ordered by category, then name, then code.
				CatalogItem anItem = new CatalogItem(rs.getString("CODIGO"), rs.getString("NOMBRE"), anItemType);
				anItem.setCategoryCode(rs.getString("CATEGORIA"));
				res.add(anItem);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	//	Updates -- Use 'save' instead
	
	public void insert(CatalogItem aCatalogItem) throws ValberexAppException {
		String myStatement = "insert into ITEMS (TIPO, CODIGO, NOMBRE, CATEGORIA) " +
				"values (?, ?, ?, ?)";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, "" + aCatalogItem.getType(), java.sql.Types.CHAR);
			ps.setString(2, aCatalogItem.getCode());
			ps.setString(3, aCatalogItem.getName());
			ps.setString(4, aCatalogItem.getCategoryCode());
			ps.executeUpdate();
		}
		catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al insertar el item " + aCatalogItem.getName(),
					"CatalogItemDAO:insert");
		}
	}
	
	public void update(CatalogItem aCatalogItem) throws ValberexAppException {
		// The type and code identify the row and are never changed; only name and category are
		// written.
		String myStatement = "update ITEMS set NOMBRE = ?, CATEGORIA = ? " +
				"where TIPO = ? AND CODIGO = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setString(1, aCatalogItem.getName());
			ps.setString(2, aCatalogItem.getCategoryCode());
			ps.setObject(3, "" + aCatalogItem.getType(), java.sql.Types.CHAR);
			ps.setString(4, aCatalogItem.getCode());
			ps.executeUpdate();
		}
		catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al actualizar el item " + aCatalogItem.getName(), 
					"CatalogItemDAO:update");
		}
	}

	/**
	 * Counts only rows of the given type, unlike the inherited count over the whole table.
	 */
	public int countType(char aType) {
		int res = 0;
		String myStatement = "select count(1) from ITEMS where TIPO = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, "" + aType, java.sql.Types.CHAR);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				res = rs.getInt(1);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public ArrayList<CatalogItem> getAllItemsOfType(char aType) {
		ArrayList<CatalogItem> result = null;
		String myStatement = "select CODIGO, NOMBRE from ITEMS " +
				"where TIPO = ? order by CODIGO";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, "" + aType, java.sql.Types.CHAR);
			ResultSet rs = ps.executeQuery();
			// The list is created only after the query runs, so a failure before that returns null
			// rather than an empty list.
			result = new ArrayList<CatalogItem>();
			while (rs.next()) {
				// Category is not read here, so these items carry only code, name and type.
				CatalogItem anItem = new CatalogItem(rs.getString("CODIGO"), rs.getString("NOMBRE"), aType);
				result.add(anItem);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
