package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayExtendAll implements BuiltinFunction {

	public StringValue getDescription() {
		return (new StringValue("array_extend_all: extends all elements of an ARRAY."));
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
	 * Flattens exactly one level. For example, [1,[2,[3]],[]] gives [1,2,[3]], and an empty inner
	 * array adds nothing.
	 */
	public Value evaluate(Evaluator evaluator, List<Value> args) {
		ArrayValue t;
		List<Value> up;
		List<Value> down;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		t = null;
		if ((args.get(0) instanceof ArrayValue)) {
			t = (ArrayValue) args.get(0);
		} else {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", args.get(0).getType()));
		}
		up = t.getElements();
		// The result is built in a new list, so the argument array is left unchanged.
		down = new ArrayList<Value>();
		// nested arrays are flattened one level, other elements are kept as they are
		for (Value c : up) {
			if (c instanceof ArrayValue) {
				for (Value d : ((ArrayValue) c).getElements()) {
					down.add(d);
				}
			} else {
				down.add(c);
			}
		}
		ArrayValue result = new ArrayValue();
		result.setElements(down);
		return (result);
	}
}
