/*
 * Builtin is: it checks the count and that the second argument is a STRING, trims the name and
 * compares it with the first value's getType, ignoring case.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Builtin is. The type name is compared with getType ignoring case, the test rect_array_size_of
 * applies to each cell; valid names are the ones types lists.
 */
final class IsFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("is: returns whether a value is of specific type (represented as STRING, case-insensitive comparison)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: <any type> and STRING (type)");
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
		// Only the type name is checked; the first argument is never rejected, whatever its type.
		if (!(arg1 instanceof StringValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg1.getType()));
		}
		String type = Utils.trimOrEmpty(arg1.toPlainString(), true);
		// For a value whose getType is NUMBER and the name number, the compare ignores case and
		// gives TRUE. An unknown type name matches nothing and gives FALSE, not an error.
		return Evaluator.nativeBoolean(arg0.getType().equalsIgnoreCase(type));
	}
}
