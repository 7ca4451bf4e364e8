/*
 * Implements the len builtin by testing for the Lengthable marker first and then choosing between
 * the ARRAY case and the STRING case.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Built-in len. Returns the number of elements of an ARRAY or the number of characters of a
 * STRING, the two values marked Lengthable.
 */
final class LenFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("len: returns the length of an ARRAY or a STRING");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: ARRAY or STRING");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER");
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
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		Value p = args.get(0);
		// Values that are not Lengthable, such as a NUMBER, get an ERROR that names their type.
		if (!(p instanceof Lengthable)) {
			return Evaluator.newError(evaluator, String.format("argument to \"len\" not supported, got %s", p.getType()));
		}
		// This check runs before the cast below; [1, 2, 3] gives 3, the size of the element list.
		if (p instanceof ArrayValue2) {
			return new NumberValue(((ArrayValue2) p).getElements().size());
		}
		// Only a Lengthable that is not an ARRAY reaches here, and the cast assumes it is a
		// STRING. The count is Java's length in UTF-16 units, so a character outside the Basic
		// Multilingual Plane counts as 2.
		return new NumberValue(((StringValue2) p).getText().length());
	}

}
