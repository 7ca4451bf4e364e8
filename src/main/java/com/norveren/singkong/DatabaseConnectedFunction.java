/*
 * Builtin database_connected checks for exactly one DATABASE argument and answers TRUE or FALSE
 * from both the value's connected flag and the state of its JDBC connection.
 */
package com.norveren.singkong;

import java.util.List;

final class DatabaseConnectedFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("database_connected: checks whether a DATABASE is connected.");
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
		return new StringValue2("BOOLEAN");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	/**
	 * TRUE only while the connection opened by database is still open.
	 */
	public Value call(Evaluator evaluator, List<Value> args) {
		// A wrong count or type gives an error value, not FALSE.
		if (args.size() != 1)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));

		Value val = args.get(0);
		
		if (!(val instanceof DatabaseValue))
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=DATABASE", val.getType()));

		DatabaseValue dv = (DatabaseValue) val;
		
		// A driver failure while checking counts as not connected.
		try {
			// isConnected is tested first, so getConnection is only consulted when the flag is
			// set. A flag that is set on a connection the driver reports closed gives FALSE.
			return Evaluator.nativeBoolean(dv.isConnected() && !dv.getConnection().isClosed());
		} catch (Throwable t) {
			return Evaluator.FALSE_VALUE;
		}
	}
}
