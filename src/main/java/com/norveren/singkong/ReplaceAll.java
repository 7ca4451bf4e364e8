/*
 * Builtin that replaces every occurrence of one literal string with another inside a third and
 * returns the new string.
 */
package com.norveren.singkong;

import java.util.List;

// replace
final class ReplaceAll implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("replace: replaces each substring of a string with another string");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(3);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("3: STRING, STRING, and STRING");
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
		if (args.size() != 3) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=3", args.size()));
		}
		
		Value v = null; // v: value
		Value v2 = null; // v: value
		Value v3 = null; // v: value
		
		v = (Value)args.get(0);
		v2 = (Value)args.get(1);
		v3 = (Value)args.get(2);
		
		// All three arguments must be STRING; otherwise the error lists all three types.
		if (   v instanceof StringValue2
			&& v2 instanceof StringValue2
			&& v3 instanceof StringValue2) {
			String s = ((StringValue2)v).getText();
			String target = ((StringValue2)v2).getText();
			String repl = ((StringValue2)v3).getText();
			
			// String.replace treats the target literally, not as a regex, and scans left to right
			// without overlap, so "aaa" with target "aa" and replacement "b" gives "ba". An empty
			// target inserts the replacement around each character, so "ab" becomes "-a-b-" for
			// "-".
			return new StringValue2(s.replace(target, repl));
		}
		else {
			return Evaluator.newError(self, String.format("type mismatch: got=%s, %s, and %s, want=STRING, STRING, and STRING", v.getType(), v2.getType(), v3.getType()));
		}
	}
}
