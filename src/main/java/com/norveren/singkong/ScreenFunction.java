/*
 * Builtin screen reports the size of the default screen in pixels as a two-element ARRAY: width
 * first, then height.
 */
package com.norveren.singkong;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a built-in function screen.
 */
final class ScreenFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("screen: returns screen size");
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
		return new StringValue2("ARRAY (width, height) or NULL (error)");
	}

	@Override
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	/**
	 * The GUI check comes before the argument count, so in a headless run even a wrong call gives
	 * "GUI is not available".
	 */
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
			// The size comes from the default AWT toolkit, so it is the size of the default
			// screen, not of the frame.
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			ArrayValue2 av = new ArrayValue2();
			List<Value> list = new ArrayList<Value>();
			list.add(new NumberValue(d.width));
			list.add(new NumberValue(d.height));
			av.setElements(list);
			return av;
		} catch (Throwable t) {
			// Any failure while asking the toolkit gives NULL rather than an ERROR.
			return Evaluator.NULL_VALUE;
		}
	}

}
