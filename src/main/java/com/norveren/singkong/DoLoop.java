/*
 * Implements the do built-in, which calls a function repeatedly through evaluator.applyFunction.
 * call first checks for at least two arguments, then for a NUMBER count and a Callable. It then
 * calls the function that many times, passing along any arguments from the third on. The loop
 * stops early when a call yields an ERROR value, and call returns NULL_VALUE whenever the checks
 * pass.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Do function
 * <ol>
 * <li>arg0: (int) number of times
 * <li>arg1: (FUNCTION or BUILTIN) function
 * <li>arg2...n: any type (optional)
 * </ol>
 *
 */
final class DoLoop implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2(
				"do: calls a function a number of times, optionally with arguments");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: NUMBER and (FUNCTION or BUILTIN)");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("3 or more: <any type>");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("NULL");
	}

	@Override
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public Value call(Evaluator evaluator, List args) {
		// check argument count
		if (args.size() < 2) {
			return Evaluator.newError(
					evaluator,
					String.format("wrong number of arguments, got=%s, want=2 (at least)",
							args.size()));
		}

		// check argument types
		Value arg0 = (Value) args.get(0);
		Value arg1 = (Value) args.get(1);
		if (!(arg0 instanceof NumberValue) ||
				!(arg1 instanceof Callable)) {
			return Evaluator.newError(
					evaluator,
					String
							.format(
									"argument to \"do\" must be NUMBER and (FUNCTION or BUILTIN), got %s and %s",
									arg0.getType(), arg1.getType()));
		}

		// A count of zero or below makes the loop below run no times.
		int numTimes = ((NumberValue) arg0).getInt();
		Value func = arg1;
		// A Callable that is neither a FunctionValue nor a BuiltinValue passes the type check
		// above but is never called.
		if (func instanceof FunctionValue || func instanceof BuiltinValue) {
			// run it times
			for (int i = 0; i < numTimes; i++) {
				List newArgs = new ArrayList<Value>();
				if (args.size() > 2) {
					// subList is a view over args, so every call receives the same trailing
					// arguments; e.g. do(3, f, 1, 2) calls f(1, 2) three times.
					newArgs = args.subList(2, args.size());
				}
				Value rawResult = evaluator.applyFunction(func, newArgs);
				if (rawResult != null) {
					// The ERROR result is not passed on; the loop just ends and NULL_VALUE is
					// returned.
					if (rawResult.getType().equalsIgnoreCase("ERROR")) {
						break;
					}
				}
			}
		}
		
		return Evaluator.NULL_VALUE;
	}

}
