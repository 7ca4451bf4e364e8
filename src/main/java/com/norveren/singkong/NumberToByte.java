/*
 * Converts a NUMBER's integer part to a single signed byte value, returning NULL when it does not
 * fit in one byte.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

final class NumberToByte implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("number_to_byte: converts NUMBER to NUMBER (byte).");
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
		return new StringValue2("NUMBER or NULL (error: use number_to_byte_array)");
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
			// Fractions are dropped toward zero before conversion, so 3.9 gives 3 and -0.5 gives
			// 0.
			BigDecimal bd = ((NumberValue) arg0).getValue();
			BigInteger bigInteger = bd.toBigInteger();
			// toByteArray gives the minimal big-endian two's complement form, so its length is 1
			// exactly for -128 to 127. 127 gives [0x7F] and returns 127, while 128 needs [0x00,
			// 0x80] and returns NULL.
			byte[] bytearray = bigInteger.toByteArray();
			int bytearraylength = bytearray.length;
			// The empty branch falls through to NULL. The return type text points callers to
			// number_to_byte_array for wider values.
			if (bytearraylength != 1){
				// error, use number_to_byte_array
			}else{
				return new NumberValue(bytearray[0]);
			}
		} catch (Throwable e) {
			// error
		}
		return Evaluator.NULL_VALUE;
	}
}
