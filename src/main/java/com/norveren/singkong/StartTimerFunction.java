/*
 * Starts the one timer at a given index in Singkong.timers. call checks, in order, GUI
 * availability, exactly one argument and a NUMBER type, and each failure gives an error value;
 * past those checks every outcome returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.Timer;

final class StartTimerFunction implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("start_timer: starts specific timer.");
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
		
		Value v = (Value)args.get(0);
		if (!(v instanceof NumberValue)) {
			return Evaluator.newError(self, String.format("type mismatch: got=%s, want=NUMBER", v.getType()));
		}
		
		int index = ((NumberValue)v).getInt();
		
		// An out-of-range index is ignored, and so is any failure while starting.
		if (index >= 0 && index < Singkong.timers.size()) {
			// Only in-range indices get here: with two timers, 0 and 1 start one, while 2 or -1
			// skip this block and still return NULL.
			try {
				// The cast expects a Timer entry, and a failing cast drops into the empty catch.
				Timer timer = (Timer) Singkong.timers.get(index);
				timer.start();
			}
			catch (Throwable t) {}
		}
		
		return Evaluator.NULL_VALUE;
	}
}
