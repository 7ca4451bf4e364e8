/*
 * Implements the built-in "grid_clear", which empties a grid COMPONENT of all its children. It
 * first checks GUI availability, a single argument, a ComponentValue and the "grid" kind ignoring
 * case. It then works on the underlying JPanel and returns NULL.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

/**
 * Represents a built-in function grid_clear.
 * 
 * 
 */
final class GridClearFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("grid_clear: removes all COMPONENTs from a grid.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: COMPONENT (grid)");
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

		// check parameters
		if (params.size() != 1) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=1", params.size()));
		}
		Value obj = params.get(0);
		if (!(obj instanceof ComponentValue)) {
			return Evaluator.newError(fi, String.format("type mismatch: got=%s, want=COMPONENT (grid)", obj.getType()));
		}

		// interprets the component
		ComponentValue cv = (ComponentValue) obj;
		if (!cv.getType2().equalsIgnoreCase("grid")) {
			return Evaluator.newError(fi, String.format("type mismatch: got=[COMPONENT] %s, want=grid", cv.getType2()));
		}

		// clear the grid
		try {
			// removeAll drops every child, including scroll panes that grid_add created around
			// components. invalidate followed by validate recomputes the layout at once, and
			// repaint clears the old pixels. Any failure, such as the component not being a
			// JPanel, is ignored.
			Component grid = cv.getComponent();
			// remove all components
			((JPanel) grid).removeAll();
			((JPanel) grid).invalidate();
			((JPanel) grid).validate();
			((JPanel) grid).repaint();
		} catch (Throwable t) {
			// ignores all
		}
		return Evaluator.NULL_VALUE;
	}

}
