/*
 * Builtin that stops the single timer at a given zero-based index in the shared Singkong.timers
 * list. It returns NULL whether or not a timer was stopped.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.Timer;

final class StopTimer implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("stop_timer: stops specific timer.");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (index)");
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
	public final Value call(Evaluator self, final List args) {
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(self, "GUI is not available");
		}
		
		if (args.size() != 1) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		
		Value v = null; // v: value
		
		v = (Value)args.get(0);
		if (!(v instanceof NumberValue)) {
			return Evaluator.newError(self, String.format("type mismatch: got=%s, want=NUMBER", v.getType()));
		}
		
		// getInt gives the index. For a list of three timers, 0 to 2 stop a timer, while 3 or -1
		// are ignored without an error.
		int index = ((NumberValue)v).getInt();
		
		if (index >= 0 && index < Singkong.timers.size()) {
			try {
				// A failed cast or stop is swallowed, and the timer stays in the list either way.
				Timer timer = (Timer) Singkong.timers.get(index);
				timer.stop();
			}
			catch (Throwable t) {}
		}
		
		return Evaluator.NULL_VALUE;
	}
}
