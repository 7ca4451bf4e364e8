/*
 * Implements database. It checks four STRING arguments (driver class, URL, user and password),
 * builds a DatabaseValue from them, and returns it only when it reports a connection. A failed
 * connection yields NULL rather than an error value, so scripts must test the result before using
 * it.
 */
package com.norveren.singkong;

import java.util.List;

final class DatabaseFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("database: connects to a database system. Please refer to Singkong documentation for database application development.");
	}

	public NumberValue getArity() {
		return new NumberValue(4);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("4: STRING (database driver, Java class name found in class path), STRING (database URL), STRING (user), and STRING (password)");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("DATABASE or NULL (error or not connected)");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		if (args.size() != 4)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=4", args.size()));

		Value val = args.get(0);
		Value val2 = args.get(1);
		Value val3 = args.get(2);
		Value val4 = args.get(3);
		
		if (!(val instanceof StringValue2) || !(val2 instanceof StringValue2) || !(val3 instanceof StringValue2) || !(val4 instanceof StringValue2))
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, %s, %s, and %s, want=STRING, STRING, STRING, and STRING", val.getType(), val2.getType(), val3.getType(), val4.getType()));

		// The values are passed to the DatabaseValue constructor in the order driver, URL, user,
		// password, so that order must match the constructor's parameters.
		String driver = val.toPlainString();
		String url = val2.toPlainString();
		String user = val3.toPlainString();
		String password = val4.toPlainString();
		
		DatabaseValue ret = new DatabaseValue(driver, url, user, password);
		
		// A DatabaseValue that did not connect is dropped and NULL is returned. The result alone
		// does not show why the connection failed.
		if (ret.isConnected()) {
			return ret;	    	
		} else {
			return Evaluator.NULL_VALUE;
		}
	}
}
