package com.norveren.singkong;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

/**
 * Draw a string.
 * 
 *
 */
final class DrawString implements BuiltinFunction {
	private int mode = 0;
	
	public DrawString(int opMode) {
		// mode is set to 1 whatever opMode is passed, so invoke always draws the text.
		mode = 1;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("draw_string: draws a string.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(4);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("4: COMPONENT (draw), "
				+ "<any type> (text), "
				+ "NUMBER (x, integer), and "
				+ "NUMBER (y, integer; baseline)");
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
		if (args.size() != 4) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=4",
							args.size()));
		}

		// check argument types; the text may be any type
		Value arg0 = (Value) args.get(0);
		Value arg1 = (Value) args.get(1);
		Value arg2 = (Value) args.get(2);
		Value arg3 = (Value) args.get(3);
		if (!(arg0 instanceof ComponentValue)
				|| !(arg2 instanceof NumberValue)
				|| !(arg3 instanceof NumberValue)
				) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: got=%s, %s, %s, and %s, want=COMPONENT, <any type>, NUMBER, and NUMBER",
									arg0.getType(), arg1.getType(), arg2.getType(), arg3.getType()));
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
		
		// (text, x, y)
		String text = arg1.toPlainString();
		int arg2Value = ((NumberValue) arg2).getInt();
		int arg3Value = ((NumberValue) arg3).getInt();
		
		// draws the picture
		Component comp = component.getComponent();
		BufferedPanel panel = (BufferedPanel) comp;
		Graphics g = panel.getImageGraphics();
		// If the panel has no image graphics, nothing is drawn and NULL is still returned.
		if (g != null) {
			Graphics2D g2 = (Graphics2D) g;
			// prepare for antialiasing
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// sync graphics with style; the font is the one set by config "font"
			panel.syncGraphicsStyle();
			// finally; y is the baseline of the text
			if (mode == 1) {
				g.drawString(text, arg2Value, arg3Value);
			}
			panel.refresh();
		}
		
		return Evaluator.NULL_VALUE;
	}

}
