/*
 * Builtin reverse: with one ARRAY it copies the element list and reverses the copy, and with one
 * STRING it reverses the characters. Any other type, or a wrong argument count, gives an error
 * value.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builtin reverse: a new ARRAY in reverse order, or a reversed STRING. The input is left
 * unchanged.
 */
final class ReverseFunction implements BuiltinFunction {

	public StringValue2 getDescription() {
		return new StringValue2("reverse: returns reversed ARRAY or STRING");
	}

	public NumberValue getArity() {
		return new NumberValue(1);
	}

	public StringValue2 getSignature() {
		return new StringValue2("1: ARRAY or STRING");
	}

	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY or STRING");
	}

	public StringValue2 getExample() {
		return new StringValue2("");
	}

	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		if (args.size() != 1)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));

		Value val = args.get(0);

		if (val instanceof ArrayValue2) {
			// Copying first stops Collections.reverse from reordering the caller's ARRAY; the
			// element values themselves are shared with it.
			List<Value> list = new ArrayList<Value>(((ArrayValue2) val).getElements());
			Collections.reverse(list);
			ArrayValue2 result = new ArrayValue2();
			result.setElements(list);
			return result;
		} else if (val instanceof StringValue2) {
			// StringBuilder.reverse keeps each surrogate pair in order, so characters outside the
			// Basic Multilingual Plane stay intact; "abc" gives "cba".
			return new StringValue2(new StringBuilder(((StringValue2) val).getText()).reverse().toString());
		}
		return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY or STRING", val.getType()));
	}
}
