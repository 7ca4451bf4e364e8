/*
 * Builtin size sets the width and height of the shared Singkong.frame from two NUMBER arguments.
 * It always returns NULL once the arguments pass the checks, whether or not the resize worked.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function size.
 */
final class SizeFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("size: changes frame size.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: NUMBER (width) and NUMBER (height)");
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

	/**
	 * The checks run in a fixed order: GUI availability first, then the argument count, then the
	 * types.
	 */
	@Override
	public Value call(Evaluator fi, List<Value> params) {
		// GUI is not available in headless environment
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(fi, "GUI is not available");
		}

		// get parameters
		if (params.size() != 2) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=2", params.size()));
		}
		Value w = params.get(0);
		Value h = params.get(1);
		if (!((w instanceof NumberValue) && (h instanceof NumberValue))) {
			return Evaluator.newError(fi, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", w.getType(), h.getType()));
		}
		// Both NUMBERs are converted to whole numbers with getInt before they reach setSize.
		int ww = ((NumberValue) w).getInt();
		int hh = ((NumberValue) h).getInt();

		// changes the size
		try {
			// Any exception from setSize is swallowed, so the script cannot tell a failed resize
			// from a good one.
			Singkong.frame.setSize(ww, hh);
		} catch (Throwable t) {
			// ignored
		}
		return Evaluator.NULL_VALUE;
	}

}
