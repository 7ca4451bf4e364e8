package com.norveren.singkong;

import java.util.List;

final class ThreadJoin implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("thread_join: waits for a thread to finish.");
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
		return new StringValue2("NULL");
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
		long tid = ((NumberValue)arg0).getValue().longValue(); // typecast
		// The lookup does not take the Singkong.class lock, so waiting here does not block
		// thread_start or thread_alive.
		try {
			// get thread instance
			Thread t = (Thread)Singkong.threads.get(tid);
			if (t != null) {
				// A timeout of 0 waits with no limit. An unknown id, an interruption or any other
				// failure returns NULL, the same as a normal finish.
				t.join(0);
			}
		} catch (Throwable ign) {
		}
		return Evaluator.NULL_VALUE;
	}
	
}
