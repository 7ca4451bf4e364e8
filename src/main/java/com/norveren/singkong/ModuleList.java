/*
 * Builds a fresh ARRAY of STRING names, one per entry in ModuleChecksums.checksums, each taken
 * from that entry's first element.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ModuleList implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("modules: returns available Singkong modules.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(0);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY");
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
		if (argCount != 0){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", argCount));
		}
		ArrayValue2 av = new ArrayValue2();
		List<Value> vals = new ArrayList<Value>();
		// Order follows the checksums table. A new list and new strings are made on each call, so
		// changing the returned array does not affect the table or later calls.
		for (String[] e : ModuleChecksums.checksums){
			vals.add(new StringValue2(e[0]));
		}
		av.setElements(vals);
		return av;
	}
}
