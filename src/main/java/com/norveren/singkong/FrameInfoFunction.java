/*
 * Implements the built-in "frame", which reads properties of the shared frame into a seven-element
 * ARRAY. The elements are width, height, title, resizable flag, always-on-top flag, and then the x
 * and y screen coordinates of its top-left corner. After the GUI and zero-argument checks, any
 * Throwable while reading turns the whole result into NULL, never a partial array.
 */
package com.norveren.singkong;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a built-in function frame.
 * 
 * 
 */
final class FrameInfoFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("frame: returns frame properties");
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
		return new StringValue2("ARRAY (width, height, title, resizable, always on top, x, y) or NULL (error, frame is now showing on the screen)");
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

		try {
			ArrayValue2 av = new ArrayValue2();
			List<Value> list = new ArrayList<Value>();
			list.add(new NumberValue(Singkong.frame.getWidth()));
			list.add(new NumberValue(Singkong.frame.getHeight()));
			list.add(new StringValue2(Utils.nullToEmpty(Singkong.frame.getTitle())));
			list.add(Evaluator.booleanObject(Singkong.frame.isResizable()));
			list.add(Evaluator.booleanObject(Singkong.frame.isAlwaysOnTop()));
			// getLocationOnScreen throws when the frame is not showing on screen, which lands in
			// the catch below and yields NULL. For a visible frame at (100, 50), the array ends
			// with 100 and 50.
			Point pt = Singkong.frame.getLocationOnScreen();
			list.add(new NumberValue(pt.x));
			list.add(new NumberValue(pt.y));
			av.setElements(list);
			return av;
		} catch (Throwable t) {
			return Evaluator.NULL_VALUE;
		}
	}

}
