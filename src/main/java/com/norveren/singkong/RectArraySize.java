/*
 * Reports the dimensions of an ARRAY of ARRAYs as a two-element ARRAY [rows, columns], provided
 * every element is an ARRAY and all of them have the same length. Any shape that fails these
 * checks, including an empty outer ARRAY, returns NULL rather than an error.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class RectArraySize implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("rect_array_size: returns the size of a Rectangular ARRAY (ARRAY whose each element is an ARRAY, and all elements have the same length).");
	}
	
	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: ARRAY");
	}
	
	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY ([row, column]) or NULL (if not Rectangular ARRAY)");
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
		
		if(!(arg instanceof ArrayValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg.getType()));
		}
		
		List<Value> rows = ((ArrayValue2) arg).getElements();
		
		if(rows.size() <= 0) {
			return Evaluator.NULL_VALUE;
		}
		
		// Holds the first row's length, against which every later row is compared.
		Integer size = null;
		
		for(Value row : rows) {
			if(!(row instanceof ArrayValue2)) {
				return Evaluator.NULL_VALUE;
			}
			
			List<Value> columns = ((ArrayValue2) row).getElements();
			if(size == null) {
				size = columns.size();
			}
			// Once size is set from the first row, the null test always passes, so any row whose
			// length differs ends the call with NULL.
			if(size != null && size != columns.size()) {
				return Evaluator.NULL_VALUE;
			}
		}
		
		ArrayValue2 result = new ArrayValue2();
		List<Value> elements = new ArrayList<Value>();
		
		// For [[1, 2, 3], [4, 5, 6]] this gives [2, 3]; rows that are all empty, as in [[], []],
		// give [2, 0].
		elements.add(new NumberValue(rows.size()));
		elements.add(new NumberValue(size));
		
		result.setElements(elements);
		
		return result;
	}
}
