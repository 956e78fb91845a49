/*
 * Reads and writes label/value pairs in the CONFIGURACION table through the connection given to
 * the constructor. get returns null for a missing label, and the two-argument get and save both
 * build on that null. save reads the current value first and then decides whether to insert,
 * update or do nothing, so callers need not know whether the label exists. Any failure inside a
 * statement is rethrown as a ValberexAppException whose message names the label and whose tag
 * names the method.
 */
package valberex.db;

import valberex.model.ValberexAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

public class ConfigurationDAO extends AbstractDAO {

	public ConfigurationDAO(Connection aConn) {
		super(aConn);
		tableName = "CONFIGURACION";
	}
	
	public void delete(String aLabel) throws ValberexAppException {
		String myStatement = "delete from CONFIGURACION where ETIQUETA = ?";
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ps.setObject(1, aLabel, java.sql.Types.VARCHAR);
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al borrar la etiqueta " + aLabel, "ConfigurationDAO:delete");
		}
	}

	/**
	 * An empty table gives an empty Properties. A row whose VALOR is null makes Hashtable.put
	 * throw NullPointerException, which the catch turns into the read error.
	 */
	public Properties getAll() throws ValberexAppException {

		Properties ret = null;
		String myStatement = "select ETIQUETA, VALOR from CONFIGURACION";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ResultSet rs = ps.executeQuery();
			ret = new Properties();
			while (rs.next()) {
				ret.put(rs.getObject("ETIQUETA"), rs.getObject("VALOR"));
			}
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al leer las etiquetas", "ConfigurationDAO:getAll");
		}
		
		return ret;
	}
	
	public void save(String aLabel, String aValue) throws ValberexAppException {
		
		// A label with no row, or with a row whose VALOR is null, reads as null and takes the
		// insert branch. For example, if "VERSION" is stored as "3.0", then save("VERSION", "3.0")
		// writes nothing, and save("VERSION", "3.1") updates it. aValue must be non-null when a
		// value exists, since equals is called on it.
		String test = get(aLabel);
		if (test == null)
			insert(aLabel, aValue);
		else if (aValue.equals(test))
			return;
		else
			update(aLabel, aValue);
	}
	
	public String get(String aLabel) throws ValberexAppException {

		String res = null;
		String myStatement = "select ETIQUETA, VALOR from CONFIGURACION where ETIQUETA = ?";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ps.setObject(1, aLabel, java.sql.Types.VARCHAR);
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is read, so a duplicated label yields just one of its
			// values.
			if (rs.next()) {
				res = rs.getString("VALOR");
			}
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al leer la etiqueta " + aLabel, "ConfigurationDAO:get");
		}
		
		return res;
	}

	public String get(String aLabel, String defaultValue) throws ValberexAppException {

		String res = null;
		
		res = get(aLabel);
		// The default also applies when the row exists but its VALOR is null.
		if (res == null)
			res = defaultValue;
		return res;
	}
	
	public void insert(String aLabel, String aValue) throws ValberexAppException {

		String myStatement = "insert into CONFIGURACION (ETIQUETA, VALOR) values (?,?)";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			ps.setObject(1, aLabel, java.sql.Types.VARCHAR);
			ps.setObject(2, aValue, java.sql.Types.VARCHAR);
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al registrar la etiqueta " + aLabel, "ConfigurationDAO:insert");
		}
	}

	public void update(String aLabel, String aValue) throws ValberexAppException {

		String myStatement = "update CONFIGURACION set VALOR = ? where ETIQUETA = ?";
		
		try (PreparedStatement ps = myConn.prepareStatement(myStatement);) {
			// The bind order follows the placeholders, which put the value first and the label
			// second, unlike insert.
			ps.setObject(1, aValue, java.sql.Types.VARCHAR);
			ps.setObject(2, aLabel, java.sql.Types.VARCHAR);
			ps.executeUpdate();
		} catch (Exception e) {
			throw ValberexAppException.newProcessErrorException("Error al actualizar la etiqueta " + aLabel, "ConfigurationDAO:update");
		}
	}

}
