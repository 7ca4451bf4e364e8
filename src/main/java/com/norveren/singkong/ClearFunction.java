/*
 * Implements the clear builtin, which empties the shared center panel of the main frame and
 * returns NULL. It reports an error when no GUI is available or when any argument is passed.
 */
package com.norveren.singkong;

import java.util.List;

final class ClearFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("clear: removes all COMPONENTs from frame");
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

		if (args.size() != 0)
			return Evaluator.newError(env, String.format("wrong number of arguments, got=%s, want=0", args.size()));

		try {
			Singkong.centerPanel.getLayout();
			Singkong.centerPanel.removeAll();
			// After removeAll, invalidate and validate lay out the now-empty panel again and
			// repaint redraws it, so removed components stop showing. Failures are swallowed and
			// NULL is still returned.
			Singkong.centerPanel.invalidate();
			Singkong.centerPanel.validate();
			Singkong.centerPanel.repaint();
		} catch (Throwable t) {
		}
		
	    return Evaluator.NULL_VALUE;
	}
}
