package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayExtend implements BuiltinFunction {

	public StringValue getDescription() {
		return (new StringValue("array_extend: extends an ARRAY."));
	}

	public NumberValue getArity() {
		return (new NumberValue(2));
	}

	public StringValue getUsage() {
		return (new StringValue("2: ARRAY and ARRAY"));
	}

	public StringValue getExample() {
		return (new StringValue(""));
	}

	public StringValue getReturnType() {
		return (new StringValue("ARRAY"));
	}

	public StringValue getNote() {
		return (new StringValue(""));
	}

	public StringValue getSeeAlso() {
		return (new StringValue(""));
	}

	/**
	 * Returns a new ARRAY with all elements of the first argument followed by all of the second.
	 * Elements go into a fresh list, so neither input list is changed here.
	 */
	public Value evaluate(Evaluator evaluator, List<Value> args) {
		Value reduced;
		Value right;
		List<Value> left;
		List<Value> right2;
		List<Value> up;

		if (args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		reduced = args.get(0);
		right = args.get(1);
		if ((reduced instanceof ArrayValue) && (right instanceof ArrayValue)) {
			left = ((ArrayValue) reduced).getElements();
			right2 = ((ArrayValue) right).getElements();
			// Elements are added by reference, and nested arrays are kept whole. For example,
			// [1,[2]] and [3] give [1,[2],3].
			up = new ArrayList<Value>();
			for (Value t : left) {
				up.add(t);
			}
			for (Value c : right2) {
				up.add(c);
			}
			ArrayValue result = new ArrayValue();
			result.setElements(up);
			return (result);
		}
		return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=ARRAY and ARRAY", reduced.getType(), right.getType()));
	}
}
