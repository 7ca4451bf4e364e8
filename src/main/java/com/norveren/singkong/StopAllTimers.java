/*
 * Builtin that stops every timer held in the shared Singkong.timers list, provided a GUI is
 * available, and returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.Timer;

final class StopAllTimers implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("stop: stops all timers");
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
	public final Value call(Evaluator self, final List args) {
		// The GUI check comes before the argument count, so without a GUI even a call with
		// arguments reports only that the GUI is missing.
		if (!Singkong.guiAvailable) {
			return Evaluator.newError(self, "GUI is not available");
		}
		
		if (args.size() != 0) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=0", args.size()));
		}
		
		// Every entry in Singkong.timers is treated as a Timer. Each one is stopped in list
		// order.
		for (Timer timer : (List<Timer>) Singkong.timers) {
			// Stopping does not remove a timer from the list, so its index stays the same for
			// stop_timer.
			timer.stop();
		}
		
		return Evaluator.NULL_VALUE;
	}
}
