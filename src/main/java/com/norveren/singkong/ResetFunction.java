package com.norveren.singkong;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.JLabel;

/**
 * Represents a built-in function reset: puts the frame back in its start-up state. Every failure
 * is swallowed, so callers always get NULL.
 */
final class ResetFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("reset: resets frame to its start-up state (stops and removes all timers, removes all COMPONENTs, status bar texts, menu bar, title and closing confirmation; default size, resizable, not always on top)");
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
		if (params.size() != 0) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=0", params.size()));
		}

		// timers are stopped and forgotten, so timer indices start from 0 again
		try {
			new StopAllTimers().call(fi, params);
			Singkong.timers.clear();
		} catch (Throwable t) {
			// ignored
		}

		// no closing confirmation
		Singkong.closingMessage = "";
		Singkong.closingTitle = "";

		try {
			new ClearFunction().call(fi, params);

			for (Object o : Singkong.statusLabels) {
				((JLabel) o).setText("");
			}

			Singkong.frame.setJMenuBar(null);
			Singkong.frame.setTitle("");
			Singkong.frame.setResizable(true);
			Singkong.frame.setAlwaysOnTop(false);

			// 60% of each screen dimension, as at start-up
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Singkong.frame.setSize((int) (screenSize.getWidth() * 0.6), (int) (screenSize.getHeight() * 0.6));
			Singkong.frame.validate();
			Singkong.frame.repaint();
		} catch (Throwable t) {
			// ignored
		}
		return Evaluator.NULL_VALUE;
	}

}
