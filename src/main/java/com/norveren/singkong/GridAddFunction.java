/*
 * Implements the built-in "grid_add", which places one COMPONENT into a grid COMPONENT backed by a
 * JPanel, using GridBagConstraints built from the script's numbers. It takes 10 arguments, or 14
 * with explicit padding, and a 10-argument call is padded to 14 so the rest reads one fixed
 * layout. Every number is made non-negative, and out-of-range fill and anchor codes fall back to
 * defaults. Components flagged by needsScrollPane are wrapped in a JScrollPane, which grid_remove
 * later looks for.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Represents a built-in function grid_add.
 * 
 * 
 */
final class GridAddFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("grid_add: adds a COMPONENT to a grid, using grid based layout.");
	}

	@Override
	public NumberValue getArity() {
		// Arity reports the 10 required arguments, and getDetails lists the four optional padding
		// arguments that make 14.
		return new NumberValue(10);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2(
				"10: COMPONENT (grid), COMPONENT, NUMBER (gridx), NUMBER (gridy), NUMBER (gridwidth), NUMBER (gridheight), NUMBER (weightx), NUMBER (weighty), NUMBER (fill; 0=NONE default, 1=HORIZONTAL, 2=VERTICAL, 3=BOTH), NUMBER (anchor; 0=CENTER default, 1=LINE_START, 2=LINE_END).");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("11, 12, 13, 14: NUMBER (padding top), NUMBER (padding left), NUMBER (padding bottom), NUMBER (padding right)");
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

		// check parameters
		if (params.size() != 14 && params.size() != 10) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=10 or 14", params.size()));
		}
		if (params.size() == 10) {
			// padding not specified, so use default padding
			NumberValue topHolder = new NumberValue(4);
			NumberValue leftHolder = new NumberValue(4);
			NumberValue bottomHolder = new NumberValue(4);
			NumberValue rightHolder = new NumberValue(4);
			// add to list
			params.add(topHolder);
			params.add(leftHolder);
			params.add(bottomHolder);
			params.add(rightHolder);
		}
		Value objGridComponent = params.get(0);
		Value objComponent = params.get(1);
		Value objGridX = params.get(2);
		Value objGridY = params.get(3);
		Value objGridWidth = params.get(4);
		Value objGridHeight = params.get(5);
		Value objWeightX = params.get(6);
		Value objWeightY = params.get(7);
		Value objFill = params.get(8);
		Value objAnchor = params.get(9);
		Value objPaddingTop = params.get(10);
		Value objPaddingLeft = params.get(11);
		Value objPaddingBottom = params.get(12);
		Value objPaddingRight = params.get(13);
		// All fourteen arguments are checked in one expression so a single error message can
		// report every received type next to the expected ones.
		boolean typeOK = (objGridComponent instanceof ComponentValue) && (objComponent instanceof ComponentValue) && (objGridX instanceof NumberValue)
				&& (objGridY instanceof NumberValue) && (objGridWidth instanceof NumberValue) && (objGridHeight instanceof NumberValue)
				&& (objWeightX instanceof NumberValue) && (objWeightY instanceof NumberValue) && (objFill instanceof NumberValue)
				&& (objAnchor instanceof NumberValue) && (objPaddingTop instanceof NumberValue) && (objPaddingLeft instanceof NumberValue)
				&& (objPaddingBottom instanceof NumberValue) && (objPaddingRight instanceof NumberValue);
		if (!typeOK) {
			return Evaluator.newError(
					fi,
					String.format("type mismatch: got=%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, and %s, want=COMPONENT (grid), COMPONENT, NUMBER, NUMBER, NUMBER, NUMBER, NUMBER, NUMBER, NUMBER, NUMBER, NUMBER, NUMBER, NUMBER, and NUMBER",
					objGridComponent.getType(), objComponent.getType(), objGridX.getType(), objGridY.getType(), objGridWidth.getType(), objGridHeight.getType(),
					objWeightX.getType(), objWeightY.getType(), objFill.getType(), objAnchor.getType(), objPaddingTop.getType(), objPaddingLeft.getType(),
					objPaddingBottom.getType(), objPaddingRight.getType()));
		}
		ComponentValue cvGridComponent = (ComponentValue) objGridComponent;
		ComponentValue cvComponent = (ComponentValue) objComponent;
		// Math.abs turns negative positions and spans positive, so a special negative constraint
		// such as GridBagConstraints.RELATIVE cannot be requested; -1 becomes column 1.
		int gridX = Math.abs(((NumberValue) objGridX).getInt());
		int gridY = Math.abs(((NumberValue) objGridY).getInt());
		int gridWidth = Math.abs(((NumberValue) objGridWidth).getInt());
		int gridHeight = Math.abs(((NumberValue) objGridHeight).getInt());
		// Weights keep their fractional part, so -0.5 becomes 0.5. The weights decide how extra
		// space is shared among columns and rows.
		double weightX = Math.abs(((NumberValue) objWeightX).getValue().doubleValue());
		double weightY = Math.abs(((NumberValue) objWeightY).getValue().doubleValue());
		// Fill codes are 0 to 3 after taking the absolute value, and anything larger resets to 0.
		// So 7 gives NONE and -2 gives 2, which is VERTICAL.
		int fill = Math.abs(((NumberValue) objFill).getInt());
		if (fill > 3) {
			fill = 0;
		}
		int nFill = 0;
		switch (fill) {
		case 0:
			nFill = GridBagConstraints.NONE;
			break;
		case 1:
			nFill = GridBagConstraints.HORIZONTAL;
			break;
		case 2:
			nFill = GridBagConstraints.VERTICAL;
			break;
		case 3:
			nFill = GridBagConstraints.BOTH;
			break;
		}
		// Anchor follows the same scheme with codes 0 to 2. A code of 5 resets to 0 and yields
		// CENTER, while -1 yields LINE_START.
		int anchor = Math.abs(((NumberValue) objAnchor).getInt());
		if (anchor > 2) {
			anchor = 0;
		}
		int nAnchor = GridBagConstraints.CENTER;
		switch (anchor) {
		case 0:
			nAnchor = GridBagConstraints.CENTER;
			break;
		case 1:
			nAnchor = GridBagConstraints.LINE_START;
			break;
		case 2:
			nAnchor = GridBagConstraints.LINE_END;
			break;
		}
		int paddingTop = Math.abs(((NumberValue) objPaddingTop).getInt());
		int paddingLeft = Math.abs(((NumberValue) objPaddingLeft).getInt());
		int paddingBottom = Math.abs(((NumberValue) objPaddingBottom).getInt());
		int paddingRight = Math.abs(((NumberValue) objPaddingRight).getInt());
		Insets insets = new Insets(paddingTop, paddingLeft, paddingBottom, paddingRight);
		// The grid kind is checked only after all numbers are converted. A COMPONENT of any other
		// kind returns an error and nothing is added.
		if (!cvGridComponent.getType2().equalsIgnoreCase("grid")) {
			return Evaluator.newError(fi, String.format("type mismatch: got=[COMPONENT] %s, want=grid", cvGridComponent.getType2()));
		}

		// add to grid
		try {
			Component grid = cvGridComponent.getComponent();
			Component comp = cvComponent.getComponent();
			// A COMPONENT without an underlying Swing component is skipped, but the grid is still
			// revalidated and repainted.
			if (comp != null) {
				GridBagConstraints constraints = new GridBagConstraints();
				constraints.gridx = gridX;
				constraints.gridy = gridY;
				constraints.gridwidth = gridWidth;
				constraints.gridheight = gridHeight;
				constraints.weightx = weightX;
				constraints.weighty = weightY;
				constraints.fill = nFill;
				constraints.anchor = nAnchor;
				constraints.insets = insets;
				// With a JScrollPane wrapper, the grid's direct child is the scroll pane rather
				// than comp. grid_remove relies on this by searching for the enclosing
				// JScrollPane.
				if (cvComponent.needsScrollPane()) {
					((JPanel) grid).add(new JScrollPane(comp), constraints);
				} else {
					((JPanel) grid).add(comp, constraints);
				}
			}
			((JPanel) grid).revalidate();
			((JPanel) grid).repaint();
		} catch (Throwable t) {
			// ignored
		}
		return Evaluator.NULL_VALUE;
	}

}
