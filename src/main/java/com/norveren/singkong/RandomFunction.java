/*
 * Implements the script's random function, which chooses its behaviour from the argument count:
 * none gives a fraction, one ARRAY or HASH gives a random member, and two NUMBERs give an integer
 * in a range. Empty collections and an inverted range return NULL rather than an error; other
 * types and counts produce errors.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

final class RandomFunction implements BuiltinFunction {
	@Override
	public StringValue2 getDescription() {
		return new StringValue2("random: returns random number (between 0 inclusive and 1 exclusive), random number between min and max (both inclusive), random element in ARRAY, random key in HASH");
	}
	
	/**
	 * Arity reports 0, yet call accepts zero, one or two arguments, as the signature lists.
	 */
	@Override
	public NumberValue getArity() {
		return new NumberValue(0);
	}
	
	@Override
	public StringValue2 getSignature() {
		return new StringValue2("0, 1 (ARRAY or HASH), 2 (NUMBER and NUMBER)");
	}
	
	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("<any type>");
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
		if(args.size() == 0) {
			// The double from nextDouble lies in [0, 1) and is converted to BigDecimal with its
			// exact binary value, so the result can carry many digits.
			return new NumberValue(new BigDecimal(Singkong.random.nextDouble()));
		}
		else if(args.size() == 1) {
			Value arg = args.get(0);
			if(arg instanceof ArrayValue2) {
				List<Value> elements = ((ArrayValue2) arg).getElements();
				if(elements.size() == 0) {
					return Evaluator.NULL_VALUE;
				}
				// For a 3-element ARRAY the index is drawn from 0 to 2.
				int i = Utils.randomInRange(0, elements.size() - 1);
				return elements.get(i);
			}
			else if(arg instanceof HashValue) {
				Map<HashKey, HashPair> entries = ((HashValue) arg).getEntries();
				if(entries.size() == 0) {
					return Evaluator.NULL_VALUE;
				}
				// The index picks a position in the key set's iteration order; the loop walks to
				// that position and returns the HashPair's key, not its value.
				int i = Utils.randomInRange(0, entries.size() - 1);
				
				for(int m = 0; m < entries.size(); m++) {
					if(m == i) {
						return entries.get((HashKey) entries.keySet().toArray()[m]).getKey();
					}
				}
				
				return Evaluator.NULL_VALUE;
			}
			else {
				return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY or HASH", arg.getType()));
			}
		}
		else if(args.size() == 2) {
			Value arg1 = args.get(0);
			Value arg2 = args.get(1);
			
			if(!(arg1 instanceof NumberValue) || !(arg2 instanceof NumberValue)) {
				return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", arg1.getType(), arg2.getType()));
			}
			
			// Both bounds are reduced to int by getInt before use, so random(1, 6) draws between 1
			// and 6, which the description calls both inclusive.
			int min = ((NumberValue) arg1).getInt();
			int max = ((NumberValue) arg2).getInt();
			
			if(max < min) {
				return Evaluator.NULL_VALUE;
			}
			
			return new NumberValue(Utils.randomInRange(min, max));
		}
		else {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0, 1, or 2", args.size()));
		}
	}
}
