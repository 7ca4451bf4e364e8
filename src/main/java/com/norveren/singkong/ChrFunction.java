/*
 * Implements the chr builtin. call requires exactly one NUMBER argument, turns it into an int with
 * getInt, and returns the character at that code as a one-character STRING; the getters supply
 * only help text.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * chr: returns a STRING of one character from ordinal NUMBER.
 */
final class ChrFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("chr: returns a STRING of one character from ordinal NUMBER.");
	}

	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("STRING or NULL (error)");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		NumberValue numVal;
		
		if (args.size() != 1)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));

		Value val = args.get(0);
		if (!(val instanceof NumberValue))
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", val.getType()));

		numVal = (NumberValue)val;
		int ord = numVal.getInt();
		String str = "";
		try {
			// The cast to char keeps just the low 16 bits of the int. So 65601 (65536 + 65) wraps
			// to 65 and gives "A", and negative values wrap the same way.
			str = Character.toString((char)ord);
			return new StringValue2(str);
		} catch (Throwable t) {
			// Any throwable during the conversion produces the language's NULL value, not an error
			// value.
			return Evaluator.NULL_VALUE;
		}
	}
}
