/*
 * Implements components, which returns the ARRAY of supported component types built by
 * ComponentValue.getTypeList. It performs no GUI check, so it works without a GUI.
 */
package com.norveren.singkong;

import java.util.List;

final class ComponentsFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("components: returns all supported GUI components");
	}

	public NumberValue getArity() {
		return new NumberValue(0);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator env, List<Value> args) {
		if (args.size() != 0)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=0", args.size()));

	    return ComponentValue.getTypeList();
	}
}
