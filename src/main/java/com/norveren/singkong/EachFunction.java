package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Each function
 * <ol>
 * <li>arg0: (ARRAY) elements
 * <li>arg1: (FUNCTION or BUILTIN) function, called once per element
 * </ol>
 * A FUNCTION with two parameters gets the element and its index; any other callee gets the
 * element only.
 */
final class EachFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2(
				"each: calls a function for each element of an ARRAY (with the element, and its index for a FUNCTION of two parameters)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: ARRAY and (FUNCTION or BUILTIN)");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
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

	@Override
	public Value call(Evaluator evaluator, List<Value> args) {
		if (args.size() != 2) {
			return Evaluator.newError(evaluator,
					String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}

		Value arg0 = args.get(0);
		Value arg1 = args.get(1);
		if (!(arg0 instanceof ArrayValue2) || !(arg1 instanceof Callable)) {
			return Evaluator.newError(evaluator,
					String.format("argument to \"each\" must be ARRAY and (FUNCTION or BUILTIN), got %s and %s",
							arg0.getType(), arg1.getType()));
		}

		Value func = arg1;
		if (func instanceof FunctionValue || func instanceof BuiltinValue) {
			// applyFunction needs the exact parameter count, so the index is passed only to a
			// FUNCTION that declares two parameters.
			boolean withIndex = (func instanceof FunctionValue)
					&& ((FunctionValue) func).getParams().size() == 2;
			// A copy, so a callee that changes the ARRAY does not disturb the loop.
			List<Value> elements = new ArrayList<Value>(((ArrayValue2) arg0).getElements());
			for (int i = 0; i < elements.size(); i++) {
				List<Value> newArgs = new ArrayList<Value>();
				newArgs.add(elements.get(i));
				if (withIndex) {
					newArgs.add(new NumberValue(i));
				}
				Value rawResult = evaluator.applyFunction(func, newArgs);
				// An ERROR result stops the loop early; NULL is still returned, as in do.
				if (rawResult != null && rawResult.getType().equalsIgnoreCase("ERROR")) {
					break;
				}
			}
		}

		return Evaluator.NULL_VALUE;
	}

}
