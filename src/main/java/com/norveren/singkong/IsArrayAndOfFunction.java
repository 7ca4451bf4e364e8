/*
 * Builtin is_array_and_of: it checks the count and that the second argument is a STRING. It
 * returns FALSE for any first argument that is not an ARRAY. Otherwise it hands the same argument
 * list to a new IsArrayOfFunction.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Builtin is_array_and_of. Like is_array_of, but any value is accepted first: a value that is not
 * an ARRAY gives false instead of an error.
 */
final class IsArrayAndOfFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("is_array_and_of: returns whether a value is an ARRAY and each element is of specific type (represented as STRING, case-insensitive comparison)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: <any type> and STRING");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN");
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
		Value arg1 = args.get(1);
		// The STRING check comes first, so a bad type name is an error even when the first value
		// is not an ARRAY.
		if (!(arg1 instanceof StringValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg1.getType()));
		}
		if (!(arg0 instanceof ArrayValue2)) {
			return Evaluator.FALSE_VALUE;
		}

		// Both checks that IsArrayOfFunction makes have already passed here, so its answer comes
		// from its element test. An empty ARRAY gives FALSE there.
		return new IsArrayOfFunction().call(evaluator, args);
	}
}
