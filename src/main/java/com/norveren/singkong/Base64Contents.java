package com.norveren.singkong;

import java.util.Base64;
import java.util.List;

final class Base64Contents implements BuiltinFunction {

	public StringValue getDescription() {
		return (new StringValue("x_base64_contents: [minimum Java version: 8] decodes STRING using Base64 encoding scheme and prints decoded contents to standard output."));
	}

	public NumberValue getArity() {
		return (new NumberValue(1));
	}

	public StringValue getUsage() {
		return (new StringValue("1: STRING"));
	}

	public StringValue getExample() {
		return (new StringValue(""));
	}

	public StringValue getReturnType() {
		return (new StringValue("BOOLEAN (false: failed)"));
	}

	public StringValue getNote() {
		return (new StringValue(""));
	}

	public StringValue getSeeAlso() {
		return (new StringValue(""));
	}

	/**
	 * The decoded raw bytes go straight to standard output instead of being returned, so binary
	 * content passes through unchanged.
	 */
	public Value evaluate(Evaluator evaluator, List<Value> args) {
		byte[] snack;
		Value str;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		str = args.get(0);
		if (str instanceof StringValue) {

			try {
				String str2 = ((StringValue) str).getText();
				snack = Base64.getDecoder().decode(str2);
				System.out.write(snack);
				// Flushing makes the bytes appear before TRUE is returned.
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
