/*
 * Builtin resizable: sets whether the shared Singkong.frame can be resized by the user, from one
 * BOOLEAN argument. It returns an error value when no GUI is available, on a wrong argument count
 * or on a non-BOOLEAN argument; otherwise it returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function resizable.
 */
final class ResizableFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("resizable: changes resizable state (frame).");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: BOOLEAN");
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
		if (params.size() != 1) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=1", params.size()));
		}
		Value p = params.get(0);
		if (!(p instanceof BooleanValue2)) {
			return Evaluator.newError(fi, String.format("type mismatch: got=%s, want=BOOLEAN", p.getType()));
		}
		boolean v = ((BooleanValue2) p).getFlag();

		// changes resizable state
		try {
			// Any Throwable from the frame is swallowed, so once the arguments pass, the call
			// always ends in NULL even if the change did not happen.
			Singkong.frame.setResizable(v);
		} catch (Throwable t) {
			// ignored
		}
		return Evaluator.NULL_VALUE;
	}

}
