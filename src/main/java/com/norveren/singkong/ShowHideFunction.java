package com.norveren.singkong;

import java.util.List;

/**
 * Represents the built-in functions show and hide. The flag given by the registration tells them
 * apart: true shows the frame, false hides it.
 */
final class ShowHideFunction implements BuiltinFunction {

	private final boolean visible;

	ShowHideFunction(boolean visible) {
		this.visible = visible;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("show, hide: shows or hides frame");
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

		// the frame is built invisible
		try {
			Singkong.frame.setVisible(visible);
		} catch (Throwable t) {
			// ignored
		}
		return Evaluator.NULL_VALUE;
	}

}
