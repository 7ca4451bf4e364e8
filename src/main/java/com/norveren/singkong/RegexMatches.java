/*
 * Builtin that tests whether the whole of one string matches a regular expression given as another
 * string. It returns a script boolean, or NULL for a pattern that does not compile.
 */
package com.norveren.singkong;

import java.util.List;

// matches
final class RegexMatches implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("matches: returns whether a STRING matches the given regular expression (STRING) (whole STRING)");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("2: STRING and STRING");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN or NULL (error, invalid syntax)");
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
		
		v = (Value) args.get(0);
		v2 = (Value) args.get(1);
		
		if (   v instanceof StringValue2
			&& v2 instanceof StringValue2) {
			String s = v.toPlainString();
			String regex = v2.toPlainString();
			
			try {
				// String.matches needs the entire text to match, so "abc" against "b" is false
				// while against "a.c" it is true.
				return Evaluator.nativeBoolean(s.matches(regex));
			}
			catch (Throwable t) {}
			
			// Reached only when the pattern fails to compile or matching throws; NULL keeps that
			// case apart from false.
			return Evaluator.NULL_VALUE;
		}
		else {
			return Evaluator.newError(self, String.format("type mismatch: got=%s and %s, want=STRING and STRING", v.getType(), v2.getType()));
		}
	}
}
