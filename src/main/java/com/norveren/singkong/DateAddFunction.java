package com.norveren.singkong;

import java.util.List;

/**
 * second, minute, hour, day, month and year. They differ only in the Calendar field given by
 * Builtins; a negative amount subtracts.
 */
final class DateAddFunction implements BuiltinFunction {

	private int field;

	public DateAddFunction(int field) {
		this.field = field;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("second, minute, hour, day, month, year: adds (or subtracts) seconds, minutes, hours, days, months, or years to a DATE");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: DATE and NUMBER");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("DATE");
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
		if (!(arg0 instanceof DateValue) || !(arg1 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=DATE and NUMBER", arg0.getType(), arg1.getType()));
		}
		// getInt drops any fraction. Calendar.add keeps the day in range: 31 January plus one month
		// gives the last day of February.
		DateValue added = DateValue.addToDate(((DateValue) arg0).getDate(), field, ((NumberValue) arg1).getInt());
		// addToDate only sets the date, so a new value is built from its instant to keep the
		// calendar in step. The argument itself is not changed.
		return new DateValue(added.getDate().getTime());
	}
}
