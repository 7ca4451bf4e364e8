/*
 * Implements the builtin event_keyboard_frame. After the GUI, count and FUNCTION checks, call
 * registers a KeyEventForwarder with the current KeyboardFocusManager and returns NULL.
 */
package com.norveren.singkong;

import java.awt.KeyboardFocusManager;
import java.util.List;

/**
 * Represents a built-in function event_keyboard_frame. The handler sees every key event of the
 * application, whichever component has the focus.
 */
final class EventKeyboardFrameFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("event_keyboard_frame: sets keyboard event handler for frame; FUNCTION is called with one ARRAY argument: [event (PRESSED, TYPED, RELEASED), key char, key code, key text, action key, modifiers, location, alt, alt graph, control, meta, shift]");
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

		try {
			// The focus manager hands key events to a KeyEventDispatcher before they are delivered
			// to the focused component, so no frame or COMPONENT is involved in registering it.
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.addKeyEventDispatcher(new KeyEventForwarder(evaluator, (FunctionValue) arg0));
		} catch (Throwable t) {
			// ignored
		}
		// Dispatchers are added here and never removed, so each call adds one more handler for
		// every key event. A registration failure is swallowed and NULL is still returned.
		return Evaluator.NULL_VALUE;
	}

}
