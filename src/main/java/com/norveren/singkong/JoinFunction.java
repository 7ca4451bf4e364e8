/*
 * Implements the join builtin: each ARRAY element is turned into its plain text and collected into
 * a Java list, which is passed with the separator to Utils.join, and the joined text is wrapped as
 * a new STRING.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

// join, the inverse of split
final class JoinFunction implements BuiltinFunction {
	public final StringValue2 getDescription() {
		return new StringValue2("join: joins the elements of an ARRAY into a STRING, separated by a STRING");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("2: ARRAY and STRING");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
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
	public final Value call(Evaluator self, final List<Value> args) {
		if (args.size() != 2) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		
		Value v = args.get(0);
		Value v2 = args.get(1);
		
		// The ARRAY must come first and the STRING second; swapped arguments fall through to the
		// type mismatch error.
		if (v instanceof ArrayValue2 && v2 instanceof StringValue2) {
			// Each element is joined by its plain text: strings without quotes, numbers as
			// printed.
			List<String> list = new ArrayList<String>();
			for (Value item : ((ArrayValue2) v).getElements()) {
				list.add(item.toPlainString());
			}
			// The separator text is passed first and the collected texts second; an empty ARRAY
			// passes an empty list.
			return new StringValue2(Utils.join(((StringValue2) v2).getText(), list));
		}
		else {
			// The error names both received types, so the caller can see which argument is wrong.
			return Evaluator.newError(self, String.format("type mismatch: got=%s and %s, want=ARRAY and STRING", v.getType(), v2.getType()));
		}
	}
}
