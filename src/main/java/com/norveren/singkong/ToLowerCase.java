/*
 * Builtin that returns the plain text of any value converted to lower case.
 */
package com.norveren.singkong;

import java.util.List;

// lower
final class ToLowerCase implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("lower: converts to lower case");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("1: <any type>");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("STRING");
	}
	
	@Override
	public final StringValue2 getExample() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	@Override
	public final Value call(Evaluator self, final List args) {
		if (args.size() != 1) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		
		Value v = null; // v: value
		
		v = (Value)args.get(0);
		
		// There is no type check: numbers, arrays and other values are first turned into text by
		// toPlainString. String.toLowerCase without arguments follows the default locale, so
		// results for letters such as "I" can differ between machines.
		return new StringValue2(v.toPlainString().toLowerCase());
	}
}
