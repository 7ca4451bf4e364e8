/*
 * Runs a script function on a background thread while holding the monitor of a given lock value,
 * so tasks given the same lock object run one at a time. ThreadStart builds it when a lock
 * argument is passed.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * task
 */
final class ThreadLockedTask implements Runnable {
	// **************************************************************
	private Value lock;
	private Evaluator context;
	private Value fn;
	private List pArgs;
	// **************************************************************
	// constructor
	ThreadLockedTask(ThreadStart ts, Value lock, Evaluator context, Value fn, List pArgs) {
		this.lock = lock;
		this.context = context;
		this.fn = fn;
		this.pArgs = pArgs;
	}
	// **************************************************************
	// run in background
	@Override
	public final void run() {
		// Tasks wait on each other only when they were given the very same lock object.
		synchronized (this.lock) {
			this.context.applyFunction(this.fn, this.pArgs);	
		}
	}
}
