package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Forwards component events (event) and menu item clicks (menubar) to a script function, one call
 * per event. The function gets a single array argument: [event name, source], where source is the
 * COMPONENT (event) or the menu item text (menubar). Hyperlink events add the link as a third
 * element.
 */
final class ScriptActionListener implements ActionListener, ItemListener, ChangeListener,
		ListSelectionListener, HyperlinkListener {

	private Evaluator evaluator;
	private FunctionValue fn;
	private Value source;

	ScriptActionListener(Evaluator evaluator, FunctionValue fn, Value source) {
		this.evaluator = evaluator;
		this.fn = fn;
		this.source = source;
	}

	private void dispatch(String eventName, String link) {
		List<Value> elements = new ArrayList<Value>();
		elements.add(new StringValue2(eventName));
		elements.add(source);
		if (link != null) {
			elements.add(new StringValue2(link));
		}
		ArrayValue2 av = new ArrayValue2();
		av.setElements(elements);

		List<Value> args = new ArrayList<Value>();
		args.add(av);

		// Runs on the event dispatch thread, so a slow callback blocks the UI. The result is
		// discarded.
		evaluator.applyFunction(fn, args);
	}

	// button, text, password, mask, combobox, menu item
	@Override
	public final void actionPerformed(ActionEvent e) {
		dispatch("ACTION", null);
	}

	// checkbox, radio
	@Override
	public final void itemStateChanged(ItemEvent e) {
		dispatch(e.getStateChange() == ItemEvent.SELECTED ? "SELECTED" : "DESELECTED", null);
	}

	// date, spin, tab, progress
	@Override
	public final void stateChanged(ChangeEvent e) {
		dispatch("CHANGED", null);
	}

	// table: one call per finished selection change
	@Override
	public final void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			dispatch("SELECTED", null);
		}
	}

	// view: ACTIVATED, ENTERED or EXITED, with the link's text (href)
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		dispatch(e.getEventType().toString(), Utils.nullToEmpty(e.getDescription()));
	}
}
