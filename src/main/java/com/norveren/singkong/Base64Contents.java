/*
 * decodes the text of one STRING argument from Base64 and writes the raw bytes straight to
 * standard output, then reports success as a boolean. The bytes are written without conversion, so
 * the decoded content can be binary.
 */
package com.norveren.singkong;

import java.util.Base64;
import java.util.List;

final class Base64Contents implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("x_base64_contents: [minimum Java version: 8] decodes STRING using Base64 encoding scheme and prints decoded contents to standard output."));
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
		return (new StringValue2("BOOLEAN (false: failed)"));
	}

	public StringValue2 getExample() {
		return (new StringValue2(""));
	}

	public StringValue2 getNotes() {
		return (new StringValue2(""));
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		byte[] decoded;
		Value str;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		str = args.get(0);
		if (str instanceof StringValue2) {

			// any Throwable here is caught and turned into false, such as an
			// IllegalArgumentException from the decoder on malformed input or a failure while
			// writing to the stream
			try {
				String text = ((StringValue2) str).getText();
				decoded = Base64.getDecoder().decode(text);
				System.out.write(decoded);
				// flush pushes the bytes out before TRUE is returned
				System.out.flush();
				return Evaluator.TRUE_VALUE;
			} catch (Throwable t) {

			}
			return Evaluator.FALSE_VALUE;
		} else {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", str.getType()));
		}
	}
}
