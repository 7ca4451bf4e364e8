package com.norveren.singkong;

import java.util.List;

/**
 * Builtin is_rect_array_of. Argument checking is delegated to RectArraySizeOf, as InFunction does with
 * CountFunction: an ARRAY result gives true, NULL gives false, and anything else, such as an
 * error, is returned unchanged.
 */
final class IsRectArrayOfFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("is_rect_array_of: returns whether an ARRAY is a Rectangular ARRAY (ARRAY whose each element is an ARRAY, and all elements have the same length) and each element is of specific type (represented as STRING, case-insensitive comparison).");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: ARRAY and STRING");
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
		// Empty rows give false, as rect_array_size_of rejects them.
		Value result = new RectArraySizeOf().call(evaluator, args);
		if (result instanceof ArrayValue2) {
			return Evaluator.TRUE_VALUE;
		} else if (result == Evaluator.NULL_VALUE) {
			return Evaluator.FALSE_VALUE;
		} else {
			return result;
		}
	}
}
