/*
 * Formats a NUMBER as text with a DecimalFormat. Its grouping and decimal separator characters
 * come from the second and third arguments, and its pattern may come from an optional fourth.
 * Errors while building the formatter or formatting are swallowed and produce an empty STRING,
 * which callers must read as failure.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

final class NumberGrouping implements BuiltinFunction {
	
	public StringValue2 getDescription(){
		return new StringValue2("number_group: returns STRING representation of NUMBER, grouped by separator characters (grouping/thousands separator (default: ,) and decimal sign (default: .)). Optional format pattern is supported.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(3);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("3: NUMBER, STRING (grouping/thousands), and STRING (decimal sign)");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("4: STRING (Java DecimalFormat pattern string)");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("STRING (empty=error)");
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
		if (argCount < 3){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=3 (at least)", argCount));
		}
		Value v0 = args.get(0);
		Value v1 = args.get(1);
		Value v2 = args.get(2);
		if (!((v0 instanceof NumberValue) && (v1 instanceof StringValue2) && (v2 instanceof StringValue2))){
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, %s, and %s, want=NUMBER, STRING, and STRING", v0.getType(), v1.getType(), v2.getType()));
		}
		// Any fourth argument is used through toPlainString whatever its type, so it must be valid
		// DecimalFormat pattern syntax or the result is empty.
		String format = "#,##0.####";
		if (args.size() > 3){
			Value v3 = args.get(3);
			format = v3.toPlainString();
		}
		StringValue2 result = new StringValue2("");
		BigDecimal n = ((NumberValue) v0).getValue();
		String sGrouping = ((StringValue2) v1).getText();
		String sDecimal = ((StringValue2) v2).getText();
		char cGrouping = ',';
		char cDecimal = '.';
		// Only the first character of each separator string is used, and an empty string keeps the
		// default. For example, grouping "." with decimal "," turns 1234.5 into "1.234,5".
		if (sGrouping.length() > 0){
			cGrouping = sGrouping.charAt(0);
		}
		if (sDecimal.length() > 0){
			cDecimal = sDecimal.charAt(0);
		}
		try {
			// new DecimalFormatSymbols() starts from the default locale and only the two
			// separators are overridden. Other symbols, such as the minus sign, still follow that
			// locale.
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setGroupingSeparator(cGrouping);
			symbols.setDecimalSeparator(cDecimal);
			DecimalFormat formatter = new DecimalFormat(format, symbols);
			// The BigDecimal is formatted as it is, with every digit. The default pattern keeps at
			// most 4 decimals with HALF_EVEN rounding: 1234.56789 gives "1,234.5679".
			result.setText(formatter.format(n));
		} catch (Throwable e) {
		}
		return result;
	}
}
