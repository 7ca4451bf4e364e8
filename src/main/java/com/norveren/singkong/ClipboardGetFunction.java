/*
 * Implements clipboard_get. With a GUI present and no arguments, it reads the system clipboard as
 * text and returns it as a STRING.
 */
package com.norveren.singkong;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

final class ClipboardGetFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("clipboard_get: returns clipboard contents.");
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
		return new StringValue2("STRING");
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

		if (args.size() != 0)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
		
		// Starts empty, so a clipboard without text, a null result or any exception all yield an
		// empty STRING rather than an error.
		String data = "";
		try {
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// The stringFlavor check skips contents that cannot be read as text, leaving data
			// empty.
			if (clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
		        data = (String)clipboard.getData(DataFlavor.stringFlavor);
		        data = Utils.nullToEmpty(data);
	    	}
		} catch (Throwable t) {
		}
		
	    return new StringValue2(data);
	}
}
