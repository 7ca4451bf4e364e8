/*
 * Implements draw_polygon, fill_polygon and draw_polyline on a draw COMPONENT, with the
 * constructor's mode picking the shape. call checks GUI availability, then the three-argument
 * count, then that the other two arguments are ARRAYs, then that the component's type2 is draw.
 * The NUMBER elements of each ARRAY become int coordinate arrays. The x and y arrays are paired by
 * index up to the shorter length. The result is painted with antialiasing and the synced panel
 * style, the panel is refreshed, and NULL_VALUE is returned.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

/**
 * Draw or fill a polygon or polyline.
 * 
 *
 */
final class DrawPolygon implements BuiltinFunction {
	/**
	 * 1 draws a closed outline, 2 fills the polygon and 3 draws an open polyline; any other value
	 * paints nothing but still refreshes.
	 */
	private int mode = 0;
	
	public DrawPolygon(int opMode) {
		mode = opMode;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("draw_polygon, fill_polygon, draw_polyline: draws or fills a polygon (or a polyline).");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(3);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("3: COMPONENT (draw), "
				+ "ARRAY (of NUMBER, integer, x coordinates), and "
				+ "ARRAY (of NUMBER, integer, y coordinates)");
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
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		// check argument count
		if (args.size() != 3) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=3",
							args.size()));
		}

		// check argument types
		Value arg0 = (Value) args.get(0);
		Value arg1 = (Value) args.get(1);
		Value arg2 = (Value) args.get(2);
		if (!(arg0 instanceof ComponentValue)
				|| !(arg1 instanceof ArrayValue2)
				|| !(arg2 instanceof ArrayValue2)
				) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: got=%s, %s, and %s, want=COMPONENT, ARRAY, and ARRAY",
									arg0.getType(), arg1.getType(), arg2.getType()));
		}
		
		// check for proper component
		ComponentValue component = (ComponentValue) arg0;
		String compType = component.getType2();
		// The comparison ignores case, so Draw or DRAW is accepted as well.
		if (!compType.equalsIgnoreCase("draw")) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"type mismatch: [COMPONENT] got=%s, want=draw",
									compType));
		}
		
		// (x, y)
		List<Integer> xArray = new ArrayList<Integer>();
		List<Integer> yArray = new ArrayList<Integer>();
		List contentX = ((ArrayValue2) arg1).getElements();
		List contentY = ((ArrayValue2) arg2).getElements();
		// Non-NUMBER elements are skipped, which shifts later ones down; e.g. an x array of 1,
		// "a", 3 becomes 1, 3, so points can pair up differently than written.
		for (Value elem : (List<Value>) contentX) {
			if (elem instanceof NumberValue) {
				Integer x = ((NumberValue) elem).getInt();
				xArray.add(x);
			}
		}
		for (Value elem : (List<Value>) contentY) {
			if (elem instanceof NumberValue) {
				Integer y = ((NumberValue) elem).getInt();
				yArray.add(y);
			}
		}
		
		// Graphics polygon methods take plain int arrays, so the Integer lists are copied into
		// them here.
		int[] xPos = new int[xArray.size()];
		int[] yPos = new int[yArray.size()];
		for (int i = 0; i < xArray.size(); i++) {
			xPos[i] = xArray.get(i);
		}
		for (int i = 0; i < yArray.size(); i++) {
			yPos[i] = yArray.get(i);
		}
		
		// draws the picture
		Component comp = component.getComponent();
		BufferedPanel panel = (BufferedPanel) comp;
		Graphics g = panel.getImageGraphics();
		// Without image graphics, nothing is painted and NULL_VALUE is still returned.
		if (g != null) {
			Graphics2D g2 = (Graphics2D) g;
			// prepare for antialiasing
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			// sync graphics with style
			panel.syncGraphicsStyle();
			// Using the shorter length ignores extra coordinates; e.g. three x values and two y
			// values give a two-point shape.
			int lenMin = Math.min(xPos.length, yPos.length);
			// finally
			if (mode == 1) {
				// drawPolygon joins the last point back to the first, while drawPolyline below
				// leaves the shape open.
				g.drawPolygon(xPos, yPos, lenMin);
			} else if (mode == 2) {
				g.fillPolygon(xPos, yPos, lenMin);
			} else if (mode == 3) {
				g.drawPolyline(xPos, yPos, lenMin);
			}
			panel.refresh();
		}
		
		return Evaluator.NULL_VALUE;
	}

}
