/*
 * filters one array argument down to its NUMBER elements and returns them in a new array, in their
 * first order. call checks the argument count and type, then copies only the matching elements,
 * and the getters give the builtin's help text.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayNumber implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("array_number: returns (ARRAY of) only NUMBER elements in an ARRAY"));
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
		Value arg0;
		ArrayValue2 arrayValue;
		List<Value> elements;
		ArrayValue2 result;
		List<Value> numericOnly;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		arg0 = args.get(0);
		if ((arg0 instanceof ArrayValue2)) {
			arrayValue = (ArrayValue2) arg0;
			elements = arrayValue.getElements();
			result = new ArrayValue2();
			numericOnly = new ArrayList<Value>();
			// only top-level elements are tested, so [1, "a", 2.5, [3]] gives [1, 2.5]; an array
			// with no numbers gives an empty array, not NULL
			for (Value e : elements) {
				if (e instanceof NumberValue) numericOnly.add(e);
			}
			result.setElements(numericOnly);
			return result;
		} else {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg0.getType()));
		}
	}
}
