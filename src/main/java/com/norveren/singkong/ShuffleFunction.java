/*
 * Builtin shuffle copies the element list of its ARRAY argument and permutes the copy. The order
 * depends on the state of the shared Singkong.random at the time of the call.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builtin shuffle: a new ARRAY with the elements in random order, using the shared
 * Singkong.random as random does. The input is left unchanged.
 */
final class ShuffleFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("shuffle: returns an ARRAY with the elements of an ARRAY in random order");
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
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		Value arg0 = args.get(0);
		if (!(arg0 instanceof ArrayValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg0.getType()));
		}
		// Only the list is new: the elements themselves are shared, so a nested ARRAY or HASH in
		// the result is the same object as in the input.
		List<Value> copy = new ArrayList<Value>(((ArrayValue2) arg0).getElements());
		// An empty or one-element ARRAY comes back as a new ARRAY with the same contents.
		Collections.shuffle(copy, Singkong.random);
		ArrayValue2 result = new ArrayValue2();
		result.setElements(copy);
		return result;
	}

}
