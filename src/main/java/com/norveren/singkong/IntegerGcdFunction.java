/*
 * Builtin integer_gcd: it checks for two NUMBER arguments, truncates each to a BigInteger and
 * returns their BigInteger.gcd as a NUMBER.
 */
package com.norveren.singkong;

import java.math.BigInteger;
import java.util.List;

/**
 * Builtin integer_gcd. Both fractions are dropped toward zero first, as for number_xor, and the
 * result is never negative.
 */
final class IntegerGcdFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("integer_gcd: returns the greatest common divisor of two NUMBERs (integer)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: NUMBER (integer) and NUMBER (integer)");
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
		if (args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}

		Value arg0 = args.get(0);
		Value arg1 = args.get(1);
		if (!(arg0 instanceof NumberValue) || !(arg1 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", arg0.getType(), arg1.getType()));
		}
		// Any throwable from the conversion or from gcd is swallowed, and the call falls through
		// to NULL. This matches the declared return type, NUMBER or NULL.
		try {
			BigInteger num0 = ((NumberValue) arg0).getValue().toBigInteger();
			// For 12.7 and -18.2 the operands become 12 and -18, and gcd gives 6. The result is
			// positive even though one input is negative.
			BigInteger num1 = ((NumberValue) arg1).getValue().toBigInteger();
			// gcd(0, 0) is 0.
			return new NumberValue(num0.gcd(num1));
		} catch (Throwable e) {
		}
		return Evaluator.NULL_VALUE;
	}
}
