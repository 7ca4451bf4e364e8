/*
 * Applies XOR, OR or AND to the integer parts of two NUMBER arguments, with the operator fixed by
 * the code passed to the constructor. Both values go through BigInteger, so there is no 32- or
 * 64-bit limit. The result comes back as a whole NUMBER, or NULL on failure.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

final class BitwiseOperation implements BuiltinFunction {

	/**
	 * 0 is XOR, 1 is OR and 2 is AND. Any other code makes call return NULL once the arguments
	 * pass validation.
	 */
	private int operation;

	public BitwiseOperation(int operation) {
		this.operation = operation;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("number_xor, number_or, number_and: Bitwise operation (XOR, OR, AND).");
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
		int argCount = args.size();
		if (argCount != 2){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", argCount));
		}
		Value arg0 = args.get(0);
		Value arg1 = args.get(1);
		if (!((arg0 instanceof NumberValue) &&
				arg1 instanceof NumberValue)){
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", arg0.getType(), arg1.getType()));
		}

		try {
			// Fractions are truncated toward zero before the operation, so 6.9 and 3 are combined
			// as 6 and 3.
			BigInteger num0 = ((NumberValue) arg0).getValue().toBigInteger();
			BigInteger num1 = ((NumberValue) arg1).getValue().toBigInteger();
			BigInteger result = num0;
			BigDecimal result2 = null;
			// Worked with 6 and 3 (binary 110 and 011): XOR gives 5, OR gives 7 and AND gives 2.
			// Negative inputs act as if sign-extended without end, so -1 AND 12 gives 12.
			if (operation == 0){
				// xor
				result = result.xor(num1);
				result2 = new BigDecimal(result);
				return new NumberValue(result2);
			}else if (operation == 1){
				// or
				result = result.or(num1);
				result2 = new BigDecimal(result);
				return new NumberValue(result2);
			}else if (operation == 2){
				// and
				result = result.and(num1);
				result2 = new BigDecimal(result);
				return new NumberValue(result2);
			}
		} catch (Throwable e) {
			// error
		}
		return Evaluator.NULL_VALUE;
	}
}
