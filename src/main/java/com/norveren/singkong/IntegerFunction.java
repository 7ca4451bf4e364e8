/*
 * Builtin integer: it checks for one NUMBER argument, cuts its decimal value to a BigInteger and
 * wraps the result in a new NumberValue.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Builtin integer. The fraction is dropped toward zero: 5.9 becomes 5 and -5.9 becomes -5.
 */
final class IntegerFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("integer: returns the integer part of a NUMBER (the fraction is truncated toward zero)");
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

		Value arg0 = args.get(0);
		if (!(arg0 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
		}
		// toBigInteger drops the fraction without rounding, so 2.999 gives 2 and -0.5 gives 0. The
		// result has no fixed size, so large values do not overflow the way a long would.
		return new NumberValue(((NumberValue) arg0).getValue().toBigInteger());
	}
}
