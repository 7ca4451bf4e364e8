/*
 * Builtin that encodes a string as UTF-8 and returns its bytes as a script array of NUMBER values,
 * one per byte.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

// string_to_byte_array
final class StringToBytes implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("string_to_byte_array: converts STRING to ARRAY of NUMBER (byte).");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("1: STRING");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("ARRAY or NULL");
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
		
		if (!(v instanceof StringValue2)) {
			return Evaluator.newError(self, String.format("type mismatch: got=%s, want=STRING", v.getType()));
		}
		
		try {
			String s = ((StringValue2)v).getText();
			// Multi-byte characters yield several elements, so the array can be longer than the
			// string; string_from_byte_array decodes the same bytes back.
			byte[] bs = s.getBytes("UTF-8");
			ArrayValue2 a = new ArrayValue2();
			List list = new ArrayList();
			// Java bytes are signed, so values range from -128 to 127. For example, "A" gives [65]
			// while "é" gives the two bytes [-61, -87].
			for (byte b: bs) {
				list.add(new NumberValue(b));
			}
			a.setElements(list);
			return a;
		}
		catch (Throwable t) {}
		
		// Reached only if encoding or building the array throws.
		return Evaluator.NULL_VALUE;
	}
}
