/*
 * Shifts one integer NUMBER by another as a 32-bit Java int: left, arithmetic right or unsigned
 * right, depending on the operation code chosen at construction. call checks for two NUMBER
 * arguments, converts both with getInt, and returns the shifted value or NULL.
 */
package com.norveren.singkong;

import java.util.List;

final class BitShift implements BuiltinFunction {

	// 0: left shift, 1: right shift, 2: unsigned right shift
	private int operation;

	public BitShift(int operation) {
		this.operation = operation;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("left_shift, right_shift, unsigned_right_shift: Bit shift operation.");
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

		// Anything thrown while converting or shifting is swallowed and ends in NULL. An operation
		// code outside 0 to 2 also ends in NULL.
		try {
			int num0 = ((NumberValue) arg0).getInt();
			int num1 = ((NumberValue) arg1).getInt();
			int result = num0;
			// For int, Java uses only the low five bits of the shift distance, so 1 shifted left
			// by 33 gives 2. A left shift into bit 31 lands in the sign: 1 << 31 is -2147483648.
			if (operation == 0){
				// left shift
				result = (num0 << num1);
				return new NumberValue(result);
			}else if (operation == 1){
				// right shift
				result = (num0 >> num1);
				return new NumberValue(result);
			}else if (operation == 2){
				// unsigned right shift
				result = (num0 >>> num1);
				// For a negative input the unsigned shift fills with zeros, so -8 >>> 1 is
				// 2147483644, while -8 >> 1 is -4.
				return new NumberValue(result);
			}
		} catch (Throwable e) {
			// error
		}
		return Evaluator.NULL_VALUE;
	}
}
