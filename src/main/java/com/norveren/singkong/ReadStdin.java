package com.norveren.singkong;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Scanner;

// stdin
final class ReadStdin implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("stdin: returns STRING (from standard input, with optional max length and charset).");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(0);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("2: NUMBER (optional max length, > 0) and STRING (charset supported by Java, for example: US-ASCII, ISO-8859-1, UTF-8, UTF-16BE, UTF-16LE, UTF-16)");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("STRING");
	}
	
	@Override
	public final StringValue2 getExample() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	@Override
	public final Value call(Evaluator evaluator, final List args) {
		if (args.size() > 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0, 1, or 2 (at most)", args.size()));
		}
		
		Value v;
		NumberValue maxLen = null;
		StringValue2 charSet = null;
		int max = 0;
		String charsetName = "";
		if (args.size() > 0) { // first arg - max length
			v = (Value)args.get(0);
			if (!(v instanceof NumberValue)) {
				return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER (> 0)", v.getType()));
			}
			maxLen = (NumberValue)v;
			max = maxLen.getInt();
			if (max <= 0) {
				return Evaluator.newError(evaluator, String.format("value error: got=%s, want=NUMBER (> 0)", max));
			}
			
			// max is always positive here, since a non-positive value already returned an error. A
			// charset is only read when a max length is also given.
			if (   max > 0 // 2nd arg - charSet
					&& args.size() > 1) {
				v = (Value)args.get(1);
				if (!(v instanceof StringValue2)) {
					return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", v.getType()));
				}
				charSet = (StringValue2)v;
				String trimmed = Utils.trimOrEmpty(charSet.getText(), true);
				// A blank or whitespace-only charset leaves charsetName empty, so the platform
				// default charset is used.
				if (trimmed.length() > 0) {
					charsetName = trimmed;
				}
			}
		}
		
		String s = "";
		if (max > 0) {
			try {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				int count = 32 * 1024;
				byte[] buffer = new byte[count];
				int len = 0;
				int tot = 0;
				// read returns -1 at end of stream, which ends the loop with whatever was
				// collected so far. Each read asks only for what still fits, so the rest of the
				// input stays for a later call.
				while((len = System.in.read(buffer, 0, Math.min(count, max - tot))) > 0) {
					// A multibyte character can be cut at the limit.
					tot += len;
					outStream.write(buffer, 0, len);
					
					if (tot >= max) {
						break;
					}
				}
				byte[] bs = outStream.toByteArray();
				String str = null;
				if (charsetName.length() > 0) {
					str = new String(bs, charsetName);
				}
				else {
					str = new String(bs);
				}
				
				s = Utils.nullToEmpty(str);
			}
			catch (Throwable t) {}
		}
		else {
			Scanner sc = null;
			try {
				sc = new Scanner(System.in);
				// The "\\A" delimiter makes next() return the whole remaining input. On empty
				// input next() throws, so s stays "".
				s = sc.useDelimiter("\\A").next();
				s = Utils.nullToEmpty(s);
			}
			catch (Throwable t) {}
			finally {
				// Closing the Scanner also closes System.in.
				try { sc.close(); } catch (Throwable t2) {}
			}
		}
		
		return new StringValue2(s);
	}
}
