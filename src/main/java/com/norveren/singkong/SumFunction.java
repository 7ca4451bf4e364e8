/*
 * Adds the NUMBER elements of one ARRAY argument with BigDecimal arithmetic and returns the total
 * as a NUMBER, or NULL when the array holds no numbers.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class SumFunction implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("sum: returns sum of elements of an ARRAY (of NUMBER)"));
	}

	public NumberValue getArity() {
		return (new NumberValue(1));
	}

	public StringValue2 getSignature() {
		return (new StringValue2("1: ARRAY"));
	}

	public StringValue2 getDetails() {
		return (new StringValue2(""));
	}

	public StringValue2 getReturnType() {
		return (new StringValue2("NUMBER or NULL"));
	}

	public StringValue2 getExample() {
		return (new StringValue2(""));
	}

	public StringValue2 getNotes() {
		return (new StringValue2(""));
	}

	/**
	 * Adds only the NUMBER elements, as average does: [2,"x",4] gives 6.
	 */
	public Value call(Evaluator evaluator, List<Value> args) {
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		if (!(args.get(0) instanceof ArrayValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", args.get(0).getType()));
		}
		// Each addition is rounded to Singkong.bigMathContext, so long sums keep that context's
		// precision instead of exact BigDecimal addition.
		BigDecimal accu = BigDecimal.ZERO;
		// The count of added numbers is kept apart from the total, because a total of 0 cannot
		// tell [0] from an array with no numbers.
		int c = 0;
		for (Value x : ((ArrayValue2) args.get(0)).getElements()) {
			if (x instanceof NumberValue) {
				accu = accu.add(((NumberValue) x).getValue(), Singkong.bigMathContext);
				c += 1;
			}
		}
		// An empty array, or one without numbers, gives NULL, as in average, min and max.
		if (c <= 0) {
			return Evaluator.NULL_VALUE;
		}
		NumberValue nn = new NumberValue();
		nn.setValue(accu);
		nn.normalizeScale();
		return (nn);
	}
}
