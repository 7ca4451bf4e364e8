/*
 * Implements clipboard_set, which writes the plain-string form of its single argument to the
 * system clipboard and returns NULL. It reports an error when no GUI is available or the argument
 * count is not one.
 */
package com.norveren.singkong;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.List;

final class ClipboardSetFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("clipboard_set: sets clipboard contents.");
	}

	public NumberValue getArity() {
		return new NumberValue(1);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("1: <any type>");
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

	public Value call(Evaluator evaluator, List<Value> args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}

		if (args.size() != 1)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
	
	    try {
		    // toPlainString accepts a value of any type, so a NUMBER or ARRAY is copied as its
		    // text form.
		    String data = args.get(0).toPlainString();
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			StringSelection selection = new StringSelection(data);
	    	// A null owner means no callback when another program replaces the clipboard contents.
	    	// Any failure is swallowed, so the call still returns NULL.
	    	clipboard.setContents(selection, null);
	    } catch (Throwable t) {
	    }
	    
	    return Evaluator.NULL_VALUE;
	}
}
