package com.norveren.singkong;

import java.util.List;

/**
 * Built-in title: sets the main frame's title. It needs a GUI.
 */
final class FrameTitle implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("title: sets frame title");
	}	

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(1);
	}	
	
	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("1: <any type>");
	}
	
	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("NULL");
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
		// check GUI mode
		if (Singkong.guiAvailable == false) {
			return Evaluator.newError(context, "GUI is not available");
		}
		// check number of args
		if (args.size() != 1) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		// frame title
		String title = ((Value)args.get(0)).toPlainString();
		Singkong.frame.setTitle(title);
		return Evaluator.NULL_VALUE;
	}
	
}
