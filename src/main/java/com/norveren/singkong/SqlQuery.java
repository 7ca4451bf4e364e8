/*
 * Runs a list of SQL statements on a connected DATABASE inside one transaction and returns one
 * result per statement executed. Each list entry must be a two-element ARRAY of command and
 * argument ARRAY; an entry of another shape, one with a non-ARRAY argument list, or one with a
 * blank command is skipped without an error. Arguments are bound to a PreparedStatement by their
 * script type; a query then yields a table of converted rows, and an update yields its count. The
 * transaction is committed only after all entries have run, while any throwable rolls it back and
 * makes the whole call return NULL.
 */
package com.norveren.singkong;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

final class SqlQuery implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("query: run SQL queries. Each element in the specified ARRAY must be an ARRAY of two elements: STRING (SQL command and ARRAY of argument (BOOLEAN, DATE, NULL, NUMBER, STRING)). SQL queries are run in transaction, which will be committed if no errors occurred. For more information, please refer to Singkong documentation (on database application development).");
	}
	
	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: DATABASE and ARRAY (of ARRAY)");
	}
	
	@Override
	public StringValue2 getDetails() {
		return new StringValue2("3: BOOLEAN (include column labels and types in the result, default: false)");
	}
	
	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY of <any type> or NULL (error)");
	}
	
	@Override
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	@Override
	public StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	@Override
	public Value call(Evaluator evaluator, List<Value> args) {
		if(args.size() < 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2 (at least)", args.size()));
		}
		
		Value arg1 = args.get(0);
		Value arg2 = args.get(1);
		
		if(!(arg1 instanceof DatabaseValue) || !(arg2 instanceof ArrayValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=DATABASE and ARRAY", arg1.getType(), arg2.getType()));
		}
		
		DatabaseValue dv = (DatabaseValue) arg1;
		if(!dv.isConnected()) {
			return Evaluator.newError(evaluator, String.format("DATABASE: not connected"));
		}
		
		boolean colTypes = false;
		// Only a BOOLEAN third argument turns on the header row; any other third argument is
		// ignored, leaving the default of false.
		if((args.size() > 2) && ((arg1 = args.get(2)) instanceof BooleanValue2)) {
			colTypes = ((BooleanValue2) arg1).getFlag();
		}
		
		ArrayValue2 results = new ArrayValue2();
		List<Value> resultList = new ArrayList<Value>();
		
		Connection conn = dv.getConnection();
		PreparedStatement ps = null;
		
		try {
			// Auto-commit is switched off so the statements below form one transaction, which the
			// commit or rollback at the end settles.
			conn.setAutoCommit(false);
			
			for(Value element : ((ArrayValue2) arg2).getElements()) {
				if((element instanceof ArrayValue2) && (((ArrayValue2) element).getElements().size() == 2)) {
					List<Value> elements = ((ArrayValue2) element).getElements();
					
					Value sqlCommand = elements.get(0);
					Value sqlArgs = elements.get(1);
					
					if(sqlArgs instanceof ArrayValue2) {
						List<Value> sqlArgsList = ((ArrayValue2) sqlArgs).getElements();
						
						String sqlCommandString = sqlCommand.toPlainString().trim();
						if(sqlCommandString.length() > 0) {
							ArrayValue2 item;
							ArrayValue2 row;
							
							// Each entry prepares its own statement, which is closed once its
							// result is read; ps keeps the latest one so the error path can close
							// it.
							ps = conn.prepareStatement(sqlCommandString);
							
							// JDBC parameters are numbered from 1, hence i + 1; the casts below
							// rely on getType naming the matching value class.
							for(int i = 0; i < sqlArgsList.size(); i++) {
								Value sqlArg = sqlArgsList.get(i);
								String type = sqlArg.getType();
								
								if(type.equalsIgnoreCase("BOOLEAN")) {
									ps.setBoolean(i + 1, ((BooleanValue2) sqlArg).getFlag());
								}
								else if(type.equalsIgnoreCase("DATE")) {
									// The date is bound as a Timestamp first; if the driver
									// throws, it is bound as a java.sql.Date built from the same
									// milliseconds.
									long time = ((DateValue) sqlArg).getDate().getTime();
									
									try {
										ps.setTimestamp(i + 1, new Timestamp(time));
									}
									catch(Throwable t) {
										ps.setDate(i + 1, new java.sql.Date(time));
									}
								}
								else if(type.equalsIgnoreCase("NUMBER")) {
									// The checks run from int to long to BigDecimal, so a value
									// accepted by the int test never reaches setLong.
									if(((NumberValue) sqlArg).getIntExact() != null) {
										ps.setInt(i + 1, ((NumberValue) sqlArg).getInt());
									}
									else if(((NumberValue) sqlArg).getLongExact() != null) {
										ps.setLong(i + 1, ((NumberValue) sqlArg).getLong());
									}
									else {
										ps.setBigDecimal(i + 1, ((NumberValue) sqlArg).getValue());
									}
								}
								else if(type.equalsIgnoreCase("STRING")) {
									ps.setString(i + 1, sqlArg.toPlainString());
								}
								else if(type.equalsIgnoreCase("NULL")) {
									// A null is tried through setObject first and, if the driver
									// throws, bound as a null STRING.
									try {
										ps.setObject(i + 1, null);
									}
									catch(Throwable t) {
										ps.setString(i + 1, null);
									}
								}
								else {
									// Any other type is bound as its plain-string form.
									ps.setString(i + 1, sqlArg.toPlainString());
								}
							}
							
							
							// execute returns true when the statement produced a result set, as a
							// SELECT does, and false when it produced an update count.
							if(ps.execute()) {
								ArrayValue2 table = new ArrayValue2();
								List<Value> tableRows = new ArrayList<Value>();
								
								ResultSet rs = ps.getResultSet();
								// Column metadata is taken from the prepared statement;
								// columnCount drives both the header row and every data row.
								ResultSetMetaData metaData = ps.getMetaData();
							    int columnCount = metaData.getColumnCount();
							    
							    // With the flag on, the table's first row holds one [label, type
							    // name] pair per column, e.g. [["id", "INTEGER"], ["name",
							    // "VARCHAR"]].
							    if(colTypes) {
							    	row = new ArrayValue2();
							    	List<Value> rowList = new ArrayList<Value>();
							    	
						    		for(int i = 0; i < columnCount; i++) {
						    			String colLabel = metaData.getColumnLabel(i + 1);
						    			StringValue2 t1 = new StringValue2(colLabel);
						    			
						    			String colType = metaData.getColumnTypeName(i + 1);
						    			StringValue2 t2 = new StringValue2(colType);
						    			
						    			item = new ArrayValue2();
						    			
						    			List<Value> itemElements = new ArrayList<Value>();
						    			itemElements.add(t1);
						    			itemElements.add(t2);
						    			
						    			item.setElements(itemElements);
						    			rowList.add(item);
						    		}
							    	
							    	row.setElements(rowList);
							    	tableRows.add(row);
							    }
								
							    while(rs.next()) {
							    	row = new ArrayValue2();
							    	List<Value> rowList = new ArrayList<Value>();
							    	
								    for(int i = 0; i < columnCount; i++) {
								    	Object o = rs.getObject(i + 1);
								    	
								    	// Each cell is converted by its Java class: SQL NULL to
								    	// NULL, Boolean to BOOLEAN, Date and Timestamp to DATE by
								    	// milliseconds, integral and decimal numbers to NUMBER,
								    	// text to STRING, and anything unmatched to its toString
								    	// text.
								    	if(o == null) {
								    		rowList.add(Evaluator.NULL_VALUE);
								    	}
								    	else if(o instanceof Boolean) {
								    		rowList.add(Evaluator.nativeBoolean(((Boolean) o).booleanValue()));
								    	}
								    	else if(o instanceof java.sql.Date) {
								    		java.sql.Date ts = (java.sql.Date) o;
								    		rowList.add(new DateValue(ts.getTime()));
								    	}
								    	else if(o instanceof java.sql.Timestamp) {
								    		java.sql.Timestamp ts = (java.sql.Timestamp) o;
								    		rowList.add(new DateValue(ts.getTime()));
								    	}
								    	else if(o instanceof Byte) {
								    		Byte b = (Byte) o;
								    		rowList.add(new NumberValue(b.byteValue()));
								    	}
								    	else if(o instanceof Short) {
								    		Short s = (Short) o;
								    		rowList.add(new NumberValue(s.shortValue()));
								    	}
								    	else if(o instanceof Integer) {
								    		Integer intVal = (Integer) o;
								    		rowList.add(new NumberValue(intVal.intValue()));
								    	}
								    	else if(o instanceof Long) {
								    		Long longVal = (Long) o;
								    		rowList.add(new NumberValue(longVal.longValue()));
								    	}
								    	else if(o instanceof java.math.BigInteger) {
								    		java.math.BigInteger bi = (java.math.BigInteger) o;
								    		rowList.add(new NumberValue(bi));
								    	}
								    	else if(o instanceof java.math.BigDecimal) {
								    		java.math.BigDecimal bd = (java.math.BigDecimal) o;
								    		rowList.add(new NumberValue(bd));
								    	}
								    	else if(o instanceof String) {
								    		String s = (String) o;
								    		rowList.add(new StringValue2(s));
								    	}
								    	else if(o instanceof java.sql.Clob) {
								    		try {
								    			java.sql.Clob clob = (java.sql.Clob) o;
								    			// The whole CLOB is read from position 1 for its
								    			// full length; if that fails, its toString text is
								    			// stored instead.
								    			String s = clob.getSubString(1, (int) clob.length());
								    			rowList.add(new StringValue2(s));
								    		}
								    		catch(Throwable t) {
								    			String s = o.toString();
								    			rowList.add(new StringValue2(s));
								    		}
								    	}
								    	else {
								    		rowList.add(new StringValue2(o.toString()));
								    	}
								    }
								    
								    row.setElements(rowList);
									tableRows.add(row);
							    }
							    
							    table.setElements(tableRows);
							    resultList.add(table);
							}
							else {
								// For a non-query, such as an UPDATE touching 3 rows, the entry's
								// result is the NUMBER 3.
								int count = ps.getUpdateCount();
								resultList.add(new NumberValue(count));
							}
							ps.close();
						}
					}
				}
			}
			
			// This line is reached only if every entry ran without throwing, so the changes of all
			// the statements become visible together.
			conn.commit();
		}
		catch(Throwable t) {
			// Closing the failed statement also closes its result set.
			try { ps.close(); } catch(Throwable t3) { }
			// Rolling back undoes every statement of this call, including ones that already
			// succeeded, and the results collected so far are dropped.
			try {
				conn.rollback();
			}
			catch(Throwable t2) {
				// do nothing
			}
			
			// Any failure, including a bad cast while binding, is reported as NULL rather than as
			// an error value.
			return Evaluator.NULL_VALUE;
		}
		
		results.setElements(resultList);
		return results;
	}
}
