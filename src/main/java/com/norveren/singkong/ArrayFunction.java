package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Builtin array: an ARRAY of size elements, each a copy of the initial value, so rows of a table
 * can be built without a loop. A size of zero or less gives an empty ARRAY.
 */
final class ArrayFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("array: returns an ARRAY of a number of elements, each set to an initial value");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: NUMBER (size) and <any type> (initial value)");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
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
		if (args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		Value arg0 = args.get(0);
		if (!(arg0 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
		}
		int size = ((NumberValue) arg0).getInt();
		Value initial = args.get(1);
		List<Value> elements = new ArrayList<Value>();
		// Each element gets its own copy of a nested ARRAY or HASH, so set on one row does not
		// change the others.
		for (int i = 0; i < size; i++) {
			elements.add(CopyFunction.deepCopy(initial));
		}
		ArrayValue2 result = new ArrayValue2();
		result.setElements(elements);
		return result;
	}

}
