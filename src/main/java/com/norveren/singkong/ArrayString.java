/*
 * maps each element of one array argument to a STRING value holding its plain text and returns a
 * new array of the same length and order. call validates the argument count and type, then
 * converts every element; the getters supply help text.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayString implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("array_string: returns (ARRAY of) STRING representation of all elements in an ARRAY"));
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
		List<Value> strings;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		arg0 = args.get(0);
		if ((arg0 instanceof ArrayValue2)) {
			arrayValue = (ArrayValue2) arg0;
			elements = arrayValue.getElements();
			result = new ArrayValue2();
			strings = new ArrayList<Value>();
			// toPlainString is called on each element whatever its type, so the result has one
			// STRING per input element, and a nested array becomes a single STRING
			for (Value e : elements) {
				strings.add(new StringValue2(e.toPlainString()));
			}
			result.setElements(strings);
			return result;
		} else {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg0.getType()));
		}
	}
}
