/*
 * Creates a temporary file through Utils.createTempFile and returns its result, taking prefix and
 * suffix from up to two optional arguments of any type. Arguments are turned into text with
 * toPlainString; with none, both stay empty strings, and arguments past the second are ignored.
 */
package com.norveren.singkong;

import java.util.List;

final class TempFile implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("temp_file: creates temporary file, with optional prefix and suffix.");
	}

	// returns arity
	public NumberValue getArity() {
		return new NumberValue(0);
	}	

	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("");
	}

	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("2: <any type> (prefix) and <any type> (suffix)");
	}

	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("STRING (filename) or NULL (error)");
	}

	// returns example
	public StringValue2 getExample() {
		return new StringValue2("");
	}

	// returns notes
	public StringValue2 getNotes() {
		return new StringValue2("");
	}

	// **************************************************************

	// invokes built-in function
	public Value call(Evaluator context, List args) {
		// prefix and suffix
		String prefix = "";
		String suffix = "";
		// One argument sets only the prefix; two or more set prefix and suffix, as with ("log",
		// ".txt").
		if (args.size() == 1) {
			prefix = ((Value)args.get(0)).toPlainString();
		} else if (args.size() > 1) {
			prefix = ((Value)args.get(0)).toPlainString();
			suffix = ((Value)args.get(1)).toPlainString();
		}
		// No argument count is rejected here; the result is whatever Utils.createTempFile returns.
		return Utils.createTempFile(prefix, suffix);
	}
	
}
