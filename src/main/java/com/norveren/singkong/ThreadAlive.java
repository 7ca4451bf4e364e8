package com.norveren.singkong;

import java.util.List;

final class ThreadAlive implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("thread_alive: tests if a thread is alive.");
	}

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(1);
	}	

	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (thread id)");
	}

	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN or NULL");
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
		synchronized (Singkong.class) {
			// Any fractional part of the id is dropped.
			long tid = ((NumberValue)arg0).getValue().longValue(); // typecast
			try {
				// get thread instance
				Thread t = (Thread)Singkong.threads.get(tid);
				// An unknown id gives NULL. A finished thread still in Singkong.threads gives FALSE.
				if (t != null) {
					// check status
					return Evaluator.booleanObject(t.isAlive());
				}
			} catch (Throwable ign) {
			}
			return Evaluator.NULL_VALUE;
		}
	}
	
}
