/*
 * Implements the builtin event_frame. After the GUI, count and FUNCTION checks, call attaches
 * handlers for the FUNCTION to the shared frame in Singkong.frame, not to any COMPONENT, and
 * returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function event_frame.
 */
final class EventFrameFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("event_frame: sets event handler for frame; FUNCTION is called with one ARRAY argument: [event (ACTIVATED, CLOSED, DEACTIVATED, DEICONIFIED, GAINEDFOCUS, ICONIFIED, LOSTFOCUS, OPENED, STATECHANGED, RESIZED, MOVED), width, height, x, y]");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: FUNCTION");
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

		// The GUI flag is tested first, so headless mode answers "GUI is not available" even to a
		// wrong argument count.
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		Value arg0 = args.get(0);
		if (!(arg0 instanceof FunctionValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=FUNCTION", arg0.getType()));
		}
		// This one FunctionValue goes to both listener objects, so window events and geometry
		// events call the same script function.
		FunctionValue fn = (FunctionValue) arg0;

		try {
			// one listener for window, window-focus and window-state events
			WindowEventListener w = new WindowEventListener(evaluator, fn);
			Singkong.frame.addWindowListener(w);
			Singkong.frame.addWindowFocusListener(w);
			// Each call adds new listeners without removing earlier ones, so after two calls every
			// frame event runs both FUNCTIONs.
			Singkong.frame.addWindowStateListener(w);
			// RESIZED and MOVED
			Singkong.frame.addComponentListener(new WindowGeometryListener(evaluator, fn));
		} catch (Throwable t) {
			// ignored
		}
		// Failures while registering are swallowed, and NULL comes back whether or not the
		// listeners were added.
		return Evaluator.NULL_VALUE;
	}

}
