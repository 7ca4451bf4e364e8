/*
 * Returns the bitwise complement of a NUMBER's integer part as a new NUMBER, or NULL if the
 * conversion throws.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

final class BitwiseNot implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("number_not: Bitwise operation (NOT).");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (integer)");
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
		int argCount = args.size();
		if (argCount != 1){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", argCount));
		}
		Value arg0 = args.get(0);
		if (!(arg0 instanceof NumberValue)){
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
		}

		try {
			// toBigInteger drops any fraction toward zero, so 2.7 is treated as 2 and -2.7 as -2.
			BigInteger num = ((NumberValue) arg0).getValue().toBigInteger();
			BigInteger result = num;
			BigDecimal result2 = null;
			// BigInteger.not works on an unbounded two's complement value and gives -n - 1 with no
			// width limit: 5 becomes -6, -1 becomes 0, and 0 becomes -1.
			result = result.not();
			result2 = new BigDecimal(result);
			return new NumberValue(result2);
		} catch (Throwable e) {
			// error
		}
		return Evaluator.NULL_VALUE;
	}
}
