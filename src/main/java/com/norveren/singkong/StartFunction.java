/*
 * Starts every timer in Singkong.timers and returns NULL. call first checks that the GUI is
 * available and then that there are no arguments, so a headless run reports the GUI error even
 * when arguments are also given.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.Timer;

final class StartFunction implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("start: starts all timers");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(0);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("NULL");
	}
	
	@Override
	public final StringValue2 getExample() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	@Override
	public final Value call(Evaluator evaluator, final List args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(evaluator, "GUI is not available");
		}
		
		if (args.size() != 0) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
		}
		
		// Every entry in Singkong.timers is a Timer. Starting a running timer does nothing.
		for (Timer timer : (List<Timer>) Singkong.timers) {
			timer.start();
		}
		
		// NULL is returned even when the timer list is empty.
		return Evaluator.NULL_VALUE;
	}
}
