package com.norveren.singkong;

import java.util.List;

/**
 * Builtin trim. Any value is converted through its plain text, then trimmed.
 */
final class TrimFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("trim: removes leading and trailing whitespace");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: <any type>");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("STRING");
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
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}

		Value v = args.get(0);
		// String.trim removes every char up to U+0020, so control characters go too.
		return new StringValue2(v.toPlainString().trim());
	}
}
