/*
 * Turns a NUMBER's integer part into an ARRAY of signed byte NUMBERs, in the minimal big-endian
 * two's complement form from BigInteger.toByteArray.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

final class NumberToByteArray implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("number_to_byte_array: converts NUMBER to ARRAY of NUMBER (byte).");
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
		return new StringValue2("ARRAY or NULL");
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
			BigDecimal bd = ((NumberValue) arg0).getValue();
			// Fractions are dropped toward zero before conversion, so 255.9 is handled as 255.
			BigInteger bigInteger = bd.toBigInteger();
			// Each byte is signed, from -128 to 127. 256 gives [1, 0], and 255 gives [0, -1]
			// because the leading zero byte keeps the value positive. -129 gives [-1, 127], and 0
			// gives [0], never an empty array.
			byte[] bytearray = bigInteger.toByteArray();
			ArrayValue2 av = new ArrayValue2();
			List<Value> elements = new ArrayList<Value>();
            for(byte b : bytearray ){
                elements.add(new NumberValue(b));
            }
            av.setElements(elements);
			return av;
		} catch (Throwable e) {
			// error
		}
		return Evaluator.NULL_VALUE;
	}
}
