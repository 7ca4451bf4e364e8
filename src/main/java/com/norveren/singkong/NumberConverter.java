/*
 * Converts a STRING or DATE to NUMBER, with an optional fallback NUMBER and an optional flag that
 * makes failures return NULL instead. call first checks the first argument and reads the flag. It
 * then takes either the string branch, a BigDecimal parse, or the date branch, epoch milliseconds.
 * Both branches read the fallback the same way.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

final class NumberConverter implements BuiltinFunction {
	
	public StringValue2 getDescription(){
		return new StringValue2("number: converts (STRING or DATE) to NUMBER. Returns 0 if the conversion fails (unless default value is specified) or NULL if allowed.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: STRING or DATE");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("2: NUMBER (default value if the conversion failed), 3: BOOLEAN (default: false; if true: returns NULL on error)");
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
		int argCount = args.size();
		if (argCount <= 0){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1 (at least)", argCount));
		}
		Value arg0 = args.get(0);
		boolean isString = true;
		if ((!(arg0 instanceof StringValue2)) &&
			(!(arg0 instanceof DateValue))){
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING or DATE", arg0.getType()));
		}else if (arg0 instanceof DateValue){
			isString = false;
		}
		boolean failOnError = false;
		// A third argument that is not BOOLEAN is ignored and leaves failOnError false. When the
		// flag is true it overrides any fallback, so number("x", 5, true) gives NULL.
		if (args.size() > 2){
			Value arg2 = args.get(2);
			if (arg2 instanceof BooleanValue2){
				failOnError = ((BooleanValue2) arg2).getFlag();
			}
		}
		if (isString){
			String in = ((StringValue2) arg0).getText();
			NumberValue out = null;
			NumberValue defaultValue = new NumberValue(0);
			if (args.size() > 1){
				Value arg1 = args.get(1);
				// A second argument of any other type is ignored and the fallback stays 0. A
				// NUMBER fallback is returned as the very object passed in.
				if ((arg1 instanceof NumberValue)){
					defaultValue = (NumberValue) arg1;
				}
			}
			out = new NumberValue();
			try {
				// BigDecimal can handle scientific notation (eg. 1.23E12, 1.23E-12)
				BigDecimal bd = new BigDecimal(in);
				out.setValue(bd);
			} catch (Throwable e) {
				// The parse is strict: surrounding spaces, thousands commas or an empty string all
				// throw, so " 12" and "1,000" give the fallback.
				if (failOnError){
					return Evaluator.NULL_VALUE;
				}
				return defaultValue;
			}
			return out;
		}else{
			Date in = ((DateValue) arg0).getDate();
			NumberValue out = null;
			NumberValue defaultValue = new NumberValue(0);
			if (args.size() > 1){
				Value arg1 = args.get(1);
				if ((arg1 instanceof NumberValue)){
					defaultValue = (NumberValue) arg1;
				}
			}
			out = new NumberValue();
			try {
				// getTime gives milliseconds since the epoch and new BigDecimal(long) is exact, so
				// a date one second after the epoch converts to 1000.
				BigDecimal bd = new BigDecimal(in.getTime());
				out.setValue(bd);
			} catch (Throwable e) {
				if (failOnError){
					return Evaluator.NULL_VALUE;
				}
				return defaultValue;
			}
			return out;
		}
	}
}
