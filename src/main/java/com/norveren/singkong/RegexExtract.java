/*
 * Builtin that runs a regular expression over a string. It returns the strings that
 * Utils.findMatches yields as a script array of STRING values.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// extract
final class RegexExtract implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("extract: extracts STRING based on regular expression pattern (STRING)");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("2: STRING and STRING (pattern)");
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
		
		// Both arguments must be STRING values; any other pair produces a type mismatch error
		// naming both types.
		if (   v instanceof StringValue2
			&& v2 instanceof StringValue2) {
			String s = ((StringValue2)v).getText();
			String p = ((StringValue2)v2).getText();
			
			ArrayValue2 a = new ArrayValue2();
			List list = new ArrayList();
			List found = Utils.findMatches(s, p);
			
			// Each String in the returned list becomes one element, in list order, so an empty
			// list gives an empty array.
			for (Iterator i = found.iterator(); i.hasNext();) {
				String m = (String)i.next();
				list.add(new StringValue2(m));
			}
			
			// The array's element list is replaced wholesale by the wrapped results.
			a.setElements(list);
			
			return a;
		}
		else {
			return Evaluator.newError(self, String.format("type mismatch: got=%s and %s, want=STRING and STRING", v.getType(), v2.getType()));
		}
	}
}
