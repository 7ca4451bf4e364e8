/*
 * Builtin round: sets the scale of one NUMBER to 0 with the RoundingMode passed in at
 * construction, so the result is an integer-valued NUMBER. A wrong argument count or a non-NUMBER
 * argument gives an error value, and an exception from rounding gives NULL.
 */
package com.norveren.singkong;

import java.math.RoundingMode;
import java.util.List;

/**
 * Builtin round. Rounds to an integer with the mode given by Builtins (HALF_UP: 2.5 becomes 3,
 * -2.5 becomes -3 and 2.4 becomes 2).
 */
final class RoundFunction implements BuiltinFunction {

	/**
	 * Set once by the constructor and used for every call; the description's "ties away from zero"
	 * wording describes HALF_UP.
	 */
	private RoundingMode mode;

	public RoundFunction(RoundingMode mode) {
		this.mode = mode;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("round: rounds a NUMBER to the nearest integer (ties away from zero)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER or NULL");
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
		if (!(arg0 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
		}
		try {
			// setScale throws ArithmeticException only for RoundingMode.UNNECESSARY with a fraction.
			return new NumberValue(((NumberValue) arg0).getValue().setScale(0, mode));
		} catch (Throwable e) {
		}
		// Reached only when setScale threw; with HALF_UP it does not throw, and 7.49 gives 7.
		return Evaluator.NULL_VALUE;
	}
}
