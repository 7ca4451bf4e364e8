/*
 * Implements the built-in "help", which returns documentation text for a callable. A user FUNCTION
 * yields its documentation string behind a "[documentation string] " prefix, or an empty STRING
 * when that text is empty. A BUILTIN yields its getValueString text, and any other argument type
 * is an error value.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Represents a built-in function help, i.e. returns the help (documentation)
 * for built-in and user defined functions (associated with doc).
 * 
 * 
 */
final class HelpFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("help: returns information of a BUILTIN or FUNCTION");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: BUILTIN or FUNCTION");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("STRING");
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
	public Value call(Evaluator evaluator, List<Value> params) {

		// get parameters
		if (params.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", params.size()));
		}
		Value p = params.get(0);
		if (!((p instanceof FunctionValue) || (p instanceof BuiltinValue))) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=BUILTIN or FUNCTION", p.getType()));
		}
		if (p instanceof FunctionValue) {
			// function
			FunctionValue fn = (FunctionValue) p;
			// The documentation is normalised by Utils.trimOrEmpty, and only a non-empty result
			// gets the prefix. For a function documented as "adds two numbers", the result is
			// "[documentation string] adds two numbers".
			String docu = Utils.trimOrEmpty(fn.getDocumentation(), true);
			if (docu.length() > 0) {
				return new StringValue2("[documentation string] " + docu);
			} else {
				return new StringValue2("");
			}
		} else {
			// is builtin function
			BuiltinValue bi = (BuiltinValue) p;
			return new StringValue2(bi.getValueString());
		}
	}

}
