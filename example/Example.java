// Does a host program's part: connects through BelneViaObj, writes two rows and reads them back.
// Arguments: driver class, JDBC URL, user, password.
import belnevia.BelneViaObj;
import java.sql.Types;
import java.util.Date;

public class Example {

	/**
	 * One shared instance holds the connection, the statement handles and the last error, so every
	 * call in main and the error text read in check() refer to the same state.
	 */
	static BelneViaObj db = new BelneViaObj();

// Print the last error and stop when a call has failed
	static void check(boolean ok) {
		if (!ok) {
			System.err.println(db.jdbcGetErrorText());
			System.exit(1);
		}
	}

	public static void main(String[] args) {
		// Arguments are used in the order driver class, URL, user, password; with fewer than four,
		// args[n] throws before any connection is tried.
		check(db.jdbcConnect(args[0], args[1], args[2], args[3], 0));
		System.out.println(db.jdbcGetDBMSName() + " " + db.jdbcGetDBMSVersion());

		// Handle 0 asks for a new statement, and -1 is the failure value checked on the next line.
		int stmt = db.jdbcPrepare(0, "CREATE TABLE person (name VARCHAR(40), age INTEGER, born DATE)", false);
		check(stmt != -1);
		check(db.jdbcExecute(stmt, 0));

		String[] names = { "Ada", "Brian" };
		int[] ages = { 36, 41 };
		for (int i = 0; i < names.length; i++) {
			// Each prepare keeps whatever handle comes back, because the returned handle can
			// differ from the one passed in.
			stmt = db.jdbcPrepare(stmt, "INSERT INTO person VALUES (?, ?, ?)", false);
			check(stmt != -1);
			check(db.jdbcBind(stmt, Types.VARCHAR, 1, names[i]));
			check(db.jdbcBind(stmt, Types.INTEGER, 2, String.valueOf(ages[i])));
			check(db.jdbcBind(stmt, Types.DATE, 3, new Date()));
			check(db.jdbcExecute(stmt, 0));
		}

		stmt = db.jdbcPrepare(stmt, "SELECT name, age, born FROM person ORDER BY name", false);
		check(stmt != -1);
		check(db.jdbcExecute(stmt, 0));
		// Slot 0 holds the row count as a Long, and slots 1 to n hold one array per column; at
		// most 10 rows are requested here.
		Object[] result = db.jdbcFetch(stmt, 10);
		check(result != null);
		long rows = (Long) result[0];
		// Only the first rows entries of each column array are filled, so the loop stops at the
		// count rather than the array length.
		for (int row = 0; row < rows; row++) {
			System.out.println(((Object[]) result[1])[row] + " " + ((Object[]) result[2])[row] + " " + ((Object[]) result[3])[row]);
		}

		check(db.jdbcReleaseStmt(stmt));
		check(db.jdbcDisconnect());
	}
}
