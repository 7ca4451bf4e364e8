/*
 * Built-in function of arity zero whose call wraps each string in Singkong.argList in a string
 * value and returns them as a new array value; the other getters return fixed metadata text, most
 * of it empty.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArgumentsFunction implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("arguments: returns a list of command line arguments (as ARRAY of STRING) passed to Singkong program");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(0);
	}
	
	public final StringValue2 getSignature() {
		return new StringValue2("");
	}
	
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public final StringValue2 getReturnType() {
		return new StringValue2("ARRAY");
	}
	
	public final StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public final StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	public final Value call(Evaluator evaluator, List args) {
		ArrayValue2 av = new ArrayValue2();
		List list = new ArrayList();
		// A fresh list is built on every call; the cast assumes every entry of argList is a
		// String, and a ClassCastException is thrown here otherwise.
		for (String s: (List<String>) Singkong.argList)
			list.add(new StringValue2(s));
		av.setElements(list);
		return av;
	}
}
