/*
 * Builtin that runs a regular expression over a string and returns a nested script array. There is
 * one inner ARRAY per entry of Utils.findGroups, each holding that entry's strings as STRING
 * values.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// extract_group
final class RegexExtractGroups implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("extract_group: extracts STRING based on regular expression pattern (STRING) (group)");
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
		
		// Both arguments must be STRING; anything else gives a type mismatch error naming both
		// types.
		if (   v instanceof StringValue2
			&& v2 instanceof StringValue2) {
			String s = ((StringValue2)v).getText();
			String p = ((StringValue2)v2).getText();
			
			ArrayValue2 a = new ArrayValue2();
			List list = new ArrayList();
			ArrayList listOfGroups = Utils.findGroups(s, p);
			
			for (Iterator i = listOfGroups.iterator(); i.hasNext();) {
				// Each outer entry must be an ArrayList of Strings, otherwise the casts below
				// fail.
				ArrayList group = (ArrayList)i.next();
				List list2 = new ArrayList();
				
				for (Iterator i2 = group.iterator(); i2.hasNext();) {
					String m = (String)i2.next();
					list2.add(new StringValue2(m));
				}
				
				// A new inner array wraps each group and keeps the group's order. For two groups
				// of three strings, the result is an array of two arrays of three elements each.
				ArrayValue2 aa = new ArrayValue2();
				aa.setElements(list2);
				list.add(aa);
			}
			
			a.setElements(list);
			
			return a;
		}
		else {
			return Evaluator.newError(self, String.format("type mismatch: got=%s and %s, want=STRING and STRING", v.getType(), v2.getType()));
		}
	}
}
