/*
 * Implements custom_dialog_close, which disposes the dialog stored at the given index in the
 * shared Singkong.dialogs list and returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JDialog;

final class CustomDialogCloseFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("custom_dialog_close: closes a custom dialog.");
	}

	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (index)");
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
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(env, "GUI is not available");
		}

		if (args.size() != 1)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=1", args.size()));

		Value val = args.get(0);

		if (!(val instanceof NumberValue)) {
			return Evaluator.newError(env, String.format("type mismatch: got=%s, want=NUMBER", val.getType()));
		}
		
		int index = ((NumberValue)val).getInt();
		// An index out of range, such as -1 or the list size, is ignored silently rather than
		// reported as an error.
		if (index >= 0 && index < Singkong.dialogs.size()) {
			try {
				// The entry is cast to JDialog before dispose. A failed cast or dispose is
				// swallowed, so the call still returns NULL.
				JDialog dialog = (JDialog) Singkong.dialogs.get(index);
				dialog.dispose();
			} catch (Throwable t) {
			}
		}

		return Evaluator.NULL_VALUE;
	}
}
