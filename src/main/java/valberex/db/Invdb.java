/*
 * Keeps one embedded Derby connection and one DAO per entity key, created on the first call to
 * instance(). initialize loads the driver, opens or creates ./invdb, and registers every DAO on
 * that shared connection. On a new database it runs schema.sql and stores a VERSION row. Callers
 * fetch DAOs by key through getDAOForClass and cast them. destroy compresses four tables, closes
 * the connection and empties the map. Errors are printed rather than thrown, so a failed start
 * leaves conn null or the map incomplete.
 */
package valberex.db;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

public class Invdb {
 	
	public String driver = "org.apache.derby.jdbc.EmbeddedDriver";
	private Connection conn = null;
	private HashMap<String, AbstractDAO> existing = new HashMap<String, AbstractDAO>(8);
	private static Invdb instance = null;
	
	/**
	 * Establece una conexión con la base de datos y prepara los DAOs
	 */	 
	public static Invdb instance() {
		// After destroy the field stays set, so later calls return the same object with its closed
		// connection and empty map.
		if (instance == null) {
			instance = new Invdb();
			instance.initialize();
		}
		return instance;
	}
	
	public void initialize() {
		try {
			// Creating a driver instance makes the driver known to DriverManager before
			// getConnection is called.
			Class.forName(driver).getDeclaredConstructor().newInstance();
			
			 Properties props	= new Properties();
			 props.put("user", "invlego");
			 props.put("password", "DB_PASSWORD");

			conn = DriverManager.getConnection("jdbc:derby:./invdb;create=true", props);
			// Derby avisa (01J01) cuando la base de datos ya existía; sin aviso es nueva
			boolean isNew = conn.getWarnings() == null;
							 
			 existing.put("Color", new ColorDAO(conn));
			 existing.put("Category", new CategoryDAO(conn));
			 existing.put("CatalogItem", new CatalogItemDAO(conn));
			 existing.put("Set", new SetDAO(conn));
			 existing.put("Item", new ItemDAO(conn));
			 existing.put("Tag", new TagDAO(conn));
			 existing.put("SetTagLink", new SetTagLinkDAO(conn));
			 existing.put("Configuration", new ConfigurationDAO(conn));
			 existing.put("StorageItem", new StorageItemDAO(conn));

			// The VERSION insert must follow createTables, because CONFIGURACION is created by the
			// script.
			if (isNew) {
				createTables();
				((ConfigurationDAO) existing.get("Configuration")).insert("VERSION", "3.0");
			}
	
		} catch (Throwable e) {
			// Errors are only printed here, so a failure while creating the schema still returns
			// control to instance() normally.
			if (e instanceof SQLException)
				printSQLError((SQLException)e);
			else
				e.printStackTrace();
		}
	}
	
	/**
	 * Crea las tablas de una base de datos nueva con el script schema.sql
	 */
	private void createTables() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("schema.sql")) {
			// The script is split on every ';', so it must not contain a semicolon inside a
			// literal or comment. Blank pieces, such as the one after the final ';', are skipped.
			for (String aStatement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
				if (!aStatement.isBlank())
					executeCall(aStatement);
			}
		}
	}

	public AbstractDAO getDAOForClass(String aClassName) {
		return existing.get(aClassName);
	}
	
	public Connection getConnection() {
		return conn;
	}
	
	public void compressDataTables() {
		try {
		// The trailing 1 asks Derby for sequential compression. If one call fails, the tables
		// after it are skipped.
		CallableStatement cs = conn.prepareCall ("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE( 'INVLEGO', 'MISITEMS', 1)");
		cs.execute();
		cs.close();
		cs = conn.prepareCall ("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE( 'INVLEGO', 'MISSETS', 1)");
		cs.execute();
		cs.close();
		cs = conn.prepareCall ("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE( 'INVLEGO', 'ITEMS', 1)");
		cs.execute();
		cs.close();
		cs = conn.prepareCall ("CALL SYSCS_UTIL.SYSCS_COMPRESS_TABLE( 'INVLEGO', 'CATEGORIAS', 1)");
		cs.execute();
		cs.close();

		} catch (SQLException e) {
            e.printStackTrace();
		}

	}
	
	/**
	 * Destruye la conexión con la base de datos 
	 */	 
	public void destroy() {
		if (conn != null) {
			// Compression runs first because it needs the connection that is closed next.
			compressDataTables();
			try {
				conn.close();
				// The map is emptied only if close succeeds.
				existing.clear();
			} catch (SQLException e) {
                e.printStackTrace();
			}
		}
	}
	
	private void printSQLError(SQLException e){
		// Derby can chain several exceptions, so each one in getNextException order is printed.
		while (e != null) {
			System.out.println(e.toString());
			e = e.getNextException();
		}
	}

	public void executeCall(String aCall) {
		// A failing statement is printed and swallowed, so createTables carries on with the next
		// statement.
		try (CallableStatement cs = conn.prepareCall (aCall)) {
			cs.execute();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
	
}
