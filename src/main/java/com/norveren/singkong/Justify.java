/*
 * Builtin shared by three script names, chosen by the mode given at construction. It pads the
 * plain text of any value to a width via Utils.padRight, padLeft or padCenter, with an optional
 * padding character.
 */
package com.norveren.singkong;

import java.util.List;

// left, center, right
final class Justify implements BuiltinFunction {
	/**
	 * 1, 2 and 3 select padRight, padLeft and padCenter; any other value makes call return NULL.
	 */
	private int mode = 0;
	public Justify(final int mode) {
		this.mode = mode;
	}
	
	public final StringValue2 getDescription() {
		return new StringValue2("left, center, right: returns left, center, or right justify of a STRING, with optional padding character");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(2);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("2: <any type> and NUMBER");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("3: STRING (padding character)");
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
	public final Value call(Evaluator self, final List args) {
		// Arguments past the third are ignored.
		if (args.size() < 2) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=2 (at least)", args.size()));
		}
		
		Value v = null; // v: value
		Value v2 = null; // v: value
		
		v = (Value)args.get(0);
		v2 = (Value)args.get(1);
		
		// The width must be a NUMBER. The first argument may be any type, since only its plain
		// text is used.
		if (v2 instanceof NumberValue) {
			String s = v.toPlainString();
			int max = ((NumberValue)v2).getInt();
			
			String s2 = "";
			if (args.size() > 2) { // 3rd arg
				v2 = (Value)args.get(2);
				s2 = v2.toPlainString();
				// Only the first character of the third argument's text is kept. Without a third
				// argument an empty string is passed, and the Utils pad methods decide what that
				// means.
				s2 = Utils.firstChar(s2);
			}
			
			if (this.mode == 1) {
				return new StringValue2(Utils.padRight(s, max, s2));
			}
			else if (this.mode == 2) {
				return new StringValue2(Utils.padLeft(s, max, s2));
			}
			else if (this.mode == 3) {
				return new StringValue2(Utils.padCenter(s, max, s2));
			}
			
			return Evaluator.NULL_VALUE;
		}
		else {
			return Evaluator.newError(self, String.format("type mismatch: got=%s and %s, want=STRING and NUMBER", v.getType(), v2.getType()));
		}
	}
}
