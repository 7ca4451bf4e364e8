package com.norveren.singkong;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.List;

final class ClipboardSetFunction implements BuiltinFunction {
	public StringValue2 describe() {
		return new StringValue2("clipboard_set: sets clipboard contents.");
	}

	public NumberValue argCount() {
		return new NumberValue(1);
	}
	
	public StringValue2 requiredParamsHelp() {
		return new StringValue2("1: <any type>");
	}
	
	public StringValue2 optionalParamsHelp() {
		return new StringValue2("");
	}
	
	public StringValue2 returnHelp() {
		return new StringValue2("NULL");
	}
	
	public StringValue2 exampleHelp() {
		return new StringValue2("");
	}
	
	public StringValue2 seeAlsoHelp() {
		return new StringValue2("");
	}

	/**
	 * Any value type is accepted and stored as its plain-string form.
	 */
	public Value execute(Evaluator env, List<Value> args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(env, "GUI is not available");
		}

		if (args.size() != 1)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=1", args.size()));
	
	    try {
		    String data = args.get(0).toPlainString();
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			StringSelection selection = new StringSelection(data);
	    	// Passing a null owner means no notice is received when another program replaces the
	    	// contents.
	    	clipboard.setContents(selection, null);
	    } catch (Throwable t) {
	    }
	    
	    return Evaluator.NULL_VALUE;
	}
}
