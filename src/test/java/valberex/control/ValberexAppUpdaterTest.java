/*
 * Builds a Derby database with the 1.x tables and rows, plus a colour-folder images layout, then
 * shuts it down. `ValberexAppManager` must report it as "Beta 1", and `ValberexAppUpdater` must
 * bring it to version 3.0. The result is checked three ways: the images are relocated, the columns
 * match `schema.sql` applied to a fresh in-memory database, and the old part rows are re-linked to
 * their sets.
 */
package valberex.control;

import static org.junit.jupiter.api.Assertions.*;

import valberex.TestApp;
import valberex.db.Invdb;
import valberex.model.ConfigurationManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * J1: el arranque pone al día una base de datos "Beta 1" (sin CONFIGURACION, con la forma 1.x que
 * implican las sentencias del actualizador) paso a paso hasta la 3.0.
 */
class ValberexAppUpdaterTest {

	/** Forma 1.x: MISSETS por CODIGO, MISITEMS con CODIGOSET, ALTERNATE y NOTAS, COLORES con RGB. */
	private static final String[] OLD_TABLES = {
		"create table COLORES (CODIGO integer not null constraint COLORES_PK primary key, NOMBRE varchar(50) not null, RGB varchar(6))",
		"create table CATEGORIAS (CODIGO integer not null constraint CATEGORIAS_PK primary key, NOMBRE varchar(100) not null)",
		"create table ITEMS (TIPO char(1) not null, CODIGO varchar(15) not null, NOMBRE varchar(150), CATEGORIA integer, constraint ITEMS_PK primary key (TIPO, CODIGO))",
		"create table MISSETS (CODIGO varchar(10) not null constraint MISSETS_PK primary key, NOMBRE varchar(40))",
		"create table MISITEMS (CODIGOSET varchar(10) not null, TIPOITEM char(1) not null, CODIGOITEM varchar(15) not null,"
			+ " CODIGOCOLOR integer not null, EXTRA char(1) not null, ALTERNATE char(1) not null, CANTIDAD integer, NOTAS varchar(100),"
			+ " primary key (CODIGOSET, TIPOITEM, CODIGOITEM, CODIGOCOLOR, EXTRA, ALTERNATE),"
			+ " constraint MISITEMS_FK_SET foreign key (CODIGOSET) references MISSETS (CODIGO))"};

	@Test
	void beta1DatabaseIsUpdatedStepByStepTo30() throws Exception {
		TestApp.prepare();
		Properties aUser = new Properties();
		aUser.put("user", "invlego");
		// Connecting as invlego makes `INVLEGO` the default schema, the one `columns` later reads.
		try (Connection aConn = DriverManager.getConnection("jdbc:derby:./invdb;create=true", aUser)) {
			for (String aStatement : OLD_TABLES)
				aConn.createStatement().execute(aStatement);
			insert(aConn, "MISSETS", "6020-1", "Castillo");
			insert(aConn, "MISSETS", "375-2", "Casa");
			insert(aConn, "MISITEMS", "6020-1", "P", "3001", 5, "0", "0", 4, "nota");
			// The row with ALTERNATE '1' and quantity 9 is expected to be dropped, leaving 6020-1
			// with 4.
			insert(aConn, "MISITEMS", "6020-1", "P", "3001", 5, "0", "1", 9, null);
			insert(aConn, "MISITEMS", "375-2", "P", "3001", 5, "0", "0", 2, null);
		}
		// Las imágenes de la 1.x: una carpeta por color y un fichero suelto, que se queda donde está
		new File("images/5").mkdirs();
		Files.writeString(Path.of("images/5/3001.png"), "");
		Files.writeString(Path.of("images/leeme.txt"), "");
		// Derby reports a successful single-database shutdown as an `SQLException` with state
		// 08006, so the exception is the expected outcome.
		SQLException aShutdown = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:derby:./invdb;shutdown=true", aUser));
		assertEquals("08006", aShutdown.getSQLState());

		ValberexAppManager aManager = new ValberexAppManager();
		// With no CONFIGURACION table, initialization reports the database as "Beta 1".
		assertEquals("Beta 1", aManager.initialize(new Properties()));
		new ValberexAppUpdater().update(aManager);

		assertEquals("3.0", ConfigurationManager.instance().get("VERSION"));
		// The per-colour image folder moves under images/parts, while the loose file stays at the
		// top level.
		assertTrue(new File("images/parts/5/3001.png").exists());
		assertTrue(new File("images/leeme.txt").exists());
		Connection aConn = Invdb.instance().getConnection();
		// The reference database is built under the same user, so its tables also land in schema
		// `INVLEGO` and the maps compare like for like.
		try (Connection aReference = DriverManager.getConnection("jdbc:derby:memory:schema30;create=true", aUser)) {
			String aSchema = new String(Invdb.class.getResourceAsStream("schema.sql").readAllBytes(), StandardCharsets.UTF_8);
			// Runs `schema.sql` one statement at a time, split at each semicolon.
			for (String aStatement : aSchema.split(";"))
				aReference.createStatement().execute(aStatement);
			// The maps are keyed by table and hold sorted column descriptions, so neither table
			// nor column order affects the comparison.
			assertEquals(columns(aReference), columns(aConn));
		}
		// Las piezas siguen en su set, ahora por ID_SET; la fila ALTERNATE se descarta
		ResultSet rs = aConn.createStatement().executeQuery(
				"select S.CODIGO, I.CANTIDAD from MISITEMS I join MISSETS S on I.ID_SET = S.ID_SET order by S.CODIGO");
		assertTrue(rs.next());
		// Codes compare as strings, so "375-2" comes before "6020-1".
		assertEquals("375-2 2", rs.getString(1) + " " + rs.getInt(2));
		assertTrue(rs.next());
		assertEquals("6020-1 4", rs.getString(1) + " " + rs.getInt(2));
		assertFalse(rs.next());
	}

	private static void insert(Connection aConn, String aTable, Object... someValues) throws SQLException {
		PreparedStatement ps = aConn.prepareStatement(
				"insert into " + aTable + " values (" + "?, ".repeat(someValues.length - 1) + "?)");
		for (int i = 0; i < someValues.length; i++)
			ps.setObject(i + 1, someValues[i]);
		ps.execute();
	}

	/** Columnas (nombre, tipo y tamaño) de cada tabla del esquema INVLEGO. */
	private static Map<String, TreeSet<String>> columns(Connection aConn) throws SQLException {
		Map<String, TreeSet<String>> res = new TreeMap<>();
		// Null table and column patterns return every column of every table in the schema.
		ResultSet rs = aConn.getMetaData().getColumns(null, "INVLEGO", null, null);
		while (rs.next())
			res.computeIfAbsent(rs.getString("TABLE_NAME"), aName -> new TreeSet<>())
					.add(rs.getString("COLUMN_NAME") + " " + rs.getString("TYPE_NAME") + " " + rs.getInt("COLUMN_SIZE"));
		return res;
	}
}
