/*
 * Implements draw_round_rect and fill_round_rect on a draw COMPONENT. call checks, in order, that
 * a GUI exists, the argument count, the seven types and that the component's type is draw, and
 * returns an ERROR at the first failure. The six numbers are cut to ints and passed as x, y,
 * width, height, arc width and arc height to the panel's image Graphics. The mode given at
 * construction chooses outline or fill, and the panel is refreshed afterwards so the change shows.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.List;

/**
 * Draw or fill a round rectangle.
 * 
 *
 */
final class DrawRoundRect implements BuiltinFunction {
	/**
	 * 1 draws the outline and 2 fills it; any other value draws nothing but still refreshes the
	 * panel.
	 */
	private int mode = 0;
	
	public DrawRoundRect(int opMode) {
		mode = opMode;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("draw_round_rect, fill_round_rect: draws or fills a round rectangle.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(7);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("7: COMPONENT (draw), "
				+ "NUMBER (x, integer), "
				+ "NUMBER (y, integer), "
				+ "NUMBER (width, integer), "
				+ "NUMBER (height, integer), "
				+ "NUMBER (arc width, integer), "
				+ "and NUMBER (arc height, integer)");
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
	public Value call(Evaluator evaluator, List args) {
		// Checked before the argument count, so without a GUI even a call with the wrong arguments
		// gets this ERROR.
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		// check argument count
		if (args.size() != 7) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=7",
							args.size()));
		}

		// check argument types
		Value arg0 = (Value) args.get(0);
		Value arg1 = (Value) args.get(1);
		Value arg2 = (Value) args.get(2);
		Value arg3 = (Value) args.get(3);
		Value arg4 = (Value) args.get(4);
		Value arg5 = (Value) args.get(5);
		Value arg6 = (Value) args.get(6);
		if (!(arg0 instanceof ComponentValue)
				|| !(arg1 instanceof NumberValue)
				|| !(arg2 instanceof NumberValue)
				|| !(arg3 instanceof NumberValue)
				|| !(arg4 instanceof NumberValue)
				|| !(arg5 instanceof NumberValue)
				|| !(arg6 instanceof NumberValue)
		) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: got=%s, %s, %s, %s, %s, %s, and %s, want=COMPONENT, NUMBER, NUMBER, NUMBER, NUMBER, NUMBER, and NUMBER",
									arg0.getType(), arg1.getType(), arg2.getType(), arg3.getType(), arg4.getType(), arg5.getType(), arg6.getType()));
		}
		
		// check for proper component
		ComponentValue component = (ComponentValue) arg0;
		String compType = component.getType2();
		// Compared ignoring case, so a type of DRAW also passes.
		if (!compType.equalsIgnoreCase("draw")) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: [COMPONENT] got=%s, want=draw",
									compType));
		}
		
		// (x, y, width, height, arcWidth, arcHeight)
		int arg1Value = ((NumberValue) arg1).getInt();
		int arg2Value = ((NumberValue) arg2).getInt();
		int arg3Value = ((NumberValue) arg3).getInt();
		int arg4Value = ((NumberValue) arg4).getInt();
		int arg5Value = ((NumberValue) arg5).getInt();
		int arg6Value = ((NumberValue) arg6).getInt();
		
		// draws the picture
		Component comp = component.getComponent();
		BufferedPanel panel = (BufferedPanel) comp;
		Graphics g = panel.getImageGraphics();
		// When the panel has no image Graphics nothing is drawn or refreshed, and NULL is still
		// returned rather than an ERROR.
		if (g != null) {
			Graphics2D g2 = (Graphics2D) g;
			// prepare for antialiasing
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// sync graphics with style
			panel.syncGraphicsStyle();
			// finally
			if (mode == 1) {
				// Arc width and height are the full diameters of the corner arcs, as
				// java.awt.Graphics defines them, so 20 and 20 round each corner with a radius of
				// 10.
				g.drawRoundRect(arg1Value, arg2Value, arg3Value, arg4Value, arg5Value, arg6Value);
			} else if (mode == 2) {
				g.fillRoundRect(arg1Value, arg2Value, arg3Value, arg4Value, arg5Value, arg6Value);
			}
			panel.refresh();
		}
		
		return Evaluator.NULL_VALUE;
	}

}
