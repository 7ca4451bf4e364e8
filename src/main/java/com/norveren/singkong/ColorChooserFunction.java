/*
 * Implements color_chooser, which opens a color dialog over the main frame with white preselected.
 * It returns the chosen color as a NUMBER, or NULL when the dialog gives no color.
 */
package com.norveren.singkong;

import java.awt.Color;
import java.util.List;

import javax.swing.JColorChooser;

/**
 * color_chooser: shows a color chooser dialog, optionally with a title
 * Returns NUMBER of RGB color.
 */
final class ColorChooserFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("color_chooser: shows a color chooser dialog, optionally with a title");
	}

	public NumberValue getArity() {
		return new NumberValue(0);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("1: <any type>");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER or NULL");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator env, List<Value> args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(env, "GUI is not available");
		}

		String msg = "";
		// Only exactly one argument sets the title. With zero, or two or more, arguments, the
		// dialog title stays empty.
		if (args.size() == 1) {
			Value msgVal = args.get(0);
			msg = msgVal.toPlainString();
		}
		Color color = JColorChooser.showDialog(Singkong.frame, msg, Color.WHITE);
		if (color != null) {
			// getRGB packs alpha, red, green and blue into one int, so an opaque color is
			// negative. White is 0xFFFFFFFF, which is -1, because alpha 255 sets the sign bit.
			int c = color.getRGB();
			return new NumberValue(c);
		}
		
		return Evaluator.NULL_VALUE;
	}
}
