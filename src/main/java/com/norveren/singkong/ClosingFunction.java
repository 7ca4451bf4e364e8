/*
 * Implements closing, which stores a confirmation message and title in shared Singkong fields for
 * the frame's closing prompt. It only records them and returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

final class ClosingFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("closing: enables or disables frame closing confirmation");
	}

	public NumberValue getArity() {
		return new NumberValue(2);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("2: STRING (message, empty=disable) and STRING (title)");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("NULL");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator env, List<Value> args) {
		// The GUI is checked before the argument count, so without a GUI even a wrong count
		// reports the missing GUI.
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(env, "GUI is not available");
		}

		if (args.size() != 2)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=2", args.size()));

		Value msgVal   = args.get(0);
		Value titleVal = args.get(1);
		// Neither argument is type-checked. Any value becomes its plain string, so a NUMBER
		// message is accepted.
		String msg   = msgVal.toPlainString();
		String title = titleVal.toPlainString();
		
		// The message goes into closingMessage and the title into closingTitle. Per the parameter help,
		// an empty message disables the confirmation.
		Singkong.closingMessage = msg;
		Singkong.closingTitle = title;
		
	    return Evaluator.NULL_VALUE;
	}
}
