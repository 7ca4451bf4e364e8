/*
 * Implements the built-in "fonts", which returns an ARRAY of STRING face names for every font the
 * local graphics environment reports. It first refuses to run when Singkong.guiAvailable is false,
 * then demands zero arguments.
 */
package com.norveren.singkong;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a built-in function fonts.
 * 
 * 
 */
final class FontsFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("fonts: returns an ARRAY of available fonts (STRING)");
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
		return new StringValue2("ARRAY");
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
		// The result array is returned even when font lookup fails. Any Throwable during
		// enumeration is swallowed, so the caller gets whatever names were added before the
		// failure, possibly none.
		ArrayValue2 av = new ArrayValue2();
		// get available fonts
		List<Value> list = new ArrayList<Value>();
		try {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			for (Font ft : ge.getAllFonts()) {
				// getFontName gives the face name of each Font, so one family can contribute
				// several entries, one per face such as plain and bold.
				list.add(new StringValue2(ft.getFontName()));
			}
		} catch (Throwable e) {
			// ignored
		}
		av.setElements(list);
		return av;
	}

}
