package com.norveren.singkong;

import java.util.List;

import javax.swing.JLabel;

/**
 * Represents a built-in function statusbar: sets the texts of the eight labels at the bottom of
 * the frame (Singkong.statusLabels).
 */
final class StatusBarFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("statusbar: sets the text of one status bar cell (index 0-7), or of all cells (ARRAY of up to 8 elements; missing ones are cleared)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (index) or ARRAY");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("2: <any type> (text, with NUMBER index)");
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
		if ((params.size() != 1) && (params.size() != 2)) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=1 or 2", params.size()));
		}
		Value p = params.get(0);
		if (params.size() == 1) {
			if (!(p instanceof ArrayValue2)) {
				return Evaluator.newError(fi, String.format("type mismatch: got=%s, want=ARRAY", p.getType()));
			}
			List<Value> texts = ((ArrayValue2) p).getElements();
			// element i goes to cell i; cells without an element are cleared
			try {
				for (int i = 0; i < Singkong.statusLabels.size(); i++) {
					String s = (i < texts.size()) ? texts.get(i).toPlainString() : "";
					((JLabel) Singkong.statusLabels.get(i)).setText(s);
				}
			} catch (Throwable t) {
				// ignored
			}
		} else {
			if (!(p instanceof NumberValue)) {
				return Evaluator.newError(fi, String.format("type mismatch: got=%s, want=NUMBER", p.getType()));
			}
			int index = ((NumberValue) p).getInt();
			// an out-of-range index is ignored
			if ((index >= 0) && (index < Singkong.statusLabels.size())) {
				try {
					((JLabel) Singkong.statusLabels.get(index)).setText(params.get(1).toPlainString());
				} catch (Throwable t) {
					// ignored
				}
			}
		}
		return Evaluator.NULL_VALUE;
	}

}
