/*
 * Reads a whole file named by a STRING and returns its bytes as an ARRAY of NUMBERs, one per byte.
 * A null from Utils.readFileBytes is reported as NULL instead of an error, while wrong arguments
 * still produce errors.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ReadBytes implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("read_byte: returns contents of a file as an ARRAY of NUMBER (byte). Returns NULL on error.");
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
		
		// Only a null array becomes NULL; a zero-length array gives an empty ARRAY.
		if(bytes == null) {
			return Evaluator.NULL_VALUE;
		}
		
		ArrayValue2 result = new ArrayValue2();
		List<Value> elements = new ArrayList<Value>();
		
		// Java bytes are signed, so each NUMBER lies from -128 to 127; a byte 0xFF becomes -1.
		for(byte b : bytes) {
			elements.add(new NumberValue(b));
		}
		
		result.setElements(elements);
		
		return result;
	}
}
