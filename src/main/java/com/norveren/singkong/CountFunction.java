/*
 * Implements count, which counts matches of its second argument inside an ARRAY or a STRING and
 * returns the total as a NUMBER. A first argument of any other type produces a type-mismatch
 * error.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class CountFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("count: returns count of specific element in an ARRAY or a STRING");
	}

	public NumberValue getArity() {
		return new NumberValue(2);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("2: (ARRAY or STRING) and <any type>");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		ArrayValue2 arrayVal;
		StringValue2 stringVal;

		if (args.size() != 2)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));

		Value val = args.get(0);
		Value val2 = args.get(1);
		
		if (!(val instanceof ArrayValue2) && !(val instanceof StringValue2))
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY or STRING", val.getType()));
		
		NumberValue res = new NumberValue();
		
		int count = 0;
		
		// An array element matches only when its type name equals the target's and its hash key is
		// equal too. So a NUMBER element is never counted against a STRING target, even with
		// matching text.
		if (val instanceof ArrayValue2) {
			arrayVal = (ArrayValue2)val;
			List<Value> list = arrayVal.getElements();
			String type = val2.getType();
			for (Value elem : list) {
				if (elem.getType().equals(type)) {
					if (elem.getHashKey().equals(val2.getHashKey()))
						count++;
				}
			}
		} else if (val instanceof StringValue2) {
			stringVal = (StringValue2)val;
			// For strings, the second argument of any type is converted to plain text and then
			// counted by Utils.countOccurrences.
			String what = val2.toPlainString();
			count = Utils.countOccurrences(stringVal.getText(), what);
		}
		
		// The int total goes into a fresh NumberValue through setValue. An empty ARRAY gives 0.
		res.setValue(BigDecimal.valueOf(count));
		
		return res;
	}
}
