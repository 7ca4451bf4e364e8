/*
 * Implements the last builtin: call checks for one ARRAY argument and reads the element at index
 * size minus one from its element list.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function to get the last element of an array. Returns
 * NULL if the array is empty.
 */
final class LastFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("last: returns the last element of an ARRAY");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: ARRAY");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("<type of element in an ARRAY> or NULL");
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
	public Value call(Evaluator fi, List<Value> params) {
		if (params.size() != 1) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=1", params.size()));
		}
		Value p = params.get(0);
		// Only ARRAY is accepted; a STRING gives an ERROR that names its type instead of returning
		// its final character.
		if (!(p instanceof ArrayValue2)) {
			return Evaluator.newError(fi, String.format("argument to \"last\" must be ARRAY, got %s", p.getType()));
		}
		List<Value> elements = ((ArrayValue2) p).getElements();
		if (elements.size() > 0) {
			// The stored element object is returned as it is; for [4, 5, 6] the index is 3 - 1 =
			// 2, which gives 6.
			return elements.get(elements.size() - 1);
		}
		// The size check keeps an empty list away from index -1, which would throw
		// IndexOutOfBoundsException.
		return Evaluator.NULL_VALUE;
	}

}
