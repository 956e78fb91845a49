/*
 * Reads and writes rows of the CATEGORIAS table through the connection held by AbstractDAO,
 * mapping each row's CODIGO and NOMBRE onto a Category whose code is kept as a decimal string.
 * save looks the code up with getCode and then calls insert or update, so those methods form the
 * write path. Lookup and list methods print any failure and return null or a partial list, while
 * writes and deletions rethrow failures as ValberexAppException. deleteUnused and getAllWithType
 * also read the items table to decide which categories are in use.
 */
package valberex.db;

import valberex.model.ValberexAppException;
import valberex.model.CatalogTree;
import valberex.model.Category;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class CategoryDAO extends AbstractDAO {
	
	/**
	 * The connection comes from the caller and is shared by every method; each statement is closed
	 * after its call, but this class never closes the connection itself.
	 */
	public CategoryDAO(Connection conn) {
		super(conn);
		tableName = "CATEGORIAS";
	}

	public void delete(Category aCategory) throws ValberexAppException {
		String myStatement = "delete from CATEGORIAS where CODIGO = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			// Any exception here, including a code the driver cannot convert to INTEGER, becomes a
			// ValberexAppException that names the category.
			ps.setObject(1, aCategory.getCode(), java.sql.Types.INTEGER );
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al borrar la categoría " + aCategory.getName(), "CategoryDAO:delete");
		}
	}
	
	/**
	 * Removes every category that no row in ITEMS refers to, then compacts the table. A failure in
	 * either step is raised as a ValberexAppException, and compaction runs only after the delete
	 * has succeeded.
	 */
	public void deleteUnused() throws ValberexAppException {
		// The "is not null" filter matters: under SQL NOT IN semantics, a single NULL categoria in
		// the subquery would make the condition unknown for every row and nothing would be
		// deleted.
		String myStatement = "Delete from categorias where codigo not in (select distinct( categoria) from items where categoria is not null)";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.executeUpdate();
		} catch (SQLException e) {
			throw ValberexAppException.newProcessErrorException("Error al borrar datos no usados en tabla de categorías", "CategoryDAO:deleteUnused");
		}
		// Reclaim the space freed by the deleted rows
		try (CallableStatement cs = myConn.prepareCall("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE( 'INVLEGO', 'CATEGORIAS', 1)")) {
			cs.execute();
		} catch (SQLException e) {
			throw ValberexAppException.newProcessErrorException("Error al compactar datos en tabla de categorías","CategoryDAO:deleteUnused");
		}
	}

	public Collection<Category> getAll() {

		// ret stays null if preparing or running the query fails, so callers can receive null
		// rather than an empty list; a failure partway through the loop returns only the rows read
		// so far.
		ArrayList<Category> ret = null;
		String myStatement = "select CODIGO, NOMBRE from CATEGORIAS order by NOMBRE";

		try (PreparedStatement prepStmt = myConn.prepareStatement(myStatement)) {
			ResultSet rs = prepStmt.executeQuery();
			ret = new ArrayList<>();
			while (rs.next()) {
				// CODIGO is read as a generic Number and stored as its decimal text, so a row with
				// code 42 yields "42".
				Number aCode = (Number) rs.getObject("CODIGO");
				Category aCategory = new Category();
				aCategory.setCode(aCode.toString());
				aCategory.setName(rs.getString("NOMBRE"));
				ret.add(aCategory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (ret);
	}
	
	public void save(Category aCategory) throws ValberexAppException {
		// A lookup that fails for any reason also returns null, so save then tries an insert. For
		// a code such as "abc", getCode returns null, and insert's Integer.valueOf throws, which
		// surfaces as a ValberexAppException.
		Category test = getCode(aCategory.getCode());
		if (test == null) {
			insert(aCategory);
		} else {
			// An existing row that equals the given object under Category.equals causes no write
			// at all.
			if( !aCategory.equals(test) ) {
				update(aCategory);
			}
		}
	}
	
	public Category getCode(String CategoryCode) {		
		Category res = null;
		String myStatement = "select CODIGO, NOMBRE from CATEGORIAS where CODIGO = ?";
		try (PreparedStatement prepStmt = myConn.prepareStatement(myStatement)) {
			// A null or non-numeric code throws NumberFormatException before the query runs; the
			// catch prints it and the method returns null.
			prepStmt.setObject(1, Integer.valueOf(CategoryCode), java.sql.Types.INTEGER);
			ResultSet rs = prepStmt.executeQuery();
			if (rs.next()) {
				Number aCode = (Number) rs.getObject("CODIGO");
				res = new Category();
				res.setCode(aCode.toString());
				res.setName(rs.getString("NOMBRE"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (res);
	}
	
	public Category getName(String CategoryName) {		
		Category res = null;
		String myStatement = "select CODIGO, NOMBRE from CATEGORIAS where NOMBRE = ?";
		try (PreparedStatement prepStmt = myConn.prepareStatement(myStatement)) {
			prepStmt.setObject(1, CategoryName, java.sql.Types.VARCHAR);
			ResultSet rs = prepStmt.executeQuery();
			// Only the first matching row is used, and with no ORDER BY it is unspecified which
			// one wins when several categories share a name.
			if (rs.next()) {
				Number aCode = (Number) rs.getObject("CODIGO");
				res = new Category();
				res.setCode(aCode.toString());
				res.setName(rs.getString("NOMBRE"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return (res);
	}
	
	public void insert(Category aCategory) throws ValberexAppException {
		String myStatement = "insert into CATEGORIAS (CODIGO, NOMBRE) values (?,?)";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, Integer.valueOf(aCategory.getCode()), java.sql.Types.INTEGER );
			ps.setObject(2, aCategory.getName(), java.sql.Types.VARCHAR );
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al insertar la categoría " + aCategory.getName(), "CategoryDAO:insert");
		}
	}
	
	public void update(Category aCategory) throws ValberexAppException {
		String myStatement = "update CATEGORIAS set NOMBRE = ? where CODIGO = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, aCategory.getName(), java.sql.Types.VARCHAR );
			// The parameter order follows the SQL text: the name goes to the first placeholder and
			// the code to the WHERE clause.
			ps.setObject(2, Integer.valueOf(aCategory.getCode()), java.sql.Types.INTEGER );
			
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al actualizar la categoría " + aCategory.getName(), "CategoryDAO:update");
		}
	}
	
	public ArrayList<Category> getAllWithType(CatalogTree tree, char aType) {
		ArrayList<Category> ret = null;
		// EXISTS returns each category once, however many items of that type refer to it.
		String myStatement = "select CODIGO, NOMBRE from CATEGORIAS where exists( select * from items where CATEGORIA = CATEGORIAS.CODIGO and TIPO = ?) order by NOMBRE";

		try (PreparedStatement prepStmt = myConn.prepareStatement(myStatement)) {
			// The char is turned into a one-character string, so 'P' is compared with TIPO as "P".
			prepStmt.setObject(1, aType + "");
			ResultSet rs = prepStmt.executeQuery();
			ret = new ArrayList<>();
			while (rs.next()) {
				Number aCode = (Number) rs.getObject("CODIGO");
				Category aCategory = new Category();
				aCategory.setCode(aCode.toString());
				aCategory.setName(rs.getString("NOMBRE"));
				// Every returned category is attached to the same tree passed in.
				aCategory.setParent(tree);
				ret.add(aCategory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (ret);
	}
}
