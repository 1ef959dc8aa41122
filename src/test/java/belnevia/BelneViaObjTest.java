/*
 * Runs BelneViaObj against a fresh in-memory HSQLDB database for every test, connecting before
 * each test and disconnecting after it. The helpers run() and column() wrap prepare, execute and
 * fetch, so assertions can work on handles and plain column lists. The tests cover connection
 * failures, error state that persists, transactions, DBMS facts, catalog queries, binding and
 * reading many SQL types, fetching in batches, stored procedures with output parameters, and how
 * handles are numbered.
 */
package belnevia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BelneViaObjTest {

	static final String DRIVER = "org.hsqldb.jdbc.JDBCDriver";
	/**
	 * The count is static because JUnit creates a new test instance for every method, and it gives
	 * each test its own database name (test1, test2, ...), so tables made in one test never exist
	 * in the next.
	 */
	static int databaseCount;

	BelneViaObj db = new BelneViaObj();

	@BeforeEach
	void connect() {
		databaseCount++;
		assertTrue(db.jdbcConnect(DRIVER, "jdbc:hsqldb:mem:test" + databaseCount, "SA", "", 0));
	}

	@AfterEach
	void disconnect() {
		// The result is ignored, so a test that has already disconnected, as connectAndDisconnect
		// does, does not fail here.
		db.jdbcDisconnect();
	}

// Prepare and execute one statement, return its handle
	int run(String sqlText) {
		int stmt = db.jdbcPrepare(0, sqlText, false);
		// The error text becomes the failure message, so a bad SQL statement shows the database's
		// reason.
		assertTrue(stmt > 0, db.jdbcGetErrorText());
		assertTrue(db.jdbcExecute(stmt, 0), db.jdbcGetErrorText());
		return stmt;
	}

// Fetch every row of a handle and return one column's filled slots
	List<Object> column(int stmt, int colNum) {
		Object[] result = db.jdbcFetch(stmt, 500);
		long rows = (Long) result[0];
		// Slot 0 holds the count, so colNum is 1-based. Column arrays can be longer than the
		// count, so subList trims the unfilled slots. The 500-row cap would silently cut off
		// larger results.
		return Arrays.asList((Object[]) result[colNum]).subList(0, (int) rows);
	}

	@Test
	void connectAndDisconnect() {
		assertTrue(db.jdbcDisconnect());
		assertFalse(db.jdbcConnect("no.such.Driver", "jdbc:hsqldb:mem:x", "SA", "", 0));
		assertTrue(db.jdbcGetErrorText().startsWith("Unable to load driver - "));
		// The error state persists, so it is cleared here before the second failure is checked.
		db.jdbcClearErrors();
		// The driver now loads but the URL scheme is unknown, so the failure comes from the
		// connect step itself.
		assertFalse(db.jdbcConnect(DRIVER, "jdbc:nosuchdbms:x", "SA", "", 0));
		assertNotEquals("", db.jdbcGetErrorText());
	}

	@Test
	void errorStateStaysUntilCleared() {
		assertEquals(-1, db.jdbcPrepare(0, "SELEC nothing", false));
		assertTrue(db.jdbcGetErrorText().contains("SELEC"), db.jdbcGetErrorText());
		assertNotEquals(0, db.jdbcGetErrorCode());
		// A statement that succeeds leaves the earlier error code in place; only jdbcClearErrors
		// resets it.
		run("SELECT 1 FROM (VALUES (0))");
		assertNotEquals(0, db.jdbcGetErrorCode());
		db.jdbcClearErrors();
		assertEquals("", db.jdbcGetErrorText());
		assertEquals(0, db.jdbcGetErrorCode());
	}

	@Test
	void transactions() {
		run("CREATE TABLE t (id INTEGER)");
		// With autocommit off, the rollback removes row 1, and the rollback after the commit keeps
		// row 2, so only 2 is read back.
		assertTrue(db.jdbcSetCommitMode(false));
		run("INSERT INTO t VALUES (1)");
		assertTrue(db.jdbcRollback());
		run("INSERT INTO t VALUES (2)");
		assertTrue(db.jdbcCommit());
		assertTrue(db.jdbcRollback());
		assertEquals(List.of(2), column(run("SELECT id FROM t"), 1));
		// Isolation level 2 is accepted, while 3 is refused with false.
		assertTrue(db.jdbcSetIsolation(2));
		assertFalse(db.jdbcSetIsolation(3));
	}

	@Test
	void dbmsFacts() {
		assertEquals("HSQL Database Engine", db.jdbcGetDBMSName());
		assertTrue(db.jdbcGetDBMSVersion().startsWith("2.7.4"));
		assertTrue(db.jdbcGetDriverVersion().startsWith("2.7.4"));
		assertTrue(db.jdbcSupportsTransactions());
		assertEquals(1, db.jdbcGetIdentifierCase());
		assertEquals(2, db.jdbcGetCommitBehaviourMode());
		assertEquals(1, db.jdbcGetRollbackBehaviourMode());
	}

	@Test
	void dataTypeMapping() {
		// The mapping comes back as a statement handle whose first column holds the type names.
		List<Object> typeNames = column(db.jdbcGetDataTypeMapping(), 1);
		assertTrue(typeNames.contains("INTEGER"));
		assertTrue(typeNames.contains("VARCHAR"));
	}

	@Test
	void catalog() {
		run("CREATE TABLE t (id INTEGER PRIMARY KEY, name VARCHAR(10))");
		run("CREATE VIEW v AS SELECT name FROM t");
		run("CREATE PROCEDURE p(IN a INTEGER) MODIFIES SQL DATA BEGIN ATOMIC DELETE FROM t WHERE id = a; END");
		// Type code 2 lists only tables, 3 only views and 1 both; column 3 holds the names, in
		// upper case as the database stores identifiers.
		assertEquals(List.of("T"), column(db.jdbcGetTables(2, "PUBLIC"), 3));
		assertEquals(List.of("V"), column(db.jdbcGetTables(3, "PUBLIC"), 3));
		assertEquals(List.of("T", "V"), column(db.jdbcGetTables(1, "PUBLIC"), 3));
		assertEquals(List.of("ID", "NAME"), column(db.jdbcGetColumns("", "PUBLIC", "T"), 4));
		assertEquals(List.of("ID"), column(db.jdbcGetPrimaryKeys("", "PUBLIC", "T"), 4));
		assertEquals(List.of("ID"), column(db.jdbcGetIndexes("", "PUBLIC", "T", true), 9));
		// contains is used because the procedure list can include more than the one created here.
		assertTrue(column(db.jdbcGetProcedures("", "PUBLIC"), 3).contains("P"));
		assertEquals(List.of("A"), column(db.jdbcGetProcedureColumns("", "PUBLIC", "P"), 4));
	}

	@Test
	void changingData() {
		run("CREATE TABLE t (s VARCHAR(10), i INTEGER, d DECIMAL(10,2), sm SMALLINT, lv LONGVARCHAR, db DOUBLE,"
			+ " b BOOLEAN, l BIGINT, dt DATE, ts TIMESTAMP, vb VARBINARY(10), lvb LONGVARBINARY, n INTEGER)");
		// Prepared without run() so the parameters can be bound before execution.
		int stmt = db.jdbcPrepare(0, "INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", false);
		assertTrue(db.jdbcBind(stmt, Types.VARCHAR, 1, "text"));
		assertTrue(db.jdbcBind(stmt, Types.INTEGER, 2, "7"));
		assertTrue(db.jdbcBind(stmt, Types.DECIMAL, 3, "12.34"));
		assertTrue(db.jdbcBind(stmt, Types.SMALLINT, 4, "3"));
		assertTrue(db.jdbcBind(stmt, Types.LONGVARCHAR, 5, "long text"));
		assertTrue(db.jdbcBind(stmt, Types.DOUBLE, 6, Double.valueOf(1.5)));
		assertTrue(db.jdbcBind(stmt, Types.BIT, 7, Boolean.TRUE));
		assertTrue(db.jdbcBind(stmt, Types.BIGINT, 8, Long.valueOf(9000000000L)));
		assertTrue(db.jdbcBind(stmt, Types.DATE, 9, new Date(0)));
		assertTrue(db.jdbcBind(stmt, Types.TIMESTAMP, 10, new Date(0)));
		assertTrue(db.jdbcBind(stmt, Types.VARBINARY, 11, new byte[] { 1, 2 }));
		assertTrue(db.jdbcBind(stmt, Types.LONGVARBINARY, 12, new byte[] { 3 }));
		assertTrue(db.jdbcBind(stmt, Types.INTEGER, 13, (String) null));
		assertTrue(db.jdbcExecute(stmt, 0), db.jdbcGetErrorText());
		assertEquals(1, db.jdbcGetRowsAffected(stmt));
		// Executing the handle again reuses the bound values, which inserts a second row, so the
		// UPDATE affects 2 rows.
		assertTrue(db.jdbcExecute(stmt, 0));
		assertEquals(2, db.jdbcGetRowsAffected(run("UPDATE t SET i = 8")));
		// One row is fetched, skip(1) drops the count slot, and entry 0 of each column array gives
		// the row's values.
		List<Object> row = Arrays.stream(db.jdbcFetch(run("SELECT * FROM t"), 1)).skip(1).map(col -> ((Object[]) col)[0]).toList();
		// DECIMAL comes back as a Double, SMALLINT as a Short and the BIT value as the string
		// "TRUE". The DATE value at index 8 is not checked.
		assertEquals(List.of("text", 8, 12.34, (short) 3, "long text", 1.5, "TRUE", 9000000000L), row.subList(0, 8));
		assertEquals(new Date(0), row.get(9));
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) row.get(10));
		assertArrayEquals(new byte[] { 3 }, (byte[]) row.get(11));
		assertNull(row.get(12));

		// Binding picks its path from the Java object type, and a mismatch with the SQL type fails
		// with a fixed message for each kind of object.
		assertFalse(db.jdbcBind(stmt, Types.VARCHAR, 1, new Date()));
		assertEquals("Invalid type for binding Date data", db.jdbcGetErrorText());
		assertFalse(db.jdbcBind(stmt, Types.DATE, 9, "2020-01-01"));
		assertEquals("Invalid type for binding String or Numeric data", db.jdbcGetErrorText());
		assertFalse(db.jdbcBind(stmt, Types.INTEGER, 2, new byte[] { 1 }));
		assertEquals("Invalid type for binding binary data", db.jdbcGetErrorText());
	}

	@Test
	void readingData() {
		run("CREATE TABLE t (id INTEGER NOT NULL, name VARCHAR(10), price DECIMAL(8,2))");
		run("INSERT INTO t VALUES (1, 'a', 1.25), (2, NULL, NULL), (3, 'c', 3)");
		int stmt = run("SELECT id, name, price FROM t ORDER BY id");
		assertEquals(3, db.jdbcGetColCount(stmt));
		// The description has the name, the SQL type, precision 8, scale 2, and 1 as its fifth
		// element.
		assertArrayEquals(new Object[] { "PRICE", Types.DECIMAL, 8, 2, 1 }, db.jdbcDescribe(stmt, 3));
		Object[] first = db.jdbcFetch(stmt, 2);
		assertEquals(2L, first[0]);
		assertArrayEquals(new Object[] { 1, 2 }, (Object[]) first[1]);
		assertArrayEquals(new Object[] { "a", null }, (Object[]) first[2]);
		// The second batch continues from row 3 and reports a count of 1; the unused slot stays
		// null. DECIMAL 3 is read back as 3.0.
		Object[] second = db.jdbcFetch(stmt, 2);
		assertEquals(1L, second[0]);
		assertArrayEquals(new Object[] { "c", null }, (Object[]) second[2]);
		assertArrayEquals(new Object[] { 3.0, null }, (Object[]) second[3]);

		// With the flag set to true, rows are stepped one at a time, and the step after the third
		// row returns false.
		stmt = db.jdbcPrepare(stmt, "SELECT id FROM t", true);
		assertTrue(db.jdbcExecute(stmt, 0), db.jdbcGetErrorText());
		for (int i = 0; i < 3; i++) assertTrue(db.jdbcFetchNextRow(stmt));
		assertFalse(db.jdbcFetchNextRow(stmt));
	}

	@Test
	void storedProcedures() {
		run("CREATE PROCEDURE twice(IN a INTEGER, OUT b INTEGER) BEGIN ATOMIC SET b = a * 2; END");
		int stmt = db.jdbcPrepareRPC(0, "{call twice(?, ?)}", false);
		assertTrue(db.jdbcBind(stmt, Types.INTEGER, 1, "21"));
		assertTrue(db.jdbcRegisterOutParameter(stmt, 2, Types.INTEGER));
		assertTrue(db.jdbcExecute(stmt, 0), db.jdbcGetErrorText());
		// An INTEGER output value comes back as the string "42", while a VARBINARY value comes
		// back as a byte[].
		assertEquals("42", db.jdbcGetOutParamValue(stmt, 2, Types.INTEGER));
		// 2000000000 * 2 = 4000000000 exceeds the INTEGER maximum of 2147483647, so execute fails
		// with an out-of-range error.
		assertTrue(db.jdbcBind(stmt, Types.INTEGER, 1, "2000000000"));
		assertFalse(db.jdbcExecute(stmt, 0));
		assertTrue(db.jdbcGetErrorText().contains("out of range"), db.jdbcGetErrorText());

		run("CREATE PROCEDURE bin(OUT x VARBINARY(4)) BEGIN ATOMIC SET x = X'0102'; END");
		stmt = db.jdbcPrepareRPC(stmt, "{call bin(?)}", false);
		assertTrue(db.jdbcRegisterOutParameter(stmt, 1, Types.VARBINARY));
		assertTrue(db.jdbcExecute(stmt, 0), db.jdbcGetErrorText());
		assertArrayEquals(new byte[] { 1, 2 }, (byte[]) db.jdbcGetOutParamValue(stmt, 1, Types.VARBINARY));
	}

	@Test
	void handles() {
		int first = db.jdbcPrepare(0, "SELECT 1 FROM (VALUES (0))", false);
		// Handles start at 100001 and go up by one per request. The failed prepare still uses
		// 100003, so the catalog call gets 100004.
		assertEquals(100001, first);
		int second = db.jdbcPrepare(first, "SELECT 2 FROM (VALUES (0))", false);
		assertEquals(100002, second);
		assertEquals(-1, db.jdbcPrepare(0, "SELEC", false));
		assertEquals(100004, db.jdbcGetTables(1, ""));
		assertTrue(db.jdbcExecute(second, 0));
		assertEquals(List.of(2), column(second, 1));
		assertTrue(db.jdbcReleaseStmt(second));
		// Releasing a handle that was never issued still returns true.
		assertTrue(db.jdbcReleaseStmt(123));
	}
}
