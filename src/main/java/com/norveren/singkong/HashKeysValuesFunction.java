/*
 * Builtin keys or values, picked by the mode given at construction. The call checks for exactly
 * one HASH argument. It then walks the HASH's entry map and collects either each pair's key or
 * each pair's value into a new ARRAY.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// keys, values
final class HashKeysValuesFunction implements BuiltinFunction {
	/**
	 * Mode 1 returns the keys and mode 2 the values, in insertion order. Any other mode returns
	 * NULL.
	 */
	private int mode = 0;
	public HashKeysValuesFunction(final int mode) {
		this.mode = mode;
	}
	
	public final StringValue2 getDescription() {
		return new StringValue2("keys, values: returns keys or values of a HASH");
	}
	
	public final NumberValue getArity() {
		return new NumberValue(1);
	}
	
	@Override
	public final StringValue2 getSignature() {
		return new StringValue2("1: HASH");
	}
	
	@Override
	public final StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	@Override
	public final StringValue2 getReturnType() {
		return new StringValue2("ARRAY");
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
		if (args.size() != 1) {
			return Evaluator.newError(self, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		
		Value v = args.get(0);
		if (!(v instanceof HashValue)) {
			return Evaluator.newError(self, String.format("type mismatch: got=%s, want=HASH", v.getType()));
		}
		// This mode test runs after the argument checks, so a wrong count or a wrong type is still
		// an error in every mode.
		if (this.mode != 1 && this.mode != 2) {
			return Evaluator.NULL_VALUE;
		}
		
		Map entries = ((HashValue) v).getEntries();
		List<Value> list = new ArrayList<Value>();
		// The map is raw, so each entry is cast to HashPair. The pair holds the key value as
		// written, not its HashKey, which is why the keys come back as the original values.
		for (Iterator it = entries.values().iterator(); it.hasNext();) {
			HashPair pair = (HashPair) it.next();
			list.add(this.mode == 1 ? pair.getKey() : pair.getValue());
		}
		ArrayValue2 a = new ArrayValue2();
		a.setElements(list);
		return a;
	}
}
