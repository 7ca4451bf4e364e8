/*
 * Implements copy_resource. It checks for two STRING arguments and passes the resource name and
 * target filename to Utils.copyResource, returning that result as a BOOLEAN. It performs no GUI
 * check.
 */
package com.norveren.singkong;

import java.util.List;

final class CopyResourceFunction implements BuiltinFunction {
	public StringValue2 getDescription() {
		return new StringValue2("copy_resource: reads from /resource/< file> in interpreter file, and writes to a file.");
	}

	public NumberValue getArity() {
		return new NumberValue(2);
	}
	
	public StringValue2 getSignature() {
		return new StringValue2("2: STRING (resource name, /resource/< file>) and STRING (target filename)");
	}
	
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	public StringValue2 getReturnType() {
		return new StringValue2("BOOLEAN (false: failed)");
	}
	
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	public Value call(Evaluator evaluator, List<Value> args) {
		if (args.size() != 2)
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));

		Value srcVal = args.get(0);
		Value dstVal = args.get(1);
		if (!(srcVal instanceof StringValue2) || !(dstVal instanceof StringValue2))
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=STRING and STRING", srcVal.getType(), dstVal.getType()));

		String resource = ((StringValue2)srcVal).getText();
		String filename = ((StringValue2)dstVal).getText();
		
		// A failed copy is reported only through the false result, not as an error value, so
		// scripts must test the returned BOOLEAN.
		boolean ok = Utils.copyResource(resource, filename);

		return Evaluator.nativeBoolean(ok);
	}
}
