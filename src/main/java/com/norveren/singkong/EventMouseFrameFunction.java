/*
 * Implements the builtin event_mouse_frame. After the GUI, count and FUNCTION checks, call
 * attaches one MouseHandler for the FUNCTION to the shared frame in Singkong.frame and returns
 * NULL.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function event_mouse_frame.
 */
final class EventMouseFrameFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("event_mouse_frame: sets mouse event handler for frame; FUNCTION is called with one ARRAY argument: [event (CLICKED, ENTERED, EXITED, PRESSED, RELEASED, MOVED, DRAGGED), x, y, click count]");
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

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		Value arg0 = args.get(0);
		if (!(arg0 instanceof FunctionValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=FUNCTION", arg0.getType()));
		}

		// coordinates are relative to the frame; motion listener for MOVED and DRAGGED
		try {
			// One handler object is registered for both button and motion events, so CLICKED and
			// DRAGGED alike reach the same FUNCTION.
			MouseHandler h = new MouseHandler(evaluator, (FunctionValue) arg0);
			Singkong.frame.addMouseListener(h);
			// Listeners are added, never replaced, so each call adds another FUNCTION to run on
			// every frame mouse event.
			Singkong.frame.addMouseMotionListener(h);
		} catch (Throwable t) {
			// ignored
		}
		// Exceptions during registration are caught and dropped, and the result is NULL either
		// way.
		return Evaluator.NULL_VALUE;
	}

}
