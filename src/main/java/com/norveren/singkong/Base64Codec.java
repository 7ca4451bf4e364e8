/*
 * encodes or decodes the text of one STRING argument as Base64, and the direction is fixed by the
 * mode given to the constructor. AbsFunction does the actual encoding and decoding; call only
 * validates the argument and wraps the result.
 */
package com.norveren.singkong;

import java.util.List;

final class Base64Codec implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("base64_encode, base64_decode: encodes to or decodes from Base64 STRING"));
	}

	public NumberValue getArity() {
		return (new NumberValue(1));
	}

	public StringValue2 getSignature() {
		return (new StringValue2("1: STRING"));
	}

	public StringValue2 getDetails() {
		return (new StringValue2(""));
	}

	public StringValue2 getReturnType() {
		return (new StringValue2("STRING or NULL (error)"));
	}

	public StringValue2 getExample() {
		return (new StringValue2(""));
	}

	public StringValue2 getNotes() {
		return (new StringValue2(""));
	}

	// 1: encode, 2: decode
	private int mode;

	public Base64Codec(int mode) {
		this.mode = mode;
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		String arg0;
		String res;
		StringValue2 result;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		if (args.get(0) instanceof StringValue2) {
			arg0 = args.get(0).toPlainString();

			// res stays null for a mode other than 1 or 2, and a null from either helper is
			// returned as NULL, not as an error value
			res = null;
			if (mode == 1) {
				res = AbsFunction.base64Encode(arg0);
			} else if (mode == 2) {
				res = AbsFunction.base64Decode(arg0);
			}
			if (res == null) return Evaluator.NULL_VALUE;
			result = new StringValue2(res);
			return result;
		} else {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", args.get(0).getType()));
		}
	}
}
