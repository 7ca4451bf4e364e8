/*
 * Implements the built-in "hash", which accepts exactly one value of any type and returns a NUMBER
 * made from the Java hashCode of that value's hash key.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function hash, i.e. returns the hash code of an obj.
 * 
 * 
 */
final class HashFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("hash: returns hash code of a value");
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
		return new StringValue2("NUMBER");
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
		// No type check is made because every Value provides getHashKey. The int hash of that key
		// is wrapped in a NUMBER, so results lie in the 32-bit int range and may be negative.
		Value p = params.get(0);

		// return their hash code value
		return new NumberValue(p.getHashKey().hashCode());
	}

}
