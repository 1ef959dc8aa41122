/*
 * Bridges a caller to a JDBC database through integer handles and return codes instead of
 * exceptions. Failures store the message and vendor code in errorText and errorCode, and the
 * method returns false, -1 or null. jdbcConnect must run first, because it sets the connection and
 * metadata object that most other methods read. Each handle-creating method takes the next number
 * from statementIdCount and stores a BelneViaStat under it in the statements map. Callers then
 * bind, execute, describe, fetch and release through that number. BelneViaStat wraps a prepared or
 * callable statement, or a metadata result set, and converts values between Java objects and JDBC
 * types.
 */
package belnevia;

import java.io.ByteArrayInputStream;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BelneViaObj {

	private final boolean DEBUG = false;
	
	/**
	 * Type codes read by jdbcGetTables: 1 asks for tables and views, 2 for tables only, 3 for
	 * views only. Any other value leaves the type array null, which JDBC getTables treats as every
	 * table type.
	 */
	private final int TABLE_TYPE_TABLE = 2;
	private final int TABLE_TYPE_VIEW = 3;
	private final int TABLE_TYPE_ALL = 1;

	/**
	 * Codes returned by jdbcGetCommitBehaviourMode and jdbcGetRollbackBehaviourMode: 0 when
	 * statements do not survive, 1 when statements survive but cursors are closed, 2 when both
	 * survive.
	 */
	private final int BEHAVIOUR_MODE_DELETE = 0;
	private final int BEHAVIOUR_MODE_CLOSE = 1;
	private final int BEHAVIOUR_MODE_PRESERVE = 2;

	/**
	 * Codes returned by jdbcGetIdentifierCase; 3 is the fallback when the driver reports none of
	 * the three stored-case forms.
	 */
	private final int IDENTIFIER_CASE_UPPER = 1;
	private final int IDENTIFIER_CASE_LOWER = 2;
	private final int IDENTIFIER_CASE_SENSITIVE = 3;
	private final int IDENTIFIER_CASE_MIXED = 4;

        /**
         * Prefix that sends a non-callable statement down the execute-and-read-results path in
         * BelneViaStat instead of executeUpdate.
         */
        private final String SQL_SELECT = "SELECT";
        
	/**
	 * Set by jdbcConnect and cleared by a successful jdbcDisconnect; every BelneViaStat prepares
	 * its statement on this connection.
	 */
	private Connection con;
	/**
	 * Fetched once per connect; every capability, name and catalog query reads this object rather
	 * than asking the connection again.
	 */
	private DatabaseMetaData dbmd;
	/**
	 * Kept so the LONGVARCHAR bind can pick a different binding call for one driver class name.
	 */
	private String driverName;
	
	/**
	 * Hold the last failure until jdbcClearErrors runs; a later successful call does not reset
	 * them, so callers should read them only after a failing return.
	 */
	private String errorText;
	private int errorCode;

	/**
	 * Pre-incremented before each use, so the first handle is 100001 and handles are always
	 * positive, unlike the -1 failure value. A call that fails after incrementing still uses up
	 * its number, so handles can skip values.
	 */
	private int statementIdCount = 100000;
	/**
	 * Maps an Integer handle to its BelneViaStat. Entries leave only through jdbcReleaseStmt, or
	 * when jdbcPrepare or jdbcPrepareRPC is handed an old handle.
	 */
	private HashMap statements = new HashMap();
	private Console tConsole;
	
	/**
	 * Holds no connection yet; jdbcConnect must succeed before any method that uses con or dbmd.
	 */
	public BelneViaObj() { }
// Connect to the database via jdbcConnect(driverName, URL, username, password, timeout)
// Return TRUE if connection is successful otherwise FALSE 	
	public boolean jdbcConnect(String driverName, String URL, String username,
	   String password, int timeout) {

 		// Stored before the driver loads, so it keeps the requested name even when loading fails.
 		this.driverName = driverName;
                
// Load the driver
	  	try {
			// Loading the class lets a driver register itself with DriverManager before
			// getConnection looks for one that accepts the URL.
			Class.forName(driverName);
		} catch (Exception ex) {
			// The "" + concatenation turns a null message into the text "null", so concat never
			// receives null; a driver error with no message yields "Unable to load driver - null".
			// errorCode is left unchanged on this path.
			errorText = "Unable to load driver - ".concat("" + ex.getMessage());
			return false;
		}
          
// Connect with driver
	  	try {
                // The login timeout is a DriverManager-wide static setting in seconds; zero or a
                // negative value leaves whatever limit was already set.
                if (timeout > 0) DriverManager.setLoginTimeout(timeout);
            	con	= DriverManager.getConnection(URL, username, password);
				// The metadata object is tied to this connection, so it is replaced on each
				// successful connect.
				dbmd = con.getMetaData();
						
	  	} catch (SQLException sqle) {
	   		errorText = sqle.getMessage();
	   		errorCode = sqle.getErrorCode();
	   		// If getConnection threw, con still holds whatever it held before, and this call
	   		// closes it. The connect error text stays unless that close itself fails and
	   		// overwrites it.
	   		jdbcDisconnect(); // clean up above resources
	   		return false;
		}
		
		return true;
	}
 
// Disconnect from the database
// Return TRUE if disconnect is successful otherwise FALSE
	public boolean jdbcDisconnect() {
	  	try {
	  		// A failed close returns false and keeps both con and dbmd, so the caller can retry
	  		// the disconnect.
	  		if(con != null) con.close();
	  	} catch (SQLException sqle) {
				errorText = sqle.getMessage();
				errorCode = sqle.getErrorCode();
				return false;
		}	
		
		// Cleared only after a successful close.
		con = null;
		dbmd = null;
		return true;
	}

// Get the last error text 
// Return error string text
	public String jdbcGetErrorText() {
		return (errorText);
	}

// Get the error code of the last error 
// Return error code
	public int jdbcGetErrorCode() {
		return (errorCode);
	}

// Clear errors
	public void jdbcClearErrors() {
		// Resets both fields so a later failure is not confused with an earlier one.
		errorCode = 0;
		errorText = "";	
	}

// Commit a transaction
// Return TRUE if commit is successful otherwise FALSE
	public boolean jdbcCommit() {
	  	try {
	  		// Only meaningful after jdbcSetCommitMode(false); with auto-commit on, each statement
	  		// has already been committed.
	  		con.commit();
	 	} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return false;
	  	}	
	 	return true;
	}	

// Rollback a transaction
// Return TRUE if rollback is successful otherwise FALSE
	public boolean jdbcRollback() {
	  	try {
	  		con.rollback();
	 	}catch (SQLException sqle) {
	 		errorText = sqle.getMessage();
	   		errorCode = sqle.getErrorCode();
	   		return false;
	  	}	
	 	return true;
	}

// Set the transaction mode to true or false
// Return TRUE if set is successful otherwise FALSE
	public boolean jdbcSetCommitMode(boolean commitMode) {
	    try {
			// true turns auto-commit on, so each executed statement commits on its own; false
			// groups work until jdbcCommit or jdbcRollback.
			con.setAutoCommit(commitMode);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return false;
	    }
	    return true;
	}

// Return the commit behaviour mode
	public int jdbcGetCommitBehaviourMode() { 
		// Starts at 0 and moves up only as the driver confirms support. For example, open
		// statements supported but cursors not gives 1. On a metadata error the value reached so
		// far is returned and the error is recorded.
		int behaviour = BEHAVIOUR_MODE_DELETE;
		try {
	 		if (dbmd.supportsOpenStatementsAcrossCommit()) {
				if (dbmd.supportsOpenCursorsAcrossCommit()) { 
					behaviour = BEHAVIOUR_MODE_PRESERVE;
				} else {
					behaviour = BEHAVIOUR_MODE_CLOSE;
			   }
			}
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
		}	
		return (behaviour);
	}

// Return the rollback behaviour mode
	public int jdbcGetRollbackBehaviourMode() { 
      	// Same derivation as the commit case, using the rollback-specific capability checks:
      	// neither supported gives 0, statements only gives 1, both gives 2.
      	int behaviour = BEHAVIOUR_MODE_DELETE;
		try {
			if (dbmd.supportsOpenStatementsAcrossRollback()) {
				if (dbmd.supportsOpenCursorsAcrossRollback()) {
					behaviour = BEHAVIOUR_MODE_PRESERVE;
				} else {
					behaviour = BEHAVIOUR_MODE_CLOSE;
				}    
			}
		} catch ( SQLException sqle) {
			errorText = sqle.getMessage();
		   	errorCode = sqle.getErrorCode();
		}
		return behaviour;
	}

// Return TRUE if the DBMS supports transactions
	public boolean jdbcSupportsTransactions() { 
		// Returns false both when the DBMS lacks transactions and when the query fails; errorText
		// tells the cases apart.
		boolean tranSupport = false;
		try {
			tranSupport = dbmd.supportsTransactions();
	   	} catch (SQLException sqle) {
			errorText = sqle.getMessage();
		   	errorCode = sqle.getErrorCode();
		}
		return tranSupport;
	}

// Return the name of the DBMS
// For example: Microsoft Access, Oracle, Sybase, Informix, SQL Server, 
//              DB2, Excel, etc
	public String jdbcGetDBMSName() { 
		// An empty string is returned if the metadata call fails.
		String dbName = "";
		try {
			dbName = dbmd.getDatabaseProductName();
	   	} catch (SQLException sqle) {
			errorText = sqle.getMessage();
		   	errorCode = sqle.getErrorCode();
		}
		return (dbName);
	}

// Return the version of the DBMS 
// For example: 08.01.0809, 08.00.0818, etc 
	public String jdbcGetDBMSVersion() { 
		// An empty string is returned if the metadata call fails.
		String dbVer = "";
		try {
			dbVer =  dbmd.getDatabaseProductVersion();
	   	} catch (SQLException sqle) {
			errorText = sqle.getMessage();
		   	errorCode = sqle.getErrorCode();
		}
		return (dbVer);
	}

// Return the version of the (JDBC) DRIVER
// For example: 02.10.0000 
	public String jdbcGetDriverVersion() { 
		// An empty string is returned if the metadata call fails.
		String driverVer = "";
		try {
			driverVer =  dbmd.getDriverVersion();
	   	} catch (SQLException sqle) {
			errorText = sqle.getMessage();
		   	errorCode = sqle.getErrorCode();
		}
		return (driverVer);
	}

// Return the identifier case on the DBMS 
	public int jdbcGetIdentifierCase() { 
		// Checks run in order upper, lower, mixed, and the first that reports true wins. When none
		// does, the default 3 stands, and it also stands if the first check throws.
		int icase = IDENTIFIER_CASE_SENSITIVE;
		try {
			if (dbmd.storesUpperCaseIdentifiers()) {
				icase = IDENTIFIER_CASE_UPPER;
			} else if (dbmd.storesLowerCaseIdentifiers()) {
				icase = IDENTIFIER_CASE_LOWER;
			} else if (dbmd.storesMixedCaseIdentifiers()) {
				icase = IDENTIFIER_CASE_MIXED;
			};
	   	} catch (SQLException sqle) {
			errorText = sqle.getMessage();
		   	errorCode = sqle.getErrorCode();
		}
		return icase;
	}

// Set the transaction isolation
// Return TRUE if set is successful otherwise FALSE
// Isolation level values:
//      TRANSACTION_NONE 	                        0 
//      TRANSACTION_READ_UNCOMMITTED 	                1 
//      TRANSACTION_READ_COMMITTED 	                2 
//      TRANSACTION_REPEATABLE_READ                 4 
//      TRANSACTION_SERIALIZABLE                    8 
	public boolean jdbcSetIsolation(int isoLevel) {
		try {
			// The level is passed to the driver unchanged; the values listed above match the
			// java.sql.Connection isolation constants, and an unsupported level surfaces as an
			// SQLException.
			con.setTransactionIsolation(isoLevel);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return false;
		}
		return true;
	}

// Return handle to data type mapping table
	public int jdbcGetDataTypeMapping() {
	    // The no-argument BelneViaStat runs getTypeInfo, so the returned handle is read with
	    // jdbcDescribe and jdbcFetch like any query result.
	    statementIdCount++;
		Integer currentRef = new Integer(statementIdCount);
		try {   
			BelneViaStat currentStmt = new BelneViaStat();
			statements.put(currentRef,currentStmt);
		} catch (SQLException sqle) {
				errorText = sqle.getMessage();
				errorCode = sqle.getErrorCode();
				return -1;
	    }
	    
 		return currentRef.intValue();
 	}

// Return handle to the view/table meta information table
	public int jdbcGetTables(int type, String owner) {

		String[] typeArray = null;
		// Maps the numeric type code to the string table types that getTables filters on.
		if (type == TABLE_TYPE_ALL) {
			typeArray = new String[]{ "TABLE", "VIEW" };
		} else if (type == TABLE_TYPE_TABLE) {
			typeArray = new String[]{ "TABLE" };
		} else if (type == TABLE_TYPE_VIEW) {
			typeArray = new String[]{ "VIEW" };
		}

		// An empty owner becomes null, which JDBC reads as "do not filter by schema"; catalog and
		// table name patterns are always null here, so every table matching the types is listed.
		if (owner.length() == 0) owner = null;

		statementIdCount++;
		Integer currentRef = new Integer(statementIdCount);  

		try {
			// The result set belongs to the wrapper from here on and is closed by jdbcReleaseStmt.
			ResultSet rs = dbmd.getTables(null, owner, null, typeArray);
			BelneViaStat currentStmt = new BelneViaStat(rs);
			statements.put(currentRef,currentStmt);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}
      	return currentRef.intValue();
	}

// Return handle to the view/table colum meta information table
	public int jdbcGetColumns(String catalog, String schema, String table) {

		// Empty catalog and schema become null so the search is not narrowed on them; the table
		// argument is passed as a name pattern unchanged.
		if (catalog.length() == 0) catalog = null;
		if (schema.length() == 0) schema = null;
		
		statementIdCount++;
		Integer currentRef = new Integer(statementIdCount);  
	   
		try {
			// A null column name pattern returns every column of the matched tables.
			ResultSet rs = dbmd.getColumns(catalog, schema, table, null);
			BelneViaStat currentStmt = new BelneViaStat(rs);
			statements.put(currentRef,currentStmt);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}
		return currentRef.intValue();
	}

// Return handle to the table primary keys table
	public int jdbcGetPrimaryKeys(String catalog, String schema, String table) {

		// Empty catalog and schema become null; getPrimaryKeys takes the table argument as an
		// exact name, not a pattern.
		if (catalog.length() == 0) catalog = null;
		if (schema.length() == 0) schema = null;
		statementIdCount++;
		Integer currentRef = new Integer(statementIdCount);  
	   
		try {
			ResultSet rs = dbmd.getPrimaryKeys(catalog, schema, table);
			BelneViaStat currentStmt = new BelneViaStat(rs);
			statements.put(currentRef,currentStmt);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}

		return currentRef.intValue();
    }

// Return handle to the table index information table
	public int jdbcGetIndexes(String catalog, String schema, String table, boolean unique) {

		// Empty catalog and schema become null, as in the other catalog queries.
		if (catalog.length() == 0) catalog = null;
		if (schema.length() == 0) schema = null;

		statementIdCount++;
		Integer currentRef = new Integer(statementIdCount);  
	
		try {
			// When unique is true only unique indexes are returned; the false approximate flag
			// asks the driver for accurate rather than cached statistics.
			ResultSet rs = dbmd.getIndexInfo(catalog, schema, table, unique, false);
			BelneViaStat currentStmt = new BelneViaStat(rs);
			statements.put(currentRef,currentStmt);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}
         
		return currentRef.intValue();
	}

// Return handle to the stored procedure list table
	public int jdbcGetProcedures(String catalog, String schema ) {

		// Empty catalog and schema become null; the null procedure pattern lists every procedure
		// in scope.
		if (catalog.length() == 0) catalog = null;
		if (schema.length() == 0) schema = null;
 
		statementIdCount++;
		Integer currentRef = new Integer(statementIdCount);  
		try {
			ResultSet rs = dbmd.getProcedures(catalog, schema, null);
			BelneViaStat currentStmt = new BelneViaStat(rs);
			statements.put(currentRef,currentStmt);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}
		return currentRef.intValue();
    }

// Return handle to the stored procedure column information table
	public int jdbcGetProcedureColumns(String catalog, String schema, String procedure) {

		// Empty catalog and schema become null; the null column pattern returns every parameter
		// and result column of the matching procedures.
		if (catalog.length() == 0) catalog = null;
		if (schema.length() == 0) schema = null;

		statementIdCount++;
		Integer currentRef = new Integer(statementIdCount);  
	
		try {
			ResultSet rs = dbmd.getProcedureColumns(catalog, schema, procedure,null);
			BelneViaStat currentStmt = new BelneViaStat(rs);
			statements.put(currentRef,currentStmt);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}
         
		return(currentRef.intValue());
	}

// Prepare an SQL statement.
// Return the statement handle to be used when binding values to the query
	public int jdbcPrepare(int stmtRef, String sqlText, boolean useCursor) {
	    
		// A positive stmtRef names an earlier handle to discard. It is closed, with close errors
		// ignored, and always removed. The new statement still gets a fresh number: with the
		// counter at 100007, jdbcPrepare(100005, ...) drops 100005 and returns 100008.
		if (stmtRef > 0) 
		{
			Integer currentRef = new Integer(stmtRef);
			BelneViaStat currentStmt = (BelneViaStat) statements.get(currentRef);
			if (currentStmt != null)
			{
				try{ currentStmt.statClose(); } catch (SQLException sqle) {};
				statements.remove(currentRef);
			}
	    }
    	statementIdCount++;

		Integer currentRef = new Integer(statementIdCount);  
	
		try {
			// A false second argument means a plain prepared statement; whether it is run as a
			// query is decided from the SQL text.
			BelneViaStat currentStmt = new BelneViaStat(sqlText, false, useCursor);
			statements.put(currentRef,currentStmt);

		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}
 
 	    // The Integer key is unboxed to the int handle the caller passes back to the bind, execute
 	    // and fetch methods.
 	    return currentRef;
	}

// Prepare an RPC (callable statement).
// Return the statement handle to be used when binding values to the query
	public int jdbcPrepareRPC(int stmtRef, String sqlText, boolean useCursor) {
	    
		// Discards the handle passed in, as jdbcPrepare does, before creating a new one.
		if (stmtRef > 0) 
		{
			Integer currentRef = new Integer(stmtRef);
			BelneViaStat currentStmt = (BelneViaStat) statements.get(currentRef);
			if (currentStmt != null)
			{
				try{ currentStmt.statClose(); } catch (SQLException sqle) {};
				statements.remove(currentRef);
			}
	    }
    	statementIdCount++;

		Integer currentRef = new Integer(statementIdCount);  
	
		try {
			// A true second argument prepares a callable statement. Only handles made here work
			// with jdbcRegisterOutParameter and jdbcGetOutParamValue, which cast the wrapped
			// statement to CallableStatement.
			BelneViaStat currentStmt = new BelneViaStat(sqlText, true, useCursor);
			statements.put(currentRef,currentStmt);

		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}
 
 	    return currentRef;
	}
// Bind String/Integer data with data type info to a prepared statement
	public boolean jdbcBind(int stmtRef, int jdbcType, int position, String data)  {

		// The Double, Boolean and Long overloads turn their values into strings and come through
		// here.
		Integer ref = new Integer(stmtRef);
		BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
		try {
			// The conversion is chosen by jdbcType, not by the Java value, and a null data string
			// binds SQL NULL of that type.
			currentStmt.statBindCol(jdbcType, position, data);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return false;
		}
		return true;
	}

// Bind Double data with data type info to a prepared statement
	public boolean jdbcBind(int stmtRef, int jdbcType, int position, Double data)  {

		String strData = null;
		// The value travels as its toString form and is parsed back for jdbcType. A Double 3.0
		// becomes "3.0", which parses for DOUBLE or DECIMAL but not for INTEGER.
		if (data != null) strData = data.toString();	 
		return(jdbcBind(stmtRef, jdbcType, position, strData));
	}

// Bind Boolean data with data type info to a prepared statement
	public boolean jdbcBind(int stmtRef, int jdbcType, int position, Boolean data)  {

		String strData = null;
		// Yields "true" or "false", which the BIT case parses back with Boolean.valueOf.
		if (data != null) strData = data.toString();	 
		return(jdbcBind(stmtRef, jdbcType, position, strData));
	}

// Bind Long data with data type info to a prepared statement
	public boolean jdbcBind(int stmtRef, int jdbcType, int position, Long data)  {

		String strData = null;
		// Yields plain decimal digits, which parse for BIGINT, DECIMAL, NUMERIC and the floating
		// types.
		if (data != null) strData = data.toString();	 
		return(jdbcBind(stmtRef, jdbcType, position, strData));
	}

// Bind Date data with data type info to a prepared statement
	public boolean jdbcBind(int stmtRef, int jdbcType, int position, Date data)  {

		Integer ref = new Integer(stmtRef);
		BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
		// The Date is placed in a default-time-zone Calendar; a null Date leaves cal null, so the
		// bind sets SQL NULL.
		Calendar cal = null;
		try {
			if (data != null) {
				 cal = Calendar.getInstance();
				 cal.setTime(data);
			};
			currentStmt.statBindCol(jdbcType, position, cal);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return false;
		}
		return true;
	}

// Bind byte[] data with data type info to a prepared statement
	public boolean jdbcBind(int stmtRef, int jdbcType, int position, byte[] data)  {

		Integer ref = new Integer(stmtRef);
		BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
		try {
			// Only this overload can fail with IOException, which records just the message and
			// leaves errorCode as it was.
			currentStmt.statBindCol(jdbcType, position, data);
		} catch (IOException ioe) {
		    errorText = ioe.getMessage();
		    return false;
		} catch (SQLException sqle) {
		    errorText = sqle.getMessage();
		    errorCode = sqle.getErrorCode();
		    return false;
		}
		return true;
	}

// Execute a statement containing previously bound parameters.
	public boolean jdbcExecute(int stmtRef, int timeout) {

		Integer ref = new Integer(stmtRef);
		BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);

		try {
			// The timeout is in seconds and is applied before each execution.
			currentStmt.statExecute(timeout);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return false;
		}
		return true;
	}

// Return the column meta-data after a statment execute
	public Object[] jdbcDescribe(int stmtRef, int colNum) {

		// Returns null when describing fails; otherwise a five-element array built by
		// statDescribe.
		Object[] metaData = null;
		BelneViaStat currentStmt = (BelneViaStat) statements.get(new Integer(stmtRef));
		try {
			metaData = currentStmt.statDescribe(colNum);
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
	    }

		return metaData;
	}

// Fetch the next row from the data-base after a statment execute
   public boolean jdbcFetchNextRow(int stmtRef) {

		// false means either no more rows or an error; errorText distinguishes them.
		boolean fetchStatus = false;
	    BelneViaStat currentStmt = (BelneViaStat) statements.get(new Integer(stmtRef));
		try {
		    fetchStatus = currentStmt.statFetchNextRow();
		} catch (SQLException sqle) {
		    errorText = sqle.getMessage();
		    errorCode = sqle.getErrorCode();
	    }
		return fetchStatus;
	}

// Return the column out parameter value after a statment execute
	public Object jdbcGetOutParamValue(int stmtRef, int colNum, int jdbcType) {

		// Returns whatever the type-specific read in statGetOutParamValue produced, or null on a
		// driver error.
		Object value = null;
		Integer ref = new Integer(stmtRef);
		BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
		try {
			value = currentStmt.statGetOutParamValue(colNum, jdbcType);		

        } catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return null;
        }            
		
		return value;
	}

// Fetch up to rowCount rows; element 0 holds the actual row count, the rest one array per column
	public Object[] jdbcFetch(int stmtRef, int rowCount) {

		// Layout: element 0 is a Long row count, then one array per column, each rowCount long.
		// With three columns, rowCount 10 and 4 rows left, the result has 4 elements; each column
		// array holds 4 values followed by 6 nulls.
		Object[] resultSet = null;
		Integer ref = new Integer(stmtRef);
		BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
		try {
			Object[][] rows = currentStmt.statFetch(rowCount);
			// Counts only the rows copied by this call, because statFetch resets the counter each
			// time.
			long actualRows = currentStmt.statGetRowCount();
			resultSet = new Object[rows.length+1];

			resultSet[0] = new Long(actualRows);
			for (int i = 1; i <= rows.length; i++) {
				resultSet[i] = rows[i-1];
			}		
        } catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return null;
        }            
		
		return resultSet;
	}

// Tell me many columns are involved in the query
	public int jdbcGetColCount(int stmtRef) {

		// Returns -1 on error and 0 when the statement has no result set yet or never produces
		// one.
		int count = 0;

		Integer ref = new Integer(stmtRef);
		BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
		try {
			count = currentStmt.statGetColCount();
		} catch (SQLException sqle) {
			errorText = sqle.getMessage();
			errorCode = sqle.getErrorCode();
			return -1;
		}

		return(count);
	}

// Tell me how many rows were affected by the last update
	public int jdbcGetRowsAffected(int stmtRef) {

		int count = 0;
		Integer ref = new Integer(stmtRef);
		BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
	    // Non-zero only for statements run through executeUpdate; queries, callables and catalog
	    // handles report 0.
	    count = currentStmt.statGetRowsAffected();
		return(count);
	}

//Release the statement from memory
	public boolean jdbcReleaseStmt(int stmtRef) {

		// An unknown handle counts as released and returns true. If close fails, the entry stays
		// in the map so the release can be tried again.
		boolean status = true;
		Integer ref = new Integer(stmtRef);
	    BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
		if (currentStmt != null)
		{
			try { 
		    	currentStmt.statClose();
				statements.remove(ref);
			} catch (SQLException sqle) {
				errorText = sqle.getMessage();
		    	errorCode = sqle.getErrorCode();
				status = false;
			}
		}
  		return status;
	}

	/**
	 * Registers an out parameter on a callable handle; JDBC requires this before jdbcExecute so
	 * the value can be read afterward. An unknown handle returns true without doing anything.
	 */
	public boolean jdbcRegisterOutParameter(int stmtRef, int paramNum, int paramType) {

		boolean status = true;
		Integer ref = new Integer(stmtRef);
	    BelneViaStat currentStmt = (BelneViaStat) statements.get(ref);
		if (currentStmt != null)
		{
           try {
                currentStmt.statRegisterOutParameter(paramNum, paramType);
            } catch (SQLException sqle) {
                errorText = sqle.getMessage();
                errorCode = sqle.getErrorCode();
                status = false;
            }
        }
        return status;
    }
    
// This is the inner class for handling queries
	class BelneViaStat {
     	private java.sql.PreparedStatement currStatement;
     	private java.sql.ResultSet results;
	 	/**
	 	 * Number of rows copied by the latest statFetch call.
	 	 */
	 	private long rowCounter;
	 	private java.sql.ResultSetMetaData rsmd;
		/**
		 * Update count from the last executeUpdate, clamped at zero.
		 */
		private int updateRows;
		/**
		 * true selects execute-and-read-results in statExecute; false selects executeUpdate.
		 */
		private boolean isSelect;
	
// Accept an SQL statement
		public BelneViaStat(String sqlText, boolean isRPC, boolean useCursor) throws SQLException {

			if (isRPC)
			{
				// Callable statements always take the query path, whatever the procedure returns.
				currStatement = con.prepareCall(sqlText);
				// Callable statements always take the query path, even when the procedure
				// returns no rows.
				isSelect = true;
			}
			else
			{
			    // A cursor statement is scroll-sensitive and updatable, but rows are still read
			    // only forward through next().
			    if(useCursor)
                    currStatement = con.prepareStatement(sqlText, java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_UPDATABLE);
                else
				    currStatement = con.prepareStatement(sqlText);

				// Only text whose first characters are SELECT, in any case, counts as a query.
				// Text starting with anything else, including leading spaces, runs through
				// executeUpdate.
				isSelect = sqlText.toUpperCase().startsWith(SQL_SELECT);
			}
			updateRows = 0;
			results = null;
			rsmd = null;
		}

// Return a list of valid data types supported by the driver as in getTypeInfo
		public BelneViaStat() throws SQLException {

		 	// Wraps the driver's type-info result with no statement, so results and rsmd are ready
		 	// at once.
		 	currStatement = null;
		 	isSelect = true;
			updateRows = 0;
			results = dbmd.getTypeInfo();
			rsmd = results.getMetaData();
		}

// Wrap an existing (meta data) result set
		public BelneViaStat(ResultSet rs) throws SQLException {

		 	// No statement is kept; closing this wrapper closes the given result set.
		 	currStatement = null;
		 	isSelect = true;
			updateRows = 0;
			results = rs;
			rsmd = results.getMetaData();
		}

		public void statClose () throws SQLException {
			// Resetting isSelect and updateRows makes a closed wrapper report zero rows affected.
			// The result set is closed before its statement.
			isSelect = false;
			updateRows = 0;
			rsmd = null;
			if(results != null) {
				results.close();
				results = null;
			}
			if(currStatement != null) {
				currStatement.close();
				currStatement = null;
			}
		}

// Bind String/Integer data to the next position 
		public void statBindCol(int jdbcType, int position, String data) throws SQLException {

			// Null data skips the switch and binds SQL NULL with the given type code.
			if (data != null) {
				switch (jdbcType) {
					case Types.CHAR:
					case Types.VARCHAR: {
						currStatement.setString(position, data);
						break;
					}
					case Types.DECIMAL:
					case Types.NUMERIC: {
					    // Parsing the string keeps its scale, so "12.50" binds as a value with two
					    // decimal places.
					    java.math.BigDecimal bigdData = new java.math.BigDecimal(data);
						currStatement.setBigDecimal(position, bigdData);
						break;
					}
					case Types.BIT: {
						// Boolean.valueOf yields true only for "true" in any case; "1" or "yes"
						// bind false.
						boolean boolData = Boolean.valueOf(data).booleanValue();	
						currStatement.setBoolean(position, boolData);
						break;
					}
					case Types.TINYINT: 
					case Types.SMALLINT: {
					    // TINYINT is also bound with setShort, so a value such as "300" is
					    // accepted here and any range check is left to the driver.
					    short shData = Short.valueOf(data).shortValue();	
						currStatement.setShort(position, shData);
						break;
					}
					case Types.INTEGER: {
					    int intData = Integer.valueOf(data).intValue();	
						currStatement.setInt(position, intData);
						break;
					}
					case Types.BIGINT: {
					    long longData = Long.valueOf(data).longValue();	
						currStatement.setLong(position, longData);
						break;
					}
					case Types.LONGVARCHAR: {

						// The stream is built from the string's bytes in the platform charset and
						// decoded by an InputStreamReader in that same charset, so the length
						// passed is the character count of the original string.
						int clobLen = data.length();
						try {
							ByteArrayInputStream dataReader = new ByteArrayInputStream(data.getBytes());
							// This one driver class name gets the string through setObject with
							// the type code; every other driver gets a character stream.
							if (driverName.equals("COM.ibm.db2.jdbc.net.DB2Driver")) 
							{
							    currStatement.setObject(position, data, jdbcType);
							}
							else
							{
							    currStatement.setCharacterStream(position, new InputStreamReader(dataReader), clobLen);
							}
						} catch (Exception ex) {
							// Any failure here is rethrown as an SQLException carrying only the
							// message, so its vendor code is 0.
							throw new SQLException(ex.getMessage());
						}
						break;
    				} 
					// Date and time values must come through the Calendar overload.
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP:
					{
						throw new SQLException("Invalid type for binding String or Numeric data");
					}
			        case Types.REAL: {
					    float flData = Float.valueOf(data).floatValue();	
						currStatement.setFloat(position, flData);
						break;
					}
					case Types.FLOAT: 
					case Types.DOUBLE: {
					    double doubData = Double.valueOf(data).doubleValue();	
						currStatement.setDouble(position, doubData);
						break;
					}
					case Types.BINARY:
					case Types.VARBINARY:
					case Types.LONGVARBINARY: {
						throw new SQLException("Invalid type for binding String or Numeric data");
					}	    

					case Types.DATALINK: 
					case Types.NULL: {
						throw new SQLException("Invalid type for binding String or Numeric data");
					}
					
					case Types.CLOB: {
						// CLOB is bound by passing the String to setObject, leaving the conversion
						// to the driver.
						currStatement.setObject(position, data);
					break;
				    }

					// Types not listed, such as OTHER or BLOB, are rejected for string data.
					default:
						throw new SQLException("Invalid type for binding String or Numeric data");
				}
			} else {
				currStatement.setNull(position, jdbcType);
			}
		}

// Bind Calender data to the next position
		public void statBindCol(int jdbcType, int position, Calendar data) throws SQLException {
			
			if (data != null ) {
				switch (jdbcType) {
					case Types.DATE: {
						// The Calendar's milliseconds become the java.sql.Date value, so whatever
						// time of day it holds is passed along for the driver to handle.
						java.sql.Date dateData = new java.sql.Date(data.getTime().getTime());
						currStatement.setDate(position, dateData);
						break;
					}
					case Types.TIME: {
						Time timeData = new Time(data.getTime().getTime());
						currStatement.setTime(position, timeData);
						break;
					}
					case Types.TIMESTAMP: {
						Timestamp tsData = new Timestamp(data.getTime().getTime());
						currStatement.setTimestamp(position, tsData);
						break;
					}
   				    // Every non-temporal type, like the default, rejects Calendar data.
   				    case Types.BIGINT:
					case Types.DECIMAL:
					case Types.NUMERIC:
					case Types.INTEGER: 
					case Types.TINYINT: 
					case Types.BIT: 
					case Types.CHAR: 
					case Types.VARCHAR: 
					case Types.LONGVARCHAR: 
			        case Types.REAL: 
					case Types.FLOAT: 
					case Types.SMALLINT: 
					case Types.DOUBLE: 
					case Types.BINARY:
					case Types.VARBINARY:
					case Types.LONGVARBINARY: 
					case Types.DATALINK: 
					case Types.OTHER: 
					case Types.NULL: 
					{
						throw new SQLException("Invalid type for binding Date data");
					}

					default:
						throw new SQLException("Invalid type for binding Date data");
				}
			}
			else {
				// A null Calendar binds SQL NULL of the requested type.
				currStatement.setNull(position, jdbcType);
		    }
		}

// Bind byte[] data to the next position
		public void statBindCol(int jdbcType, int position, byte[] data) throws java.io.IOException, SQLException {

			if (data != null) {
				switch (jdbcType) {
					case Types.CHAR: 
					case Types.VARCHAR: 
					case Types.LONGVARCHAR: 
					case Types.DECIMAL:
					case Types.NUMERIC:
					case Types.BIT: 
					case Types.TINYINT: 
					case Types.SMALLINT: 
					case Types.INTEGER: 
					case Types.BIGINT: 
			        case Types.REAL: 
					case Types.FLOAT: 
					case Types.DOUBLE: 
					case Types.DATE: 
					case Types.TIME: 
					case Types.TIMESTAMP: 
					case Types.DATALINK: 
					case Types.OTHER: 
					case Types.NULL: {
						throw new SQLException("Invalid type for binding binary data");
					}	    
					case Types.BINARY: 
					case Types.VARBINARY: {
						currStatement.setBytes(position,data);
						break;
					}
					case Types.LONGVARBINARY: {
						// Closing a ByteArrayInputStream has no effect, so the driver can still
						// read the stream when the statement executes.
						int length = data.length;
						ByteArrayInputStream bais = new ByteArrayInputStream(data);
						currStatement.setBinaryStream(position, bais, length);
						bais.close();
        				break;

					}

					case Types.BLOB:
					{
						// BLOB columns take the byte array through setObject.
						currStatement.setObject(position, data);
					    break;
				    }

					default:
						throw new SQLException("Invalid type for binding binary data");
				}
			} else {
				currStatement.setNull(position, jdbcType);
			}
		}

// Execute the SQL statement
		public void statExecute(int timeout) throws SQLException {
			
			try {
			    // A driver that rejects the timeout still runs the statement, because the
			    // exception is ignored here.
			    currStatement.setQueryTimeout(timeout);
            } catch (SQLException sqle) {}
  		    // isSelect picks execute over executeUpdate. Callable statements always take this
  		    // path. A procedure that returns no result set leaves results and rsmd null, so the
  		    // column count then reads 0.
  		    if(isSelect) {
				// getResultSet returns null when the first result is an update count, so results
				// and rsmd stay null and the column count reads 0.
				currStatement.execute();
				results = currStatement.getResultSet();
				rsmd = (results == null) ? null : results.getMetaData();
			} else {
				// A negative update count becomes 0, so jdbcGetRowsAffected never reports a
				// negative value.
				updateRows = currStatement.executeUpdate();
				if(updateRows < 0) updateRows = 0;
			}
		}

// Fetch the next row
		public boolean statFetchNextRow() throws SQLException {
			
			// Advances the wrapped result set; reading column values is left to the caller.
			return results.next();
		}

// Fetch the rows into an array
		public Object[][] statFetch(int rowCount) throws SQLException {

		    // Reset at the start of each call, so statGetRowCount reports only this batch.
		    rowCounter = 0; 
			int colCount = rsmd.getColumnCount();
			// Column-major: rows[column][row]. When fewer rows than rowCount remain, the trailing
			// slots of each column stay null.
			Object[][] rows = new Object[colCount][rowCount];

			for (int i = 0; i < rowCount; i++) {
				// Stops at the end of the result set, leaving the remaining slots empty.
				if (!results.next()) break;

				for (int j = 0; j < colCount; j++) {
					// JDBC columns are 1-based, so array index j reads column j + 1.
					int jdbcType = rsmd.getColumnType(j + 1);
					switch (jdbcType) {
						case Types.CHAR: 
						case Types.VARCHAR: 
						case Types.LONGVARCHAR: 
						{
							rows[j][i] = results.getString(j + 1);
							// Getters for primitive types return 0 or false for SQL NULL, so each
							// branch checks wasNull after the read and replaces the boxed default
							// with null.
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
						}
						case Types.DECIMAL:
						case Types.NUMERIC: 
						case Types.FLOAT: 
						case Types.DOUBLE: 
						{
							// DECIMAL and NUMERIC values are read as double, so digits beyond
							// double precision are rounded.
							rows[j][i] = new Double(results.getDouble(j + 1));
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
						}
						case Types.BIT: 
						{
							boolean bool = results.getBoolean(j + 1);
							rows[j][i] = new Boolean(bool);
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
						}
						case Types.TINYINT: 
						case Types.SMALLINT: 
						{
							// TINYINT and SMALLINT are both returned as Short.
							rows[j][i] = new Short(results.getShort(j + 1));
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
						}    
						case Types.INTEGER: 
						{
							rows[j][i] = new Integer(results.getInt(j + 1));
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
						}
						case Types.BIGINT: 
						{
							rows[j][i] = new Long(results.getLong(j + 1));
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
						}
			        	case Types.REAL: 
						{
							rows[j][i] = new Float(results.getFloat(j + 1));
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
						}
						case Types.DATE: 
						{
						    // Date, time and timestamp columns are returned as java.util.Date
						    // values carrying the same milliseconds.
						    java.sql.Date d = results.getDate(j + 1);
							if (d != null) {
								rows[j][i] = new Date(d.getTime());
							}
							if (results.wasNull() || d == null) 
                            {
								rows[j][i] = null;
					        }
							break;
						}
						case Types.TIME: 
						{
							Time t = results.getTime(j + 1);
							if (t != null) {
								rows[j][i] = new Date(t.getTime());
							}
							if (results.wasNull() || t == null) 
                            {
								rows[j][i] = null;
					        }
							
							
							break;
						}
						case Types.TIMESTAMP: 
						{
							Timestamp ts = results.getTimestamp(j + 1);
							if (ts != null) {
								rows[j][i] = new Date(ts.getTime());
							}
							if (results.wasNull() || ts == null) 
                            {
								rows[j][i] = null;
					        }
							
							break;
						}
						case Types.BINARY: 
						case Types.VARBINARY: 
						{
						    rows[j][i] = results.getBytes(j + 1);
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
					    }				
						case Types.LONGVARBINARY: 
						{
						    rows[j][i] = results.getBytes(j + 1);
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;

			    	    }
						case Types.BLOB: 
						{
							// The whole BLOB is copied into memory; its length is cast to int for
							// getBytes.
							Blob blobData = results.getBlob(j + 1);
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
							} else {
								// LOB positions are 1-based
								rows[j][i] = blobData.getBytes(1, (int)blobData.length());
							}
							break;
					    }				
						case Types.CLOB: 
						{
						    Clob clobData = results.getClob(j + 1);
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
							} else {
								// The whole CLOB is copied into one String, starting at position
								// 1.
								rows[j][i] = clobData.getSubString(1, (int)clobData.length());
							}
							break;
						}

						// These types fall through to the default and are read as strings.
						case Types.NULL: 
					    case Types.DATALINK: 
					    case Types.DISTINCT: 	
			 			case Types.STRUCT: 
					    case Types.ARRAY: 
					    case Types.REF: 

						default:
						{
							rows[j][i] = results.getString(j + 1);
							if (results.wasNull()) 
                            {
								rows[j][i] = null;
					        }
							break;
						}
					}
				}
				// Incremented only after every column of the row has been copied.
				rowCounter++; 
			}
			return rows;
		}

		/**
		 * Works only on wrappers built from jdbcPrepareRPC, whose statement is a
		 * CallableStatement.
		 */
		public void statRegisterOutParameter(int paramNum, int paramType) throws SQLException {
            ((java.sql.CallableStatement) currStatement).registerOutParameter(paramNum, paramType);
        }
 

		/**
		 * Reports the rows copied by the most recent statFetch call.
		 */
		public long statGetRowCount() {
		
			return rowCounter;
		}
	 
	 	/**
	 	 * Numeric and boolean out values come back as strings and dates as java.util.Date. For the
	 	 * primitive-read types, an SQL NULL out value comes back as "0" or "false", while DECIMAL,
	 	 * date and string types return null.
	 	 */
	 	public Object statGetOutParamValue (int colNum, int jdbcType) throws SQLException {
			Calendar cal = null;
            Object value = null;
            switch (jdbcType) {
                case Types.CHAR: 
                case Types.VARCHAR: 
                case Types.LONGVARCHAR: 
                {
                    value = ((java.sql.CallableStatement) currStatement).getString(colNum);
                    break;
                }
                case Types.DECIMAL:
                case Types.NUMERIC: 
                {
                    java.math.BigDecimal bigdData = ((java.sql.CallableStatement) currStatement).getBigDecimal(colNum);
                    // BigDecimal.toString can use exponent notation, so a value with negative
                    // scale such as 1E+3 comes back in that form.
                    if (bigdData != null) value = bigdData.toString();
                    break;
                }
                case Types.BIT: 
                {
                    Boolean boolData = new Boolean(((java.sql.CallableStatement) currStatement).getBoolean(colNum));
					value = boolData.toString();
                    break;
                }
                case Types.TINYINT: 
                {
                    Byte byteData = new Byte(((java.sql.CallableStatement) currStatement).getByte(colNum));
                    value = byteData.toString();
                    break;
                }
                case Types.SMALLINT: 
                {
                    Short shData = new Short(((java.sql.CallableStatement) currStatement).getShort(colNum));
 					value = shData.toString();
                    break;
                }    
                case Types.INTEGER: 
                {
                    Integer intData = new Integer(((java.sql.CallableStatement) currStatement).getInt(colNum));
					value = intData.toString();
                    break;
                }
                case Types.BIGINT: 
                {
					Long longData = new Long(((java.sql.CallableStatement) currStatement).getLong(colNum));
					value = longData.toString();
					break;
				}
                case Types.FLOAT: 
                case Types.DOUBLE: 
                {
                    Double doubData = new Double(((java.sql.CallableStatement) currStatement).getDouble(colNum));
					value = doubData.toString();
                    break;
                }
                case Types.REAL: 
                {
                    Float flData = new Float(((java.sql.CallableStatement) currStatement).getFloat(colNum));
					value = flData.toString();
                    break;
                }
                case Types.DATE: 
                {
                    java.sql.Date date = ((java.sql.CallableStatement) currStatement).getDate(colNum);
                    if (date != null) {
                         // Going through a default Calendar gives a java.util.Date with the same
                         // milliseconds as the SQL value.
                         cal = Calendar.getInstance();
                         cal.setTime(date);
                         value = cal.getTime();
                    }
                    break;
                }
                case Types.TIME: 
                {
                    Time time = ((java.sql.CallableStatement) currStatement).getTime(colNum);
                    if (time != null) {
                         cal = Calendar.getInstance();
                         cal.setTime(time);
                         value = cal.getTime();
                    }
                    break;
                }
                case Types.TIMESTAMP: 
                {
                    Timestamp ts = ((java.sql.CallableStatement) currStatement).getTimestamp(colNum);
                    if (ts != null) {
                         cal = Calendar.getInstance();
                         cal.setTime(ts);
                         value = cal.getTime();
                    }
                    break;
                }
                case Types.BINARY:
                case Types.VARBINARY:
                case Types.LONGVARBINARY: 
                {
                    value = ((java.sql.CallableStatement) currStatement).getBytes(colNum);
                    break;
                }
				// OTHER and any unlisted type are read with getString.
				case Types.OTHER:
                {
                    value = ((java.sql.CallableStatement) currStatement).getString(colNum);
                    break;
                }
				default: {
				    value = ((java.sql.CallableStatement) currStatement).getString(colNum);
                    break;
                }
			}

			return value;

		}
			

	 	public int statGetColCount () throws SQLException {
		
			int count = 0;
			// rsmd is null before execution, for update statements, for procedures with no result
			// set and after close, so the count reads 0 in all those cases.
			if(rsmd != null) count = rsmd.getColumnCount();

			return count;
		}

	 	public int statGetRowsAffected () {
		    int count = 0;

			// Queries and callable statements report 0 even when rows were touched.
			if(!isSelect) count = updateRows;

			return count;
		}

	 	public Object[] statDescribe (int colNum) throws SQLException {

			// colNum is 1-based. The array holds the column name, JDBC type code, precision, scale
			// and nullability code, which JDBC defines as 0 for no nulls, 1 for nullable and 2 for
			// unknown.
			Object[]metaData = new Object[5];  	    
			metaData[0] = rsmd.getColumnName(colNum);
		    metaData[1] = new Integer(rsmd.getColumnType(colNum));
			metaData[2] = new Integer(rsmd.getPrecision(colNum));
			metaData[3] = new Integer(rsmd.getScale(colNum));
			metaData[4] = new Integer(rsmd.isNullable(colNum));
			return metaData;
		}
	}
}
