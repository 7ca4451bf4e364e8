/*
 * Implements the special-character builtins. Each instance holds one text given at construction,
 * and call returns that text repeated a requested number of times, once by default.
 */
package com.norveren.singkong;

import java.util.List;

final class SpecialCharacterFunction implements BuiltinFunction {
	private String text;

	/**
	 * Every instance shares the same help text, so the string passed here alone decides what a
	 * call returns.
	 */
	public SpecialCharacterFunction(String text) {
		this.text = text;
	}

	public StringValue2 getDescription() {
		return new StringValue2("newline, lf, cr, crlf, quote, tab, separator: returns special character (newline: system-dependent newline), or (lf: line feed), or (cr: carriage return), or (crlf: carriage return and line feed), or (quote: \"), or (tab: tab character), or (separator: system-dependent file separator)");
	}
	
	public NumberValue getArity() {
		return new NumberValue(0);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("1: NUMBER (number of returned characters, default is 1)");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("STRING");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		NumberValue numVal;
		int num = 1;
		// A first argument that is not a NUMBER is ignored and the count stays at 1. Arguments
		// past the first are never read.
		if (args.size() > 0) {
			Value val = args.get(0);
			if (val instanceof NumberValue) {
				numVal = (NumberValue)val;
				num = numVal.getInt();
			}
		}
		// A negative count is made positive, so -3 repeats the text three times. A count of zero
		// returns an empty STRING.
		num = Math.abs(num);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < num; i++) {
			sb.append(text);
		}
		return new StringValue2(sb.toString());
	}
}
