package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/**
 * Built-in timer: calls a FUNCTION with no arguments every ms milliseconds, the first call ms
 * after creation. It needs a GUI.
 */
final class TimerCreate implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("timer: calls a FUNCTION every specified delay (in milliseconds)");
	}	

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(2);
	}	

	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("2: NUMBER and FUNCTION");
	}

	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER (index)");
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
		if (args.size() != 2) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		// check type of args
		Value arg0 = (Value)args.get(0);
		Value arg1 = (Value)args.get(1);
		if (!((arg0 instanceof NumberValue) && (arg1 instanceof FunctionValue))) {
			return Evaluator.newError(context, 
					String.format("type mismatch: got=%s and %s, want=NUMBER and FUNCTION", 
						arg0.getType(), arg1.getType()));
		}
		// ok
		int ms = ((NumberValue)arg0).getInt();
		FunctionValue fn = (FunctionValue)arg1;
		// init default fn args
		List pArgs = new ArrayList();
		// create timer
		Timer timer = new Timer(ms, new TimerAction(this, context, fn, pArgs));
		timer.setRepeats(true);
		timer.start();
		// add it to timers
		Singkong.timers.add(timer);
		int index = -1;
		try {
			// retrieve timers index
			index = Singkong.timers.size() - 1;
		} catch (Throwable ign) {
		}
		return new NumberValue(index);
	}

}
