/*
 * Builtin database_metadata takes one connected DATABASE and builds a seven-element ARRAY: six
 * STRINGs from the connection's DatabaseMetaData, then an ARRAY of table names. Bad arguments give
 * error values, while any failure during the JDBC reads gives NULL.
 */
package com.norveren.singkong;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

final class DatabaseMetadataFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("database_metadata: returns information of a connected DATABASE: [product name, product version, driver name, driver version, URL, user name, ARRAY of table names].");
	}

	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("1: DATABASE");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY or NULL (error)");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	/**
	 * Reads JDBC metadata only; no SQL is run.
	 */
	public Value call(Evaluator evaluator, List<Value> args) {
		if (args.size() != 1)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));

		Value val = args.get(0);
		
		if (!(val instanceof DatabaseValue))
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=DATABASE", val.getType()));

		DatabaseValue dv = (DatabaseValue) val;
		// This check gives an error value, unlike a JDBC failure further down, which gives NULL.
		if (!dv.isConnected())
			return Evaluator.newError(evaluator, String.format("DATABASE: not connected"));
		
		Connection conn = dv.getConnection();
		// Declared outside the try so that finally can close it. It stays null if anything throws
		// before getTables returns.
		ResultSet rs = null;
		
		try {
			DatabaseMetaData meta = conn.getMetaData();
			
			List<Value> list = new ArrayList<Value>();
			// The order of these adds fixes indexes 0 to 5 of the result: product name, product
			// version, driver name, driver version, URL and user name.
			list.add(new StringValue2(Utils.nullToEmpty(meta.getDatabaseProductName())));
			list.add(new StringValue2(Utils.nullToEmpty(meta.getDatabaseProductVersion())));
			list.add(new StringValue2(Utils.nullToEmpty(meta.getDriverName())));
			list.add(new StringValue2(Utils.nullToEmpty(meta.getDriverVersion())));
			list.add(new StringValue2(Utils.nullToEmpty(meta.getURL())));
			list.add(new StringValue2(Utils.nullToEmpty(meta.getUserName())));
			
			// User tables only, from every catalog and schema; views and system tables are left
			// out.
			List<Value> tables = new ArrayList<Value>();
			rs = meta.getTables(null, null, "%", new String[] {"TABLE"});
			while (rs.next()) {
				// TABLE_NAME is the column label JDBC defines for getTables rows.
				tables.add(new StringValue2(Utils.nullToEmpty(rs.getString("TABLE_NAME"))));
			}
			ArrayValue2 tableArray = new ArrayValue2();
			tableArray.setElements(tables);
			// The table list is always the last element, at index 6.
			list.add(tableArray);
			
			ArrayValue2 result = new ArrayValue2();
			result.setElements(list);
			return result;
		} catch (Throwable t) {
			// Any partial list is dropped, so a caller sees NULL and cannot tell which read
			// failed.
			return Evaluator.NULL_VALUE;
		} finally {
			// rs is closed on both the success and failure paths. The null check covers failures
			// that happen before getTables has run.
			if (rs != null)
				Utils.closeResultSet(rs);
		}
	}
}
