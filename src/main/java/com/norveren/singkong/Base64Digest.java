/*
 * hashes the plain text of any value with the MessageDigest algorithm named at construction and
 * returns the digest as a Base64 STRING. There is no type check, because toPlainString is called
 * on whatever argument is given. Only a wrong argument count is reported as an error, and failures
 * in the hash step become NULL.
 */
package com.norveren.singkong;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

final class Base64Digest implements BuiltinFunction {

	public StringValue2 getDescription() {
		return (new StringValue2("x_base64_md5, x_base64_sha1, x_base64_sha256, x_base64_sha384, x_base64_sha512: [minimum Java version: 8] returns base64-encoded of message digest or secure hash"));
	}

	public NumberValue getArity() {
		return (new NumberValue(1));
	}

	public StringValue2 getSignature() {
		return (new StringValue2("1: <any type>"));
	}

	public StringValue2 getDetails() {
		return (new StringValue2(""));
	}

	public StringValue2 getReturnType() {
		return (new StringValue2("STRING or NULL"));
	}

	public StringValue2 getExample() {
		return (new StringValue2(""));
	}

	public StringValue2 getNotes() {
		return (new StringValue2(""));
	}

	/**
	 * looked up with MessageDigest.getInstance on each call, so an unknown name only shows up as
	 * NULL
	 */
	private String algorithm;

	public Base64Digest(String algorithm) {
		this.algorithm = algorithm;
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		String text;
		byte[] digest;
		String encodedHashBytes;

		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		text = args.get(0).toPlainString();

		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
			// it
			md.update(text.getBytes());
			digest = md.digest();
			encodedHashBytes = new String(Base64.getEncoder().encode(digest));

			// the digest is returned only for these five names, matched ignoring case; any other
			// algorithm the JVM accepts, such as SHA-224, is computed but still ends as NULL
			if (algorithm.equalsIgnoreCase("md5")) return new StringValue2(encodedHashBytes);
			if (algorithm.equalsIgnoreCase("sha-1")) return new StringValue2(encodedHashBytes);
			if (algorithm.equalsIgnoreCase("sha-256")) return new StringValue2(encodedHashBytes);
			if (algorithm.equalsIgnoreCase("sha-384")) return new StringValue2(encodedHashBytes);
			if (algorithm.equalsIgnoreCase("sha-512")) return new StringValue2(encodedHashBytes);
		} catch (Throwable throwable) {

		}
		return Evaluator.NULL_VALUE;
	}
}
