/*
 * Builtin is_leap_year: it checks for one NUMBER, takes its int form through getInt and asks a new
 * GregorianCalendar whether that year is a leap year.
 */
package com.norveren.singkong;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * Builtin is_leap_year. GregorianCalendar uses Julian rules before its 1582 cutover.
 */
final class IsLeapYearFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("is_leap_year: returns whether a year is a leap year");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (year)");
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
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}

		Value arg0 = args.get(0);
		if (!(arg0 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
		}
		// From the cutover on, the Gregorian rule applies. So 2024 gives TRUE, 1900 gives FALSE
		// because it divides by 100 but not by 400, and 2000 gives TRUE. A new calendar is made on
		// each call, so no state is kept between calls.
		return Evaluator.nativeBoolean(new GregorianCalendar().isLeapYear(((NumberValue) arg0).getInt()));
	}
}
