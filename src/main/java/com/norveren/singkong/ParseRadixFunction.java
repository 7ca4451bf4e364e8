/*
 * Implements the built-ins from_hex, from_oct and from_bin with one class, where the radix given
 * to the constructor picks the base used to parse the STRING argument. The text is parsed as an
 * arbitrary-size BigInteger and returned as a NUMBER, so long inputs do not overflow.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

/**
 * Represents a built-in function from_hex, from_oct, from_bin i.e. returns a base
 * 10 of a hex, octal, binary number (in string format).
 * 
 * 
 */
final class ParseRadixFunction implements BuiltinFunction {

	/**
	 * call handles only 16, 8 and 2; with any other radix every call returns NULL.
	 */
	private int radix;

	public ParseRadixFunction(int radix) {
		this.radix = radix;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("from_hex, from_oct, from_bin: converts from hexadecimal, octal, or binary.");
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
		return new StringValue2("NUMBER (integer) or NULL");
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
	public Value call(Evaluator fi, List<Value> params) {

		// get parameters
		if (params.size() != 1) {
			return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=1", params.size()));
		}
		Value p = params.get(0);
		if (!(p instanceof StringValue2)) {
			return Evaluator.newError(fi, String.format("type mismatch: got=%s, want=STRING", p.getType()));
		}
		StringValue2 s = (StringValue2) p;
		String ss = s.getText();

		// parse
		try {
			if (radix == 16) {
				// BigInteger accepts an optional leading minus or plus sign, so "ff" gives 255 and
				// "-1f" gives -31. Empty text, spaces or a digit outside the base throw
				// NumberFormatException, which the catch below turns into NULL rather than an
				// error.
				BigDecimal result = new BigDecimal(new BigInteger(ss, 16));
				return new NumberValue(result);
			} else if (radix == 8) {
				BigDecimal result = new BigDecimal(new BigInteger(ss, 8));
				return new NumberValue(result);
			} else if (radix == 2) {
				BigDecimal result = new BigDecimal(new BigInteger(ss, 2));
				return new NumberValue(result);
			} else {
				// not supported
				return Evaluator.NULL_VALUE;
			}
		} catch (Throwable t) {
			return Evaluator.NULL_VALUE;
		}
	}

}
