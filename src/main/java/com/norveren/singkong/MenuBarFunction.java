/*
 * Implements the menubar builtin: call walks the ARRAY of menus, builds a JMenu for each
 * well-formed entry and a JMenuItem for each well-formed item, then installs the resulting
 * JMenuBar on Singkong.frame. Each item gets a ScriptActionListener that holds the evaluator, the
 * FUNCTION and the item's label, so choosing the item later calls the script.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Represents a built-in function menubar. Each element of the ARRAY is [STRING menu, ARRAY of
 * [STRING item, FUNCTION]]; malformed elements are skipped. An empty ARRAY removes the menu bar.
 */
final class MenuBarFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("menubar: sets frame menu bar ([[menu, [[item, FUNCTION], ...]], ...]) or removes it (empty ARRAY or no valid menu); FUNCTION is called with one ARRAY argument: [\"ACTION\", item]");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: ARRAY");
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
		if (!(p instanceof ArrayValue2)) {
			return Evaluator.newError(fi, String.format("type mismatch: got=%s, want=ARRAY", p.getType()));
		}
		List<Value> menus = ((ArrayValue2) p).getElements();

		JMenuBar bar = new JMenuBar();
		for (Value m : menus) {
			if (!(m instanceof ArrayValue2)) {
				continue;
			}
			List<Value> menu = ((ArrayValue2) m).getElements();
			// An entry needs at least two elements, with a STRING first and an ARRAY second; extra
			// elements are ignored, and ["File"] alone is skipped.
			if ((menu.size() < 2) || !(menu.get(0) instanceof StringValue2) || !(menu.get(1) instanceof ArrayValue2)) {
				continue;
			}
			JMenu jm = new JMenu(menu.get(0).toPlainString());
			for (Value i : ((ArrayValue2) menu.get(1)).getElements()) {
				if (!(i instanceof ArrayValue2)) {
					continue;
				}
				List<Value> item = ((ArrayValue2) i).getElements();
				// Items follow the same shape: ["Open", f] is kept, while ["Open"] or ["Open", 1]
				// is dropped without an error.
				if ((item.size() < 2) || !(item.get(0) instanceof StringValue2) || !(item.get(1) instanceof FunctionValue)) {
					continue;
				}
				JMenuItem mi = new JMenuItem(item.get(0).toPlainString());
				mi.addActionListener(new ScriptActionListener(fi, (FunctionValue) item.get(1), item.get(0)));
				jm.add(mi);
			}
			// A menu whose items were all skipped is still added, as an empty menu.
			bar.add(jm);
		}

		try {
			// The bar is replaced on every call. When no menu is built, null is set, so [] removes
			// the frame's menu bar.
			Singkong.frame.setJMenuBar((bar.getMenuCount() == 0) ? null : bar);
			// validate and repaint make the frame lay out and draw the new bar straight away.
			Singkong.frame.validate();
			Singkong.frame.repaint();
		} catch (Throwable t) {
			// ignored
		}
		// NULL is returned even when one of the frame calls above threw.
		return Evaluator.NULL_VALUE;
	}

}
