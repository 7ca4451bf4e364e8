/*
 * Implements the built-in "first", which checks that it got exactly one ARRAY argument and returns
 * the element at index 0 of that array. It returns the shared NULL value when the array has no
 * elements. Wrong argument counts or types become error values built by Evaluator.newError rather
 * than exceptions.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function to get the first element of an array. Returns
 * NULL if the array is empty.
 * 
 * 
 */
final class ArrayFirstFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("first: returns the first element of an ARRAY");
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

		// get parameters
		if (params.size() != 1) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=1", params.size()));
		}
		Value p = params.get(0);
		if (!(p instanceof ArrayValue2)) {
			return Evaluator.newError(fi, String.format("argument to \"first\" must be ARRAY, got %s", p.getType()));
		}
		ArrayValue2 av = (ArrayValue2) p;
		// The element object itself is returned, not a copy, so for an array holding [7, 8] the
		// result is the 7 value. An empty array falls through to NULL.
		if (av.getElements().size() > 0) {
			return av.getElements().get(0);
		}
		return Evaluator.NULL_VALUE;
	}

}
