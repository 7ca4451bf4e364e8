/*
 * Builds a random STRING whose length lies between two NUMBER bounds, drawing each character from
 * a fixed 84-character set of letters, digits and punctuation. Invalid bounds give an empty STRING
 * rather than an error.
 */
package com.norveren.singkong;

import java.util.List;

final class RandomString implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("random_string: returns random STRING with min and max length (abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890!@#$%^&*()-_=+;:,.<>/?)");
	}
	
	@Override
	public NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("2: NUMBER (min) and NUMBER (max)");
	}
	
	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("STRING");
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
		if(args.size() != 2) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		
		Value arg1 = args.get(0);
		Value arg2 = args.get(1);
		
		if(!(arg1 instanceof NumberValue) || !(arg2 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", arg1.getType(), arg2.getType()));
		}
		
		int minLen = ((NumberValue) arg1).getInt();
		int maxLen = ((NumberValue) arg2).getInt();
		
		// Negative bounds, or max below min, return "" instead of an error; equal bounds such as
		// (8, 8) fix the length at 8.
		if((maxLen < minLen) || (minLen < 0) || (maxLen < 0)) {
			return new StringValue2("");
		}
		
		StringBuilder sb = new StringBuilder();
		
		// Any throwable raised inside is swallowed, and whatever was appended before it is
		// returned.
		try {
			String charset = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890!@#$%^&*()-_=+;:,.<>/?";
			int length = Utils.randomInRange(minLen, maxLen);
			
			for(int i = 0; i < length; i++) {
				// Drawing from 1 to 84 and subtracting 1 gives an index from 0 to 83 when the
				// bounds are inclusive, one for each character of the charset above.
				int index = Utils.randomInRange(1, 84) - 1;
				sb.append(charset.charAt(index));
			}
		}
		catch(Throwable t) {
			// do nothing
		}
		
		return new StringValue2(sb.toString());
	}
}
