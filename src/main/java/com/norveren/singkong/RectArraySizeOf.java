/*
 * Reports [rows, columns] for an ARRAY of equal-length ARRAYs, like the size check above, but also
 * demands that every cell's type name equal a given STRING, compared without regard to case. Every
 * failed check returns NULL; only wrong arity or argument types produce errors.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class RectArraySizeOf implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("rect_array_size_of: returns the size of a Rectangular ARRAY (ARRAY whose each element is an ARRAY, and all elements have the same length) and each element is of specific type (represented as STRING, case-insensitive comparison).");
	}
	
	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: ARRAY and STRING");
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
		if(args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		
		Value arg1 = args.get(0);
		Value arg2 = args.get(1);
		
		if(!(arg1 instanceof ArrayValue2) || !(arg2 instanceof StringValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=ARRAY and STRING", arg1.getType(), arg2.getType()));
		}
		
		// The wanted type name is passed through Utils.trimOrEmpty before the comparisons below.
		String type = Utils.trimOrEmpty(arg2.toPlainString(), true);
		
		List<Value> rows = ((ArrayValue2) arg1).getElements();
		
		if(rows.size() <= 0) {
			return Evaluator.NULL_VALUE;
		}
		
		Integer size = null;
		
		for(Value row : rows) {
			if(!(row instanceof ArrayValue2)) {
				return Evaluator.NULL_VALUE;
			}
			
			List<Value> columns = ((ArrayValue2) row).getElements();
			if(size == null) {
				size = columns.size();
			}
			// Each row is checked in order: shape first, then length against the first row, then
			// emptiness, then each cell's type, so the first failing check decides the NULL.
			if(size != null && size != columns.size()) {
				return Evaluator.NULL_VALUE;
			}
			
			// Unlike the plain size check, an empty row yields NULL, so [[], []] never matches any
			// type.
			if(columns.size() <= 0) {
				return Evaluator.NULL_VALUE;
			}
			
			for(Value column : columns) {
				String itemType = column.getType();
				// For [[1, 2], [3, 4]] and "number", each cell's type matches NUMBER without
				// regard to case, so the result is [2, 2]; a single STRING cell would give NULL.
				if(!itemType.equalsIgnoreCase(type)) {
					return Evaluator.NULL_VALUE;
				}
			}
		}
		
		ArrayValue2 result = new ArrayValue2();
		List<Value> elements = new ArrayList<Value>();
		
		elements.add(new NumberValue(rows.size()));
		elements.add(new NumberValue(size));
		
		result.setElements(elements);
		
		return result;
	}
}
