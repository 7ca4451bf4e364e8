package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns [rows, columns] when every element is an ARRAY of the same length, otherwise NULL.
 */
final class RectArraySize implements BuiltinFunction {
	@Override
	public StringValue describe() {
		return new StringValue("rect_array_size: returns the size of a Rectangular ARRAY (ARRAY whose each element is an ARRAY, and all elements have the same length).");
	}
	
	@Override
	public NumberValue arity() {
		return new NumberValue(1);
	}
	
	@Override
	public StringValue requiredArgs() {
		return new StringValue("1: ARRAY");
	}
	
	@Override
	public StringValue optionalArg() {
		return new StringValue("");
	}
	
	@Override
	public StringValue returnType() {
		return new StringValue("ARRAY ([row, column]) or NULL (if not Rectangular ARRAY)");
	}
	
	@Override
	public StringValue example() {
		return new StringValue("");
	}
	
	@Override
	public StringValue seeAlso() {
		return new StringValue("");
	}
	
	@Override
	public Value call(Evaluator evaluator, List<Value> args) {
		if(args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		
		Value arg = args.get(0);
		
		if(!(arg instanceof ArrayValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg.getType()));
		}
		
		List<Value> rows = ((ArrayValue) arg).getElements();
		
		// An empty outer ARRAY gives NULL, not [0, 0].
		if(rows.size() <= 0) {
			return Evaluator.NULL_VALUE;
		}
		
		Integer size = null;
		
		for(Value row : rows) {
			// A single non-ARRAY row makes the whole result NULL.
			if(!(row instanceof ArrayValue)) {
				return Evaluator.NULL_VALUE;
			}
			
			List<Value> columns = ((ArrayValue) row).getElements();
			// The first row fixes the column count. Empty rows are allowed, so [[], []] gives [2,
			// 0].
			if(size == null) {
				size = columns.size();
			}
			if(size != null && size != columns.size()) {
				return Evaluator.NULL_VALUE;
			}
		}
		
		ArrayValue result = new ArrayValue();
		List<Value> elements = new ArrayList<Value>();
		
		// For example, [[1, 2, 3], [4, 5, 6]] gives [2, 3].
		elements.add(new NumberValue(rows.size()));
		elements.add(new NumberValue(size));
		
		result.setElements(elements);
		
		return result;
	}
}
