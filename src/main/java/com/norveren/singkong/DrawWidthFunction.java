package com.norveren.singkong;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;

/**
 * Set the line width for later drawing.
 * 
 *
 */
final class DrawWidthFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("draw_width: sets line width for drawing.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: COMPONENT (draw) and NUMBER (width)");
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
	 * The checks run in order: GUI, count, types, then component kind. The first failure is
	 * returned as an ERROR.
	 */
	@Override
	public Value call(Evaluator evaluator, List args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		// check argument count
		if (args.size() != 2) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=2",
							args.size()));
		}

		// check argument types
		Value arg0 = (Value) args.get(0);
		Value arg1 = (Value) args.get(1);
		if (!(arg0 instanceof ComponentValue)
				|| !(arg1 instanceof NumberValue)
				) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: got=%s and %s, want=COMPONENT and NUMBER",
									arg0.getType(), arg1.getType()));
		}
		
		// check for proper component
		ComponentValue component = (ComponentValue) arg0;
		String compType = component.getType2();
		// Only a "draw" component is accepted, compared case-insensitively, because it is cast to
		// BufferedPanel below.
		if (!compType.equalsIgnoreCase("draw")) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: [COMPONENT] got=%s, want=draw",
									compType));
		}
		
		float width = ((NumberValue) arg1).getValue().floatValue();
		
		Component comp = component.getComponent();
		BufferedPanel panel = (BufferedPanel) comp;
		Graphics g = panel.getImageGraphics();
		// The stroke belongs to the panel's current Graphics, so it lasts until draw_read
		// replaces the image and, with it, the Graphics.
		if (g != null) {
			try {
				// A negative width makes BasicStroke throw; the stroke is then left as it was.
				((Graphics2D) g).setStroke(new BasicStroke(width));
			} catch (Throwable t) {
			}
		}
		
		return Evaluator.NULL_VALUE;
	}

}
