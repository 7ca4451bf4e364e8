/*
 * computes the arithmetic mean of the NUMBER elements of one array argument with BigDecimal
 * arithmetic. call validates the argument, sums and counts the numbers in one pass, then divides,
 * and it returns NULL when there is nothing to average.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class Average implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("average: returns average of elements of an ARRAY (of NUMBER)"));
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

	public Value call(Evaluator evaluator, List<Value> args) {
		ArrayValue2 array;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		if (!(args.get(0) instanceof ArrayValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", args.get(0).getType()));
		}
		NumberValue nn = new NumberValue();

		array = (ArrayValue2) args.get(0);
		// both the sum and the quotient use Singkong.bigMathContext, so a result such as 1/3 is
		// rounded to that context instead of throwing as an exact BigDecimal divide would
		BigDecimal accu = BigDecimal.ZERO;
		BigDecimal avg = BigDecimal.ZERO;
		int c = 0;
		// only NUMBER elements are counted, others are skipped
		for (Value x : array.getElements()) {
			if (x instanceof NumberValue) {
				accu = accu.add(((NumberValue) x).getValue(), Singkong.bigMathContext);
				c += 1;
			}
		}
		// c is zero for an empty array or for one with no numbers, so this guard prevents a divide
		// by zero; e.g. [1, "x", 2] sums to 3 over c=2 and gives 1.5
		if (c <= 0) {
			return Evaluator.NULL_VALUE;
		}
		avg = accu.divide(BigDecimal.valueOf(c), Singkong.bigMathContext);
		nn.setValue(avg);
		nn.normalizeScale();
		return (nn);
	}
}
