/*
 * Builtin that turns a script array of numbers into a string. It narrows each number to one byte
 * and decodes the bytes as UTF-8. A bad element yields NULL instead of an error.
 */
package com.norveren.singkong;

import java.util.List;

// string_from_byte_array
final class BytesToString implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("string_from_byte_array: converts ARRAY of NUMBER (byte) to STRING.");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("1: ARRAY of NUMBER (byte)");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("STRING or NULL");
	}
	
	@Override
	public final StringValue2 getExample() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	@Override
	public final Value call(Evaluator self, final List args) {
		if (args.size() != 1) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		
		Value v = null; // v: value
		
		v = (Value) args.get(0);
		
		// Only a wrong argument type is reported as an error; problems with the elements are
		// handled below.
		if (!(v instanceof ArrayValue2)) {
			return Evaluator.newError(self, String.format("type mismatch: got=%s, want=ARRAY", v.getType()));
		}
		
		try {
			List elements = ((ArrayValue2)v).getElements();
			byte[] bs = new byte[elements.size()];
			Value v2 = null;
			for (int i = 0; i < elements.size(); i++) {
				v2 = (Value)elements.get(i);
				if (v2 instanceof NumberValue) {
					// byteValue keeps only the low eight bits, so 256 becomes 0 and 200 becomes
					// -56.
					bs[i] = ((NumberValue)v2).getValue().byteValue();
				}
				else {
					// A non-number element jumps to the catch, so the whole call returns NULL
					// rather than a partial string.
					throw new Exception();
				}
			}
			// Invalid UTF-8 sequences decode to replacement characters rather than failing, and an
			// empty array gives an empty string.
			return new StringValue2(new String(bs, "UTF-8"));
		}
		catch (Throwable t) {}
		
		return Evaluator.NULL_VALUE;
	}
}
