/*
 * Runs a script function on a background thread with no locking, applying it through the caller's
 * Evaluator; ThreadStart builds it when no lock argument is passed.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * task
 */
final class ThreadTask implements Runnable {
	// **************************************************************
	private Evaluator context;
	private Value fn;
	private List pArgs;
	// **************************************************************
	// constructor
	ThreadTask(ThreadStart ts, Evaluator context, Value fn, List pArgs) {
		this.context = context;
		this.fn = fn;
		this.pArgs = pArgs;
	}
	// **************************************************************
	// run in background
	@Override
	public final void run() {
		// The function's result is discarded; tasks started from the same caller all use that
		// caller's Evaluator.
		this.context.applyFunction(this.fn, this.pArgs);	
	}
}
