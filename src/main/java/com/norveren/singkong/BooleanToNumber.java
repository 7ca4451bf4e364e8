/*
 * Maps a BOOLEAN argument to the NUMBER 1 for true or 0 for false, and returns an evaluator error
 * for a wrong argument count or type.
 */
package com.norveren.singkong;

import java.util.List;

final class BooleanToNumber implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("number_boolean: returns 1 if true, 0 if false.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: BOOLEAN");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER");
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
		int argCount = args.size();
		if (argCount != 1){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", argCount));
		}
		Value arg0 = args.get(0);
		if (!(arg0 instanceof BooleanValue2)){
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=BOOLEAN", arg0.getType()));
		}

		// Once the type check passes no NULL result is possible, since each flag value maps to
		// exactly one of the two numbers.
		boolean value = ((BooleanValue2) arg0).getFlag();
		if (value){
			return new NumberValue(1);
		}else{
			return new NumberValue(0);
		}
	}
}
