/*
 * Reads a whole file named by a STRING into an ARRAY of NUMBERs, one per byte, with each byte
 * taken as unsigned. It matches the signed reader above step for step, except for the conversion
 * in the loop.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ReadBytesUnsigned implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("read_byte_unsigned: returns contents of a file as an ARRAY of NUMBER (byte, unsigned). Returns NULL on error.");
	}
	
	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: STRING (filename)");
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
		if(args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		
		Value arg = args.get(0);
		
		if(!(arg instanceof StringValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
		}
		
		String filename = ((StringValue2) arg).getText();
		byte[] bytes = Utils.readFileBytes(filename);
		
		// Only a null result from Utils.readFileBytes becomes NULL; a zero-length array gives an
		// empty ARRAY.
		if(bytes == null) {
			return Evaluator.NULL_VALUE;
		}
		
		ArrayValue2 result = new ArrayValue2();
		List<Value> elements = new ArrayList<Value>();
		
		// Masking with 0xFFL widens the byte to long and keeps only its low eight bits, so each
		// value lies from 0 to 255; a byte 0xFF gives 255 instead of -1.
		for(byte b : bytes) {
			// convert to unsigned value
			elements.add(new NumberValue(b & 0xFFL));
		}
		
		result.setElements(elements);
		
		return result;
	}
}
