/*
 * Builtin that splits a string at each literal occurrence of a delimiter string and returns the
 * pieces as a script array of STRING values.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

// split
final class SplitString implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("split: splits a string");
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
		return new StringValue2("ARRAY");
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
		
		// Both arguments must be STRING; otherwise a type mismatch error names both types.
		if (   v instanceof StringValue2
			&& v2 instanceof StringValue2) {
			String s = ((StringValue2)v).getText();
			String delim = ((StringValue2)v2).getText();
			
			ArrayValue2 a = new ArrayValue2();
			List list = new ArrayList();
			// Pattern.quote makes the delimiter literal, so "." or "|" split on that character.
			// String.split drops trailing empty pieces, so "a,b,," with "," gives ["a", "b"] while
			// ",a" gives ["", "a"]. An empty input gives one empty string.
			String[] strings = s.split(Pattern.quote(delim));
			
			for (String item: strings) {
				list.add(new StringValue2(item));
			}
			
			a.setElements(list);
			
			return a;
		}
		else {
			return Evaluator.newError(self, String.format("type mismatch: got=%s and %s, want=STRING and STRING", v.getType(), v2.getType()));
		}
	}
}
