/*
 * builds a new array from one array argument by splicing in the elements of each nested array, one
 * level deep. call checks the count and type of the argument before it walks the elements, and the
 * getters describe it as a one-argument builtin.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayExtendAll implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("array_extend_all: extends all elements of an ARRAY."));
	}

	public NumberValue getArity() {
		return (new NumberValue(1));
	}

	public StringValue2 getSignature() {
		return (new StringValue2("1: ARRAY"));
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
		ArrayValue2 array;
		List<Value> elements;
		List<Value> flattened;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		// the null start is replaced on the array path, and the other path returns an error first
		array = null;
		if ((args.get(0) instanceof ArrayValue2)) {
			array = (ArrayValue2) args.get(0);
		} else {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", args.get(0).getType()));
		}
		elements = array.getElements();
		flattened = new ArrayList<Value>();
		// nested arrays are flattened one level, other elements are kept as they are
		for (Value c : elements) {
			if (c instanceof ArrayValue2) {
				// e.g. [1, [2, [3]], [], 4] gives [1, 2, [3], 4]: the empty inner array adds
				// nothing and the deeper [3] stays whole
				for (Value d : ((ArrayValue2) c).getElements()) {
					flattened.add(d);
				}
			} else {
				flattened.add(c);
			}
		}
		ArrayValue2 result = new ArrayValue2();
		result.setElements(flattened);
		return (result);
	}
}
