/*
 * Produces an ARRAY of consecutive NUMBERs from start up to, but excluding, stop, counting up or
 * down. The direction comes only from comparing start and stop; an optional third NUMBER sets the
 * step size, and its sign is forced to match that direction.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class Range implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("range: returns an ARRAY (of NUMBER), from start (inclusive) to stop (exclusive) index, with optional step. If start > stop, step is treated as negative value. Default step is 1 or -1.");
	}
	
	/**
	 * Arity reports the two required arguments; the optional third one, the step, is read in call.
	 */
	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: NUMBER and NUMBER");
	}
	
	@Override
	public StringValue2 getDetails() {
		return new StringValue2("3: NUMBER (step)");
	}
	
	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY");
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
		if(args.size() < 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2 (at least)", args.size()));
		}
		
		Value arg1 = args.get(0);
		Value arg2 = args.get(1);
		
		if(!(arg1 instanceof NumberValue) || !(arg2 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", arg1.getType(), arg2.getType()));
		}
		
		int start = ((NumberValue) arg1).getInt();
		int stop = ((NumberValue) arg2).getInt();
		int step = 1;
		
		if(start > stop) {
			step = -1;
		}
		
		// A third argument that is not a NUMBER, or a step of 0, is ignored, and the default of 1
		// or -1 stays.
		if((args.size() > 2) && ((arg1 = args.get(2)) instanceof NumberValue)) {
			int _s = ((NumberValue) arg1).getInt();
			if(_s != 0) {
				step = _s;
			} 
		}
		
		ArrayValue2 result = new ArrayValue2();
		List<Value> elements = new ArrayList<Value>();
		
		if(start < stop) {
			// Example: range(0, 10, -3) turns the step into 3 and yields 0, 3, 6, 9.
			if(step < 0) {
				step = -step;
			}
			for(int i = start; i < stop; i += step) {
				elements.add(new NumberValue(i));
			}
		}
		else if(start > stop) {
			// Example: range(5, 0) yields 5, 4, 3, 2, 1; when start equals stop neither branch
			// runs and the ARRAY is empty.
			if(step > 0) {
				step = -step;
			}
			for(int i = start; i > stop; i += step) {
				elements.add(new NumberValue(i));
			}
		}
		
		result.setElements(elements);
		
		return result;
	}
}
