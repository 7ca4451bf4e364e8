/*
 * Implements the built-in "gui", which reports Singkong.guiAvailable as a BOOLEAN. Scripts can use
 * it to test before calling the frame and grid built-ins, which otherwise return a "GUI is not
 * available" error.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function gui, i.e. returns whether gui is available (JVM)
 * 
 * 
 */
final class GuiAvailableFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("gui: returns whether GUI is available");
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
		return new StringValue2("BOOLEAN");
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

		// Unlike the other built-ins here, the arguments are not checked, so any passed are
		// ignored.
		return Evaluator.nativeBoolean(Singkong.guiAvailable);
	}

}
