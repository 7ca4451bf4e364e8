package com.norveren.singkong;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

/**
 * md5, sha1, sha256, sha384 and sha512. Each instance is bound to one algorithm name, which is
 * given to MessageDigest.getInstance. The text is hashed as in x_base64_*, the hex is written as in
 * the *_file family.
 */
final class DigestFunction implements BuiltinFunction {

	private String algorithm;

	public DigestFunction(String algorithm) {
		this.algorithm = algorithm;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("md5, sha1, sha256, sha384, sha512: returns message digest or secure hash");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: <any type>");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("STRING or NULL");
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

		// Any argument type is accepted, and its toPlainString text is what gets hashed.
		String text = args.get(0).toPlainString();
		try {
			// An unknown algorithm name throws here and ends in NULL.
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// getBytes() without a charset uses the platform default encoding, as x_base64_* does.
			md.update(text.getBytes());
			byte[] digest = md.digest();
			// Signum 1 keeps the value non-negative; the padding restores the leading zeros that
			// toString(16) drops, two hex chars per digest byte (MD5: 32, SHA-512: 128).
			String hex = new BigInteger(1, digest).toString(16);
			return new StringValue2(Utils.padLeft(hex, 2 * digest.length, "0"));
		} catch (Throwable e) {
		}
		return Evaluator.NULL_VALUE;
	}
}
