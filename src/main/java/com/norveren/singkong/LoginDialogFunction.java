/*
 * Implements login_dialog, which collects a user name and a password and returns them as an ARRAY
 * of two STRINGs. call takes an optional title. When Singkong.guiAvailable is false it prompts on
 * the console through Singkong.readInput; otherwise it builds a Swing panel and shows it in a
 * modal JOptionPane confirm dialog.
 */
package com.norveren.singkong;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Represents a built-in function login_dialog: an OK/Cancel dialog with a user name field and a
 * masked password field.
 */
final class LoginDialogFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("login_dialog: shows a login dialog (user name and password), optionally with a title; without a GUI, reads both from the console");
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
		return new StringValue2("1: <any type> (title)");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY (user name, password) or empty ARRAY (cancelled)");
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
	public Value call(Evaluator evaluator, List<Value> args) {
		// Zero or one argument is accepted; the title may be of any type and is shown by its plain
		// text.
		if (args.size() > 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0 or 1", args.size()));
		}
		String title = "";
		if (args.size() == 1) {
			title = args.get(0).toPlainString();
		}

		// Without a GUI both are read from the console, as password and input do; the title is
		// not shown there.
		if (!Singkong.guiAvailable) {
			List<Value> list = new ArrayList<Value>();
			// nullToEmpty turns a null reply into an empty STRING. The console path therefore
			// always gives two elements and never the empty ARRAY that means cancelled.
			list.add(new StringValue2(Utils.nullToEmpty(Singkong.readInput("User name: "))));
			list.add(new StringValue2(Utils.nullToEmpty(Singkong.readInput("Password: "))));
			ArrayValue2 av = new ArrayValue2();
			av.setElements(list);
			return av;
		}

		JTextField user = new JTextField();
		JPasswordField pwd = new JPasswordField();
		// The four rows hold label, field, label and field, in that order.
		JPanel panel = new JPanel(new GridLayout(4, 1));
		panel.add(new JLabel("User name"));
		panel.add(user);
		panel.add(new JLabel("Password"));
		panel.add(pwd);
		// With a null parent the dialog is not tied to the frame, and being modal it blocks until
		// the user closes it.
		int option = JOptionPane.showConfirmDialog(
				null, panel, title,
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);

		// Cancel or closing the dialog gives an empty ARRAY.
		List<Value> list = new ArrayList<Value>();
		if (option == JOptionPane.OK_OPTION) {
			list.add(new StringValue2(Utils.nullToEmpty(user.getText())));
			// The masked field is read through Utils.getPasswordText, while the user name comes
			// from getText.
			list.add(new StringValue2(Utils.getPasswordText(pwd)));
		}
		ArrayValue2 av = new ArrayValue2();
		av.setElements(list);
		return av;
	}

}
