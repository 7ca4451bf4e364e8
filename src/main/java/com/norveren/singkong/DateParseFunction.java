package com.norveren.singkong;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * date and datetime. The pattern comes from Builtins and is shared with format_date and
 * format_datetime.
 */
final class DateParseFunction implements BuiltinFunction {

	private String pattern;

	public DateParseFunction(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("date, datetime: converts STRING (yyyy-MM-dd or yyyy-MM-dd HH:mm:ss) to DATE");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: STRING");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("DATE or NULL");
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
		if (!(arg0 instanceof StringValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg0.getType()));
		}
		try {
			// A new formatter per call, because SimpleDateFormat is not thread-safe. It is lenient,
			// so out-of-range parts roll over, and text after the pattern is ignored.
			Date parsed = new SimpleDateFormat(pattern).parse(((StringValue2) arg0).getText());
			return new DateValue(parsed.getTime());
		} catch (Throwable e) {
		}
		return Evaluator.NULL_VALUE;
	}
}
