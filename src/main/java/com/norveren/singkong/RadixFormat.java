/*
 * Converts a script NUMBER to a hexadecimal, octal or binary string, with the base fixed per
 * instance by the constructor. call checks for exactly one NUMBER argument, cuts its BigDecimal
 * down to a BigInteger and formats it in the chosen base. A radix other than 2, 8 or 16, or any
 * throwable raised while formatting, gives NULL rather than an error.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class RadixFormat implements BuiltinFunction {
	// **************************************************************
	// 2 (binary), 8 (octal), 16 (hexadecimal)
	private int radix;
	// **************************************************************
	// constructor
	public RadixFormat(int radix) {
		this.radix = radix;
	}	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("to_hex, to_oct, to_bin: converts to hexadecimal, octal, or binary.");
	}
	
	// returns arity
	public NumberValue getArity() {
		return new NumberValue(1);
	}	
	
	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER (integer)");
	}
	
	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("STRING or NULL");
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
		// check number of args
		if (args.size() != 1) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		// check type of args
		Value arg0 = (Value)args.get(0);
		if (!(arg0 instanceof NumberValue)) {
			return Evaluator.newError(context, 
					String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
		}
		// ok
		BigDecimal bd = ((NumberValue)arg0).getValue(); // typecast
		try {
            if (this.radix == 16) {
                // hexadecimal (upper case)
                String hex = String.format("%X", bd.toBigInteger());
                return new StringValue2(hex); 
            } else if (this.radix == 8) {
                // octal
                String oct = String.format("%o", bd.toBigInteger());
                return new StringValue2(oct); 
            } else if (this.radix == 2) {
                // binary
                String bin = bd.toBigInteger().toString(2);
                return new StringValue2(bin); 
            }
		} catch (Throwable ign) {
		}
		// Reached when the radix is not 2, 8 or 16, or when formatting threw.
		return Evaluator.NULL_VALUE;
	}
	
}
