/*
 * Sets the scale used for Singkong NUMBERs from an integer argument between 1 and 16. It returns
 * TRUE on success and FALSE when the value is out of range.
 */
package com.norveren.singkong;

import java.util.List;

final class NumberScale implements BuiltinFunction {
	
	public StringValue2 getDescription(){
		return new StringValue2("number_scale: sets Singkong NUMBER scale.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (min: 1, max: 16)");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN");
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
		NumberValue sv = null;
		Value arg0 = args.get(0);
		if (!(arg0 instanceof NumberValue)){
			return Evaluator.newError(evaluator, String.format("argument to \"number_scale\" must be NUMBER, got %s", arg0.getType()));
		}
		sv = (NumberValue) arg0;
		// The range check sees whatever integer getInt yields. 0, negatives and values of 17 or
		// more return FALSE without touching the settings.
		int n = sv.getInt();
		if ((n <= 0) ||
			(n > 16)){
			return Evaluator.FALSE_VALUE;
		}
		try {
			// scale and zeroPad are static fields on Singkong, so the change is seen by every
			// later evaluation in the process. zeroPad is rebuilt from the same n so the two stay
			// in step.
			Singkong.scale = n;
			Singkong.zeroPad = Utils.repeat(n, "0");
			return Evaluator.TRUE_VALUE;
		} catch (Throwable e) {
		}
		return Evaluator.FALSE_VALUE;
	}
}
