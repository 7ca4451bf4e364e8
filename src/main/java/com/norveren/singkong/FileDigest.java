/*
 * Hashes a file's bytes with a MessageDigest algorithm named at construction and returns the
 * digest as a lowercase hex STRING. call opens the file and streams it through a
 * DigestInputStream, so every read feeds the digest. It then converts the finished digest to hex,
 * pads it to the algorithm's full width, and closes both streams in finally. Any failure, such as
 * a missing file or an unknown algorithm name, gives NULL.
 */
package com.norveren.singkong;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.List;

final class FileDigest implements BuiltinFunction {

	/**
	 * Passed as-is to MessageDigest.getInstance and also compared case-insensitively below. A name
	 * that getInstance accepts but that matches none of the five branches still yields NULL.
	 */
	private String algorithm;

	public FileDigest(String algo) {
		algorithm = algo;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("md5_file, sha1_file, sha256_file, sha384_file, sha512_file: returns message digest or secure hash (file)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: STRING (filename)");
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
		int argCount = args.size();
		if (argCount != 1){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", argCount));
		}
		Value arg0 = args.get(0);
		if (!(arg0 instanceof StringValue2)){
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg0.getType()));
		}
		String filename = ((StringValue2) arg0).getText();
		InputStream fis = null; 
		DigestInputStream  dis = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			fis = new FileInputStream( new File(filename) );
			dis = new DigestInputStream(fis,md);
			byte[] buffer = new byte[1024*4];
			// The loop body is empty because DigestInputStream updates md during each read. The
			// 4096-byte buffer only sets the chunk size.
			while (dis.read(buffer) != -1) {}
			byte[] digestBytes = md.digest();
			// Signum 1 keeps the value non-negative even when the first byte's high bit is set.
			// However, toString(16) drops leading zero digits, so a digest whose first byte is
			// 0x0a comes out one digit short. The pad widths are therefore twice the digest length
			// in bytes, for example 16 bytes for MD5 give 32.
			BigInteger bigInteger = new BigInteger(1, digestBytes);
			String hex = bigInteger.toString(16);
			if (algorithm.equalsIgnoreCase("md5")){
				return new StringValue2(Utils.padLeft(hex, 32, "0"));
			}else if (algorithm.equalsIgnoreCase("sha-1")){
				return new StringValue2(Utils.padLeft(hex, 40, "0"));
			}else if (algorithm.equalsIgnoreCase("sha-256")){
				return new StringValue2(Utils.padLeft(hex, 64, "0"));
			}else if (algorithm.equalsIgnoreCase("sha-384")){
				return new StringValue2(Utils.padLeft(hex, 96, "0"));
			}else if (algorithm.equalsIgnoreCase("sha-512")){
				return new StringValue2(Utils.padLeft(hex, 128, "0"));
			}
		} catch (Throwable e) {
		} finally{
			// Each close has its own try, so a failure while closing one stream does not skip
			// closing the other.
			try {
				if (dis != null){
					dis.close();
				}
			} catch (Throwable e) {
			}
			try {
				if (fis != null){
					fis.close();
				}
			} catch (Throwable e) {
			}
		}
		return Evaluator.NULL_VALUE;
	}
}
