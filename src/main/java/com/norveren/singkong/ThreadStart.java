package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Built-in thread: runs a FUNCTION with no arguments on a new thread. It returns the thread id,
 * which thread_alive and thread_join use for lookup.
 */
final class ThreadStart implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("thread: creates and starts a new thread, optionally with intrinsic lock.");
	}

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(1);
	}	

	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("1: FUNCTION");
	}

	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("2: <any> (intrinsic lock)");
	}

	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER (thread id)");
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
		if (args.size() <= 0) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=1 (at least)", args.size()));
		}
		// check type of args
		Value arg0 = (Value)args.get(0);
		if (!(arg0 instanceof FunctionValue)) {
			return Evaluator.newError(context, 
					String.format("type mismatch: got=%s, want=FUNCTION", arg0.getType()));
		}
		// init default fn args
		List pArgs = new ArrayList();
		// thread id
		long tid;
		// intrinsic lock?
		if (args.size() > 1) {
			// Any value works as the lock, and threads given the same object run their functions
			// one at a time. Arguments past the second are ignored.
			Value lock = (Value)args.get(1);
			// start thread
			Thread thread = new Thread(new ThreadLockedTask(this, lock, context, arg0, pArgs));
			// The thread goes into Singkong.threads before it starts, under the same class lock
			// ThreadAlive takes, so its id is registered before it runs.
			synchronized (Singkong.class) {
				tid = thread.getId();
				Singkong.threads.put(tid, thread);
				thread.start();
			}
		} else {
			// start thread
			Thread thread = new Thread(new ThreadTask(this, context, arg0, pArgs));
			synchronized (Singkong.class) {
				tid = thread.getId();
				Singkong.threads.put(tid, thread);
				thread.start();
			}
		}
		return new NumberValue(tid);
	}

}
