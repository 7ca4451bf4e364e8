/*
 * Spells out a number given as STRING in words, with the language chosen at construction and
 * passed through to NumberWordConverter.toWords.
 */
package com.norveren.singkong;

import java.util.List;

final class NumberToWords implements BuiltinFunction {

	/**
	 * Stored as given to the constructor and forwarded unchanged on every call. No check is made
	 * here that it names a supported language.
	 */
	private String language;

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("words_en, words_id: returns number to words in English (words_en) or Bahasa Indonesia (words_id) (max. 15 digits number as STRING)");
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
		return new StringValue2("STRING");
	}

	public NumberToWords(String lang) {
		this.language = lang;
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
		if (argCount != 1){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", argCount));
		}
		Value arg0 = args.get(0);
		if (!(arg0 instanceof StringValue2)){
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg0.getType()));
		}

		String number = ((StringValue2) arg0).getText();
		String result = "";
		try {
			// Any exception from the converter is swallowed and result stays empty. A converter
			// failure therefore yields an empty STRING rather than an evaluator error.
			String temp = NumberWordConverter.toWords(language, number, true);
			// A null result becomes "" before trim, and trim then removes leading and trailing
			// spaces.
			temp = Utils.nullToEmpty(temp);
			result = temp.trim();
		} catch (Throwable e) {
			// ignore
		}
		return new StringValue2(result);
	}
}
