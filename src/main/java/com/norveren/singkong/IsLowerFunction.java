/*
 * Builtin islower: it checks for one STRING, returns FALSE at once for empty text, then scans char
 * by char. It returns FALSE at the first char that is not lower case and TRUE when every char is.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Builtin islower. True when the STRING is not empty and every char passes Character.isLowerCase.
 */
final class IsLowerFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("islower: returns whether every character of a STRING is a lower case letter (false for an empty STRING)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: STRING");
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
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}

		Value arg0 = args.get(0);
		if (!(arg0 instanceof StringValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg0.getType()));
		}
		String s = ((StringValue2) arg0).getText();
		// Without this check the loop would not run, and an empty STRING would give TRUE.
		if (s.length() == 0) {
			return Evaluator.FALSE_VALUE;
		}
		// Tested per UTF-16 char, so a character outside the Basic Multilingual Plane fails.
		for (int i = 0; i < s.length(); i++) {
			// Only lower-case letters pass. For "abc" the result is TRUE, but "abc1" fails at
			// index 3 and "a b" fails at the space, since digits and spaces are not lower case.
			if (!Character.isLowerCase(s.charAt(i))) {
				return Evaluator.FALSE_VALUE;
			}
		}
		return Evaluator.TRUE_VALUE;
	}
}
