/*
 * Adapts a script function to a Swing ActionListener so that a javax.swing.Timer created by
 * TimerCreate can call it on each tick. The function is applied through the stored Evaluator with
 * the argument list fixed at construction, which TimerCreate passes in empty.
 */
package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * task
 */
final class TimerAction implements ActionListener {
	// **************************************************************
	private Evaluator context;
	private FunctionValue fn;
	private List pArgs;
	// **************************************************************
	// constructor
	TimerAction(TimerCreate ts, Evaluator context, FunctionValue fn, List pArgs) {
		this.context = context;
		this.fn = fn;
		this.pArgs = pArgs;
	}
	// **************************************************************
	// called on every timer tick
	@Override
    public final void actionPerformed(ActionEvent ev) {
		// Swing timers fire on the event dispatch thread, so the function runs there and a slow
		// function holds up other GUI events; its result is discarded.
		this.context.applyFunction(this.fn, this.pArgs);	
	}
}
