/*
 * Implements the built-in "frame_close", which asks the shared frame in Singkong.frame to close
 * when the GUI is available and no arguments were given.
 */
package com.norveren.singkong;

import java.awt.event.WindowEvent;
import java.util.List;

/**
 * Represents a built-in function frame_close.
 * 
 * 
 */
final class FrameCloseFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("frame_close: closes frame.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(0);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("");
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
	public Value call(Evaluator fi, List<Value> params) {
		// GUI is not available in headless environment
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(fi, "GUI is not available");
		}

		// get parameters
		if (params.size() != 0) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=0", params.size()));
		}

		// close the frame
		try {
			// Dispatching WINDOW_CLOSING runs the frame's normal close handling, meaning its
			// window listeners and default close operation, just as a click on the close button
			// would. The frame is not disposed directly. Exceptions are swallowed and NULL is
			// returned either way.
			Singkong.frame.dispatchEvent(new WindowEvent(Singkong.frame, WindowEvent.WINDOW_CLOSING));
		} catch (Throwable t) {
			// ignored
		}
		return Evaluator.NULL_VALUE;
	}

}
