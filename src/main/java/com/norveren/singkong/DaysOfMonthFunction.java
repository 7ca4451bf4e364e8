/*
 * Tells how many days a month of a given year has, for the days_of_month builtin. The getters only
 * feed help text. call checks for exactly two NUMBER arguments and gives NULL for a month outside
 * 1 to 12. It then lets GregorianCalendar work out the month length.
 */
package com.norveren.singkong;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Builtin days_of_month. Months are numbered 1 to 12, as part gives them.
 */
final class DaysOfMonthFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("days_of_month: returns the number of days in a month (1-12) of a year");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: NUMBER (year) and NUMBER (month, 1-12)");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER or NULL");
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
		if (!(arg0 instanceof NumberValue) || !(arg1 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", arg0.getType(), arg1.getType()));
		}
		int year = ((NumberValue) arg0).getInt();
		int month = ((NumberValue) arg1).getInt();
		// Calendar is lenient and would roll month 13 into the next year, so it is rejected here.
		if (month < 1 || month > 12) {
			return Evaluator.NULL_VALUE;
		}
		Calendar c = new GregorianCalendar();
		// clear empties the fields filled from the current time, so only the year, month and day
		// set next shape the calendar.
		c.clear();
		// Calendar months start at 0, so month 2 (February) becomes 1. Day 1 exists in every
		// month.
		c.set(year, month - 1, 1);
		// Leap years are handled here: year 2024 with month 2 gives 29, and year 2023 with month 2
		// gives 28.
		return new NumberValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
