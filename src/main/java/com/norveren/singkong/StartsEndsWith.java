/*
 * Builtin behind two script names that checks whether a string begins or ends with another string.
 * The mode passed to the constructor fixes which check is made.
 */
package com.norveren.singkong;

import java.util.List;

// endswith, startswith
final class StartsEndsWith implements BuiltinFunction {
	/**
	 * 1 tests the start and 2 the end; any other value makes call return NULL once the argument
	 * checks pass.
	 */
	private int mode = 0;
	public StartsEndsWith(final int mode) {
		this.mode = mode;
	}
	
	public final StringValue2 getDescription() {
		return new StringValue2("endswith, startswith: returns whether a STRING starts or ends with another STRING");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("2: STRING and STRING");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN");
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
	public final Value call(Evaluator self, final List args) {
		if (args.size() != 2) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		
		Value v = null; // v: value
		Value v2 = null; // v: value
		
		v = (Value)args.get(0);
		v2 = (Value)args.get(1);
		
		if (   v instanceof StringValue2
			&& v2 instanceof StringValue2) {
			String s = v.toPlainString();
			String prefix = v2.toPlainString();
			
			if (this.mode == 1) {
				// An empty second string always gives true, since every string starts and ends
				// with the empty string. Matching is case-sensitive, so "Abc" does not start with
				// "a".
				return Evaluator.nativeBoolean(s.startsWith(prefix));
			}
			else if (this.mode == 2) {
				return Evaluator.nativeBoolean(s.endsWith(prefix));
			}
			
			return Evaluator.NULL_VALUE;
		}
		else {
			return Evaluator.newError(self, String.format("type mismatch: got=%s and %s, want=STRING and STRING", v.getType(), v2.getType()));
		}
	}
}
