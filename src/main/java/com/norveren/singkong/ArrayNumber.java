package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayNumber implements BuiltinFunction {

	public StringValue getDescription() {
		return (new StringValue("array_number: returns (ARRAY of) only NUMBER elements in an ARRAY"));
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
	 * Keeps only the NUMBER elements and keeps their order. For example, [1,"a",[2],3] gives
	 * [1,3], so numbers inside nested arrays are dropped. If no element is a NUMBER, the result is
	 * an empty ARRAY, not NULL.
	 */
	public Value evaluate(Evaluator evaluator, List<Value> args) {
		Value bead;
		ArrayValue arrayValue;
		List<Value> elements;
		ArrayValue result;
		List<Value> numericOnly;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		bead = args.get(0);
		if ((bead instanceof ArrayValue)) {
			arrayValue = (ArrayValue) bead;
			elements = arrayValue.getElements();
			result = new ArrayValue();
			numericOnly = new ArrayList<Value>();
			for (Value e : elements) {
				if (e instanceof NumberValue) numericOnly.add(e);
			}
			result.setElements(numericOnly);
			return result;
		} else {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", bead.getType()));
		}
	}
}
