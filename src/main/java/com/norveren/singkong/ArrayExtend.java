/*
 * concatenates two arrays into a new array value. The getters supply help text and an arity of 2,
 * and call does the work. call checks the argument count and then both types before it copies any
 * elements, so errors are returned before any list is built.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayExtend implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("array_extend: extends an ARRAY."));
	}

	public NumberValue getArity() {
		return (new NumberValue(2));
	}

	public StringValue2 getSignature() {
		return (new StringValue2("2: ARRAY and ARRAY"));
	}

	public StringValue2 getDetails() {
		return (new StringValue2(""));
	}

	public StringValue2 getReturnType() {
		return (new StringValue2("ARRAY"));
	}

	public StringValue2 getExample() {
		return (new StringValue2(""));
	}

	public StringValue2 getNotes() {
		return (new StringValue2(""));
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		Value arg0;
		Value arg1;
		List<Value> left;
		List<Value> right;
		List<Value> elements;

		if (args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		arg0 = args.get(0);
		arg1 = args.get(1);
		// both arguments must be arrays; if either is not, the error names both types, e.g.
		// got=ARRAY and STRING
		if ((arg0 instanceof ArrayValue2) && (arg1 instanceof ArrayValue2)) {
			left = ((ArrayValue2) arg0).getElements();
			right = ((ArrayValue2) arg1).getElements();
			// a fresh list leaves left's own list untouched; [1, 2] and [3, [4]] give [1, 2, 3,
			// [4]], and nested arrays are not opened
			elements = new ArrayList<Value>();
			for (Value t : left) {
				elements.add(t);
			}
			for (Value c : right) {
				elements.add(c);
			}
			ArrayValue2 result = new ArrayValue2();
			result.setElements(elements);
			return (result);
		}
		return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=ARRAY and ARRAY", arg0.getType(), arg1.getType()));
	}
}
