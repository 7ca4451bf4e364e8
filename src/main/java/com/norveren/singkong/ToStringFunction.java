/*
 * Builtin that returns the text form of any value. It uses toQuotedString instead of toPlainString
 * when a true BOOLEAN is passed as the optional second argument.
 */
package com.norveren.singkong;

import java.util.List;

// string
final class ToStringFunction implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("string: returns string representation");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(1);
	}
	
	public final StringValue2 getSignature() {
		return new StringValue2("1: <any type>");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("2: BOOLEAN (default: false; if true and type is HASH: uses strings for keys, returns double-quoted strings for types other than ARRAY, BOOLEAN, HASH, NULL, NUMBER.)");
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
		// Arguments past the second are ignored.
		if (args.size() <= 0) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=1 (at least)", args.size()));
		}
		
		Value v = null; // v: value
		Value v2 = null; // v: value
		
		v = (Value)args.get(0);
		
		boolean quoted = false;
		if (args.size() > 1) {
			v2 = (Value)args.get(1);
			// A second argument that is not a BOOLEAN is ignored and leaves quoted false, so
			// string(x, 1) gives the same text as string(x).
			if (v2 instanceof BooleanValue2) {
				quoted = ((BooleanValue2)v2).getFlag();
			}
		}
		
		// quoted selects which of the value's own rendering methods builds the result.
		if (!quoted) {
			return new StringValue2(v.toPlainString());
		}
		else {
			return new StringValue2(v.toQuotedString());
		}
	}
}
