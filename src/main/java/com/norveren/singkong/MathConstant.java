/*
 * Returns e or pi as a NUMBER from a zero-argument builtin whose constant is picked by the name
 * given to the constructor.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class MathConstant implements BuiltinFunction {

	/**
	 * Matched case-insensitively against _e and _pi. The no-argument constructor sets it empty,
	 * and any unmatched name makes call return 0 rather than an error.
	 */
	private String constantName;

	public MathConstant() {
		this.constantName = "";
	}

	public MathConstant(String constName) {
		this.constantName = constName;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("_e, _pi: constant values (NUMBER): e (base of the natural logarithms), pi (ratio of the circumference of a circle to its diameter).");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(0);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("");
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
		if (argCount != 0){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", argCount));
		}
		if (constantName.equalsIgnoreCase("_e")){
			// BigDecimal.valueOf goes through Double.toString, so the result is the double's
			// shortest decimal form, not a longer expansion: 2.718281828459045 for e and
			// 3.141592653589793 for pi.
			return new NumberValue(BigDecimal.valueOf(Math.E));
		}else if (constantName.equalsIgnoreCase("_pi")){
			return new NumberValue(BigDecimal.valueOf(Math.PI));
		}
		return new NumberValue(0);
	}
}
