/*
 * Implements the built-in "frame_image", which copies the picture held by an image COMPONENT into
 * the icon of the shared frame. Validation runs in order: GUI availability, exactly one argument,
 * a ComponentValue, and a component kind equal to "image" ignoring case. Each failure returns an
 * error value.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function frame_image.
 * 
 * 
 */
final class FrameImageFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("frame_image: sets frame's icon.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: COMPONENT (image)");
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
		if (!(p instanceof ComponentValue)) {
			return Evaluator.newError(fi, String.format("type mismatch: got=%s, want=COMPONENT (image)", p.getType()));
		}
		ComponentValue cv = (ComponentValue) p;
		if (!cv.getType2().equalsIgnoreCase("image")) {
			return Evaluator.newError(fi, String.format("type mismatch: got=[COMPONENT] %s, want=image", cv.getType2()));
		}

		// image panel
		ImagePanel ip = (ImagePanel) cv.getComponent();
		try {
			// set image
			Singkong.frame.setIconImage(ip.getImage());
		} catch (Throwable t) {
			// ignored
		}
		return Evaluator.NULL_VALUE;
	}

}
