/*
 * Builtin that compares the plain-text forms of any two values without regard to case and returns
 * a script boolean.
 */
package com.norveren.singkong;

import java.util.List;

// equals
final class EqualsIgnoreCase implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("equals: compares a string with another string, ignoring case");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("2: <any type> and <any type>");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN");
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
		if (args.size() != 2) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		
		Value v = null; // v: value
		Value v2 = null; // v: value
		
		v = (Value)args.get(0);
		v2 = (Value)args.get(1);
		
		// Both sides go through toPlainString, so values of different types compare equal when
		// their text matches. For example, "ABC" and "abc" give true, and so do a number and a
		// string with the same text.
		return Evaluator.nativeBoolean(v.toPlainString().equalsIgnoreCase(v2.toPlainString()));
	}
}
