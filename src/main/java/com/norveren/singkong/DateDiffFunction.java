package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

/**
 * Builtin diff. The result is the second DATE minus the first, in days; a fraction of a day is
 * kept to the NUMBER scale, and the result is negative when the second DATE is earlier.
 */
final class DateDiffFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("diff: returns the difference in days between two DATEs (second DATE minus first DATE)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: DATE and DATE");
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
		if (args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}

		Value arg0 = args.get(0);
		Value arg1 = args.get(1);
		if (!(arg0 instanceof DateValue) || !(arg1 instanceof DateValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=DATE and DATE", arg0.getType(), arg1.getType()));
		}
		long ms = ((DateValue) arg1).getDate().getTime() - ((DateValue) arg0).getDate().getTime();
		// 86 400 000 ms per day. A span over a daylight saving change is an hour off a whole day.
		BigDecimal days = BigDecimal.valueOf(ms).divide(BigDecimal.valueOf(86400000L), Singkong.bigMathContext);
		return new NumberValue(days);
	}
}
