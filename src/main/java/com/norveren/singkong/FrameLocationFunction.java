/*
 * Implements the built-in "frame_location", which centres the shared frame on the screen when
 * called with no arguments. With two NUMBERs it moves the frame to those x and y coordinates
 * instead. Any other argument count is an error, and window-system exceptions in either branch are
 * ignored.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function frame_location.
 * 
 * 
 */
final class FrameLocationFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("frame_location: moves frame to a new location or to the center of the screen.");
	}

	/**
	 * The advertised arity is 0, and getDetails describes the optional x and y pair. call accepts
	 * both 0 and 2 arguments.
	 */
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
		return new StringValue2("1, 2: NUMBER (x), NUMBER (y)");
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
		if ((params.size() != 0) && (params.size() != 2)) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=0 or 2", params.size()));
		}
		if (params.size() == 0) {
			// move to the center
			try {
				// Passing null to setLocationRelativeTo places the frame in the centre of the
				// screen.
				Singkong.frame.setLocationRelativeTo(null);
			} catch (Throwable t) {
				// ignored
			}
		} else if (params.size() == 2) {
			// move to the new location
			Value x = params.get(0);
			Value y = params.get(1);
			if (!((x instanceof NumberValue) && (y instanceof NumberValue))) {
				return Evaluator.newError(fi, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", x.getType(), y.getType()));
			}
			// getInt converts each NUMBER to an int, and the frame's top-left corner goes to (xx,
			// yy) in screen coordinates.
			int xx = ((NumberValue) x).getInt();
			int yy = ((NumberValue) y).getInt();
			try {
				Singkong.frame.setLocation(xx, yy);
			} catch (Throwable t) {
				// ignored
			}
		}
		return Evaluator.NULL_VALUE;
	}

}
