package com.norveren.singkong;

import java.util.List;

import javax.swing.Timer;

/**
 * Built-in timer_running: looks up a timer by the index that timer returned and reports whether it
 * is still running. It needs a GUI.
 */
final class TimerRunning implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("timer_running: returns whether specific timer is running.");
	}	

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(1);
	}	

	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (index)");
	}

	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN or NULL (error)");
	}

	// returns example
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	// returns notes
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	// **************************************************************

	// invokes built-in function
	@Override
	public Value call(Evaluator context, List args) { 
		// check GUI mode
		if (Singkong.guiAvailable == false) {
			return Evaluator.newError(context, "GUI is not available");
		}
		// check number of args
		if (args.size() != 1) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		// check type of args
		Value arg0 = (Value)args.get(0);
		if (!(arg0 instanceof NumberValue)) {
			return Evaluator.newError(context, 
					String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
		}
		// ok
		int index = ((NumberValue)arg0).getInt();
		// An out-of-range index returns NULL before any list access.
		if ((index < 0) || (index >= Singkong.timers.size())) {
			return Evaluator.NULL_VALUE;
		}
		// A timers entry that is not a Timer fails the cast and also returns NULL.
		try {
			// get timer instance
			Timer t = (Timer)Singkong.timers.get(index);
			// get status
			boolean running = t.isRunning();
			if (running) {
				return Evaluator.TRUE_VALUE;
			}
			return Evaluator.FALSE_VALUE;
		} catch (Throwable ign) {
		}
		return Evaluator.NULL_VALUE;
	}
	
}
