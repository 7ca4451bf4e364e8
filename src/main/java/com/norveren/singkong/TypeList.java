/*
 * Returns a fixed ARRAY of twelve STRING type names in alphabetical order. The names are first
 * collected as Java strings, then each is wrapped in a StringValue2 and the list is set on a new
 * ArrayValue2, so every call builds a separate array and changing one does not affect later calls.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TypeList implements BuiltinFunction {
	
	// **************************************************************
		
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("types: returns all supported types as an ARRAY (of STRING)");
	}

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(0);
	}	

	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("");
	}

	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY");
	}

	// returns example
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	// returns notes
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	// **************************************************************

	// invokes built-in function
	public Value call(Evaluator context, List args) {
		// check number of args
		if (args.size() != 0) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=0", args.size()));
		}
		// ok
		ArrayValue2 av = new ArrayValue2();
		List items = new ArrayList();
		List types = new ArrayList();
		// supported types
		types.add("ARRAY");
		types.add("BOOLEAN");
		types.add("BUILTIN");
		types.add("COMPONENT");
		types.add("DATABASE");
		types.add("DATE");
		types.add("FUNCTION");
		types.add("HASH");
		types.add("NULL");
		types.add("NUMBER");
		types.add("STRING");
		types.add("UDP");
		for (Iterator ti = types.iterator(); ti.hasNext();) {
			String type = (String)ti.next();
			items.add(new StringValue2(type));
		}
		// setElements receives the filled list, so the array is never seen holding only part of
		// the names.
		av.setElements(items);
		return av;
	}
	
}
