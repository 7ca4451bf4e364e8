package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayString implements BuiltinFunction {

	public StringValue getDescription() {
		return (new StringValue("array_string: returns (ARRAY of) STRING representation of all elements in an ARRAY"));
	}

	public NumberValue getArity() {
		return (new NumberValue(1));
	}

	public StringValue getUsage() {
		return (new StringValue("1: ARRAY"));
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
	 * Maps every element of any type to a STRING using toPlainString. The result has the same
	 * length and order as the input. A nested array becomes a single STRING rather than being
	 * flattened.
	 */
	public Value evaluate(Evaluator evaluator, List<Value> args) {
		Value s;
		ArrayValue arrayValue;
		List<Value> elements;
		ArrayValue result;
		List<Value> strings;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		s = args.get(0);
		if ((s instanceof ArrayValue)) {
			arrayValue = (ArrayValue) s;
			elements = arrayValue.getElements();
			result = new ArrayValue();
			strings = new ArrayList<Value>();
			for (Value e : elements) {
				strings.add(new StringValue(e.toPlainString()));
			}
			result.setElements(strings);
			return result;
		} else {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", s.getType()));
		}
	}
}
