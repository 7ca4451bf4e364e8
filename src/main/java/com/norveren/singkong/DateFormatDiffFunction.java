package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

/**
 * Builtin format_diff. The span between two DATEs, in either order, is split with the average
 * lengths in Singkong: whole years of daysPerYear, then whole months of averageMonthLength (12 of
 * them exceed a year, so the months never reach 12), then the whole days left.
 */
final class DateFormatDiffFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("format_diff: returns the difference between two DATEs as STRING (years, months, and days)");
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
	public Value call(Evaluator evaluator, List<Value> args) {
		if (args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}

		Value arg0 = args.get(0);
		Value arg1 = args.get(1);
		if (!(arg0 instanceof DateValue) || !(arg1 instanceof DateValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=DATE and DATE", arg0.getType(), arg1.getType()));
		}
		long ms = Math.abs(((DateValue) arg1).getDate().getTime() - ((DateValue) arg0).getDate().getTime());
		BigDecimal rest = BigDecimal.valueOf(ms).divide(BigDecimal.valueOf(86400000L), Singkong.bigMathContext);
		BigDecimal years = rest.divideToIntegralValue(Singkong.daysPerYear);
		rest = rest.subtract(years.multiply(Singkong.daysPerYear));
		BigDecimal months = rest.divideToIntegralValue(Singkong.averageMonthLength);
		rest = rest.subtract(months.multiply(Singkong.averageMonthLength));
		// Parts of a unit are dropped: 365 days give 0 year(s) 11 month(s) 30 day(s) and 366 days
		// give 1 year(s) 0 month(s) 0 day(s).
		return new StringValue2(String.format("%s year(s) %s month(s) %s day(s)",
				years.toBigInteger(), months.toBigInteger(), rest.toBigInteger()));
	}
}
