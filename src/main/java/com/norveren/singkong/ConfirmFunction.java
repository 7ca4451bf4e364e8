/*
 * Implements confirm. With a GUI, it shows an OK/Cancel dialog over the main frame and returns
 * "OK" or "CANCEL". Without a GUI, it prompts through Singkong.readInput and returns whatever that
 * gives as a STRING.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JOptionPane;

final class ConfirmFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("confirm: shows a confirmation dialog, optionally with a title (GUI/text)");
	}

	public NumberValue getArity() {
		return new NumberValue(0);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("1, 2: <any type>");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("STRING");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator env, List<Value> args) {
		Value msgVal;
		String msg = "";
		Value titleVal;
		String title = "";

		// With zero arguments, the message and title stay empty. Arguments past the second are
		// ignored.
		if (args.size() == 1) {
			msgVal = args.get(0);
			msg = msgVal.toPlainString();
		} else if (args.size() > 1) {
			msgVal = args.get(0);
			titleVal = args.get(1);
			msg = msgVal.toPlainString();
			title = titleVal.toPlainString();
		}
		
		String res = "";
		if (Singkong.guiAvailable) {
			int result = 0;
			result = JOptionPane.showConfirmDialog(Singkong.frame, msg, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			// YES_OPTION and OK_OPTION share the value 0 in JOptionPane, so this branch catches
			// OK. Closing the dialog returns CLOSED_OPTION, which matches neither branch and
			// leaves res empty.
			if (result == JOptionPane.YES_OPTION) {
				res = "OK";
			} else if (result == JOptionPane.CANCEL_OPTION) {
				res = "CANCEL";
			}
		} else {
			res = Singkong.readInput(msg);
		}
		
		return new StringValue2(res);
	}
}
