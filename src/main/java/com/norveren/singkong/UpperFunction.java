package com.norveren.singkong;

import java.util.List;

/**
 * Builtin upper, the counterpart of lower.
 */
final class UpperFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("upper: converts to upper case");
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
		// Any value is converted through its plain text. toUpperCase() uses the default locale, so
		// results can differ between locales.
		return new StringValue2(v.toPlainString().toUpperCase());
	}
}
