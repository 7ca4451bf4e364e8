package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Built-in returning the program's command-line arguments.
 */
final class ArgumentsFunction implements BuiltinFunction {
	public final StringValue getHelp() {
		return new StringValue("arguments: returns a list of command line arguments (as ARRAY of STRING) passed to Singkong program");
	}
	
	public final NumberValue getMinArgs() {
		return new NumberValue(0);
	}
	
	public final StringValue getSyntax() {
		return new StringValue("");
	}
	
	public final StringValue getExample() {
		return new StringValue("");
	}
	
	public final StringValue getReturnType() {
		return new StringValue("ARRAY");
	}
	
	public final StringValue getNotes() {
		return new StringValue("");
	}
	
	public final StringValue getAlias() {
		return new StringValue("");
	}
	
	/**
	 * Builds a fresh ARRAY each call, so changes to it never reach Singkong.argList. Each element
	 * must be a String.
	 */
	public final Value execute(Evaluator evaluator, List args) {
		ArrayValue av = new ArrayValue();
		List list = new ArrayList();
		for (String s: (List<String>) Singkong.argList)
			list.add(new StringValue(s));
		av.setElements(list);
		return av;
	}
}
