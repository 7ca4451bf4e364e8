/*
 * Implements component_type, which returns the type name of a COMPONENT argument as a STRING, as
 * given by ComponentValue.getType2.
 */
package com.norveren.singkong;

import java.util.List;

final class ComponentTypeFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("component_type: returns type of a GUI component");
	}

	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("1: COMPONENT");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("STRING");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator env, List<Value> args) {
		// The GUI check comes first, so without a GUI even a valid COMPONENT produces an error
		// instead of its type.
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(env, "GUI is not available");
		}

		if (args.size() != 1)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=1", args.size()));

		Value val = args.get(0);
		if (!(val instanceof ComponentValue))
			return Evaluator.newError(env, String.format("type mismatch: got=%s, want=COMPONENT", val.getType()));

		return new StringValue2(((ComponentValue)val).getType2());
	}
}
