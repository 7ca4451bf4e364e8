package com.norveren.singkong;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * format_date, format_datetime and format_time. The pattern comes from Builtins; the first two
 * share theirs with date and datetime.
 */
final class DateFormatFunction implements BuiltinFunction {

	private String pattern;

	public DateFormatFunction(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("format_date, format_datetime, format_time: returns STRING representation of a DATE");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: DATE");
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
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}

		Value arg0 = args.get(0);
		if (!(arg0 instanceof DateValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=DATE", arg0.getType()));
		}
		// A new formatter per call, because SimpleDateFormat is not thread-safe. Output is in the
		// default time zone.
		return new StringValue2(new SimpleDateFormat(pattern).format(((DateValue) arg0).getDate()));
	}
}
