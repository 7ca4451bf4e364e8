/*
 * Implements the builtin event. After the GUI, count and type checks, call builds one
 * ScriptActionListener holding the evaluator, FUNCTION and COMPONENT, picks the Swing listener
 * kind by the component's type name, and attaches it. Every call that gets past the checks returns
 * NULL.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Represents a built-in function event: registers a FUNCTION called on the component's main
 * event. The listener depends on the component kind; kinds without such an event are ignored.
 */
final class EventFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("event: sets event handler for a COMPONENT (button, text, password, mask, combobox: ACTION; checkbox, radio: SELECTED/DESELECTED; date, spin, tab, progress: CHANGED; table: SELECTED; view: ACTIVATED/ENTERED/EXITED with link); FUNCTION is called with one ARRAY argument: [event, COMPONENT] ([event, COMPONENT, link] for view)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: COMPONENT and FUNCTION");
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
	public Value call(Evaluator evaluator, List<Value> args) {
		// GUI is not available in headless environment
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}

		if (args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		Value arg0 = args.get(0);
		Value arg1 = args.get(1);
		if (!((arg0 instanceof ComponentValue) && (arg1 instanceof FunctionValue))) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=COMPONENT and FUNCTION", arg0.getType(), arg1.getType()));
		}
		ComponentValue cv = (ComponentValue) arg0;
		// The listener is created before the dispatch and carries the ComponentValue, so the
		// handler can receive the COMPONENT. One class serves action, item, change, list-selection
		// and hyperlink events.
		ScriptActionListener listener = new ScriptActionListener(evaluator, (FunctionValue) arg1, cv);
		Component c = cv.getComponent();
		// The kind comes from getType2 and is matched ignoring case, so "Button" and "BUTTON" both
		// take the button branch.
		String type = cv.getType2();

		// A type that matches none of the names, such as label, falls through without a listener
		// and still returns NULL.
		try {
			// Each branch casts to the Swing class of its kind. If the component is not of that
			// class, the ClassCastException is caught below and nothing is registered.
			if (type.equalsIgnoreCase("button")) {
				((AbstractButton) c).addActionListener(listener);
			} else if (type.equalsIgnoreCase("text") || type.equalsIgnoreCase("password") || type.equalsIgnoreCase("mask")) {
				// JPasswordField and JFormattedTextField are JTextFields; ACTION on Enter
				((JTextField) c).addActionListener(listener);
			} else if (type.equalsIgnoreCase("combobox")) {
				((JComboBox) c).addActionListener(listener);
			} else if (type.equalsIgnoreCase("checkbox") || type.equalsIgnoreCase("radio")) {
				((AbstractButton) c).addItemListener(listener);
			} else if (type.equalsIgnoreCase("date") || type.equalsIgnoreCase("spin")) {
				((JSpinner) c).addChangeListener(listener);
			} else if (type.equalsIgnoreCase("tab")) {
				((JTabbedPane) c).addChangeListener(listener);
			} else if (type.equalsIgnoreCase("progress")) {
				((JProgressBar) c).addChangeListener(listener);
			} else if (type.equalsIgnoreCase("table")) {
				((JTable) c).getSelectionModel().addListSelectionListener(listener);
			} else if (type.equalsIgnoreCase("view")) {
				((JEditorPane) c).addHyperlinkListener(listener);
			}
		} catch (Throwable t) {
			// ignored
		}
		// Listeners accumulate, so calling event twice on one button makes both FUNCTIONs run on
		// each click.
		return Evaluator.NULL_VALUE;
	}

}
