/*
 * Base for table-backed data access objects, holding a shared JDBC connection and a table name
 * that count and deleteAll put into their SQL.
 */
package valberex.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public abstract class AbstractDAO {
	
	protected Connection myConn;
	/**
	 * Subclasses must set this in their constructor, after calling super, before count or
	 * deleteAll run.
	 */
	protected String tableName;
	
	public AbstractDAO (Connection conn) {
		this.myConn = conn;
	}

	/**
	 * Returns 0 both for an empty table and when the query fails, since failures are only printed.
	 */
	public int count() {
		int res = 0;
		String myStatement = "Select Count(1) from " + this.tableName;
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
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
	
	public void deleteAll() {
		String baseStatement = "Delete from ";
		String myStatement = baseStatement + this.tableName;
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
