/*
 * Maps rows of the COLORES table onto Color objects, keeping each numeric CODIGO as a decimal
 * string and NOMBRE as the name. save looks the code up with getCode and then inserts, updates or
 * does nothing, so getCode's null result drives that choice. Read methods print failures and
 * return null, writes wrap them in ValberexAppException, and deleteUnused handles its two steps
 * differently.
 */
package valberex.db;

import valberex.model.ValberexAppException;
import valberex.model.Color;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class ColorDAO extends AbstractDAO {
	
	public ColorDAO(Connection conn) {
		super(conn);
		tableName = "COLORES";
	}
	
	/**
	 * Returns the number of colour rows deleted; a failing delete escapes as the raw exception,
	 * and compaction runs only after it succeeds.
	 */
	public int deleteUnused() throws Exception{
		int ret = 0;
        // Codes are compared against codigocolor in misitems, so only colours referenced there are
        // kept.
        try (PreparedStatement ps = myConn.prepareStatement("Delete from colores where codigo not in (select distinct( codigocolor) from misitems)")) {
            ret = ps.executeUpdate();
        }

        // Reclaim the space freed by the deleted rows
        try (CallableStatement cs = myConn.prepareCall("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE( 'INVLEGO', 'COLORES', 1)")) {
            cs.execute();
        } catch (SQLException e) {
        	// A compaction failure is only printed, so the delete count is still returned.
        	e.printStackTrace();
        }
        
		return ret;
	}

	public void delete(Color aColor) throws ValberexAppException {
		String myStatement = "delete from COLORES where CODIGO = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			// Any failure, including a code the driver cannot convert to INTEGER, is rethrown as a
			// ValberexAppException naming the colour.
			ps.setObject(1, aColor.getCode(), java.sql.Types.INTEGER );
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al borrar el color " + aColor.getName(), "ColorDAO:delete");
		}
	}

	public Collection<Color> getAll(boolean includeMX) {

		ArrayList<Color> ret = null;
		String myStatement = "select CODIGO, NOMBRE from COLORES";
		// When includeMX is false, names beginning with "Mx" are filtered out by the LIKE pattern;
		// ordering by name applies in both cases.
		if( !includeMX ) {
			myStatement += " where (NOMBRE not like 'Mx%')";
		}
		myStatement += " order by NOMBRE";

		try (PreparedStatement prepStmt = myConn.prepareStatement(myStatement)) {
			ResultSet rs = prepStmt.executeQuery();
			// ret is created only after the query succeeds, so a failure before this point returns
			// null rather than an empty list.
			ret = new ArrayList<>();
			while (rs.next()) {
				Number aCode = (Number) rs.getObject("CODIGO");
				Color aColor = new Color();
				aColor.setCode(aCode.toString());
				aColor.setName(rs.getString("NOMBRE"));
				ret.add(aColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (ret);
	}
	
	public void save(Color aColor) throws ValberexAppException {
		// If the lookup fails or finds nothing, the colour is inserted; if the stored row differs
		// under Color.equals, it is updated.
		Color test = getCode(aColor.getCode());		
		if (test == null) {
			insert(aColor);
		} else {
			if( !aColor.equals(test) ) {
				update(aColor);
			}
		}
	}
	
	public Color getCode(String colorCode) {		
		Color res = null;
		String myStatement = "select CODIGO, NOMBRE from COLORES where CODIGO = ?";
		try (PreparedStatement prepStmt = myConn.prepareStatement(myStatement)) {
			// A null or non-numeric code throws NumberFormatException here, which the catch
			// prints, and the method returns null.
			prepStmt.setObject(1, Integer.valueOf(colorCode), java.sql.Types.INTEGER);
			ResultSet rs = prepStmt.executeQuery();
			if (rs.next()) {
				Number aCode = (Number) rs.getObject("CODIGO");
				res = new Color();
				res.setCode(aCode.toString());
				res.setName(rs.getString("NOMBRE"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (res);
	}
	
	public Color getName(String colorName) {		
		Color res = null;
		String myStatement = "select CODIGO, NOMBRE from COLORES where NOMBRE = ?";
		try (PreparedStatement prepStmt = myConn.prepareStatement(myStatement)) {
			prepStmt.setObject(1, colorName, java.sql.Types.VARCHAR);
			ResultSet rs = prepStmt.executeQuery();
			// Only the first row is taken; without ORDER BY, duplicate names give an unspecified
			// match.
			if (rs.next()) {
				Number aCode = (Number) rs.getObject("CODIGO");
				res = new Color();
				res.setCode(aCode.toString());
				res.setName(rs.getString("NOMBRE"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return (res);
	}
	
	public void insert(Color aColor) throws ValberexAppException {
		String myStatement = "insert into COLORES (CODIGO, NOMBRE) values (?,?)";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			// A non-numeric code makes Integer.valueOf throw before the insert runs, which ends in
			// a ValberexAppException.
			ps.setObject(1, Integer.valueOf(aColor.getCode()), java.sql.Types.INTEGER );
			ps.setObject(2, aColor.getName(), java.sql.Types.VARCHAR );
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al registrar el color " + aColor.getName(), "ColorDAO:insert");
		}
	}
	
	public void update(Color aColor) throws ValberexAppException {
		String myStatement = "update COLORES set NOMBRE = ? where CODIGO = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement)) {
			ps.setObject(1, aColor.getName(), java.sql.Types.VARCHAR );
			// The code fills the second placeholder because it belongs to the WHERE clause, after
			// the new name.
			ps.setObject(2, Integer.valueOf(aColor.getCode()), java.sql.Types.INTEGER );
			
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al actualizar el color " + aColor.getName(), "ColorDAO:update");
		}
	}
}
