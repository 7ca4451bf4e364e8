/*
 * Implements the builtin event_focus. call checks the GUI flag, the argument count and the
 * argument types in that order, then adds a FocusTracker wrapping the FUNCTION to the COMPONENT's
 * AWT component and returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function event_focus.
 */
final class EventFocusFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("event_focus: sets focus event handler for a COMPONENT; FUNCTION is called with one ARRAY argument: [event (GAINED, LOST), x, y]");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: COMPONENT and FUNCTION");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("NULL");
	}

	@Override
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	@Override
	public Value call(Evaluator evaluator, List<Value> args) {
		// GUI is not available in headless environment
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}

		// This check is reached only with a GUI, so in headless mode even a wrong argument count
		// reports the missing GUI.
		if (args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		Value arg0 = args.get(0);
		Value arg1 = args.get(1);
		if (!((arg0 instanceof ComponentValue) && (arg1 instanceof FunctionValue))) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=COMPONENT and FUNCTION", arg0.getType(), arg1.getType()));
		}

		// Anything thrown while registering is swallowed and NULL is still returned, so the script
		// cannot tell whether the handler was attached.
		try {
			((ComponentValue) arg0).getComponent().addFocusListener(new FocusTracker(evaluator, (FunctionValue) arg1));
		} catch (Throwable t) {
			// ignored
		}
		// AWT keeps every focus listener added, so calling event_focus twice on one component
		// makes both functions run.
		return Evaluator.NULL_VALUE;
	}

}
