/*
 * Implements the builtin empty. call checks that there is exactly one argument, then tests
 * emptiness by the argument's runtime type; the other methods return the help text.
 */
package com.norveren.singkong;

import java.util.List;
import java.util.Map;

/**
 * Builtin empty. True when an ARRAY has no elements, a HASH no entries or a STRING no characters.
 */
final class EmptyFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("empty: returns whether an ARRAY, a HASH, or a STRING is empty");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: ARRAY, HASH, or STRING");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN");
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
		// The count is checked before the type, so empty() or empty(a, b) reports the argument
		// count rather than a type mismatch.
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}

		Value arg0 = args.get(0);
		if (arg0 instanceof ArrayValue2) {
			return Evaluator.nativeBoolean(((ArrayValue2) arg0).getElements().isEmpty());
		}
		if (arg0 instanceof HashValue) {
			Map entries = ((HashValue) arg0).getEntries();
			return Evaluator.nativeBoolean(entries.isEmpty());
		}
		// A STRING counts as empty only at zero characters, so " " gives false.
		if (arg0 instanceof StringValue2) {
			return Evaluator.nativeBoolean(((StringValue2) arg0).getText().length() == 0);
		}
		// Any other type, such as NUMBER, yields an ERROR naming the type it got.
		return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY, HASH, or STRING", arg0.getType()));
	}
}
