/*
 * Computes one trigonometric function on a script NUMBER, chosen per instance by the name given to
 * the constructor and matched without regard to case. Forward functions take the argument in
 * degrees, and inverse functions return degrees. The BigDecimal argument is converted to double,
 * computed with Math, and wrapped back with BigDecimal.valueOf. An unknown or empty name, or a
 * result BigDecimal cannot hold, gives NULL.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class TrigFunction implements BuiltinFunction {
	
	// **************************************************************
	// name: sin, cos, tan, asin, acos, atan
	private String name;
	
	// **************************************************************
	
	// constructors
	public TrigFunction() {
		// With an empty name no branch in call matches, so it always returns NULL.
		this.name = "";
	}
	public TrigFunction(String name) {
		this.name = name;
	}
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("sin, cos, tan, asin, acos, atan: trigonometric functions (degrees).");
	}
	
	// returns arity
	public NumberValue getArity() {
		return new NumberValue(1);
	}	
	
	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER");
	}
	
	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER or NULL");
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
		double value = ((NumberValue)arg0).getValue().doubleValue(); // typecast
		try {
			if (this.name.equalsIgnoreCase("sin")) {
				// Converting degrees to radians is inexact, so sin(30) gives 0.49999999999999994
				// rather than 0.5.
				return new NumberValue(BigDecimal.valueOf(Math.sin(Math.toRadians(value)))); 
			} else if (this.name.equalsIgnoreCase("cos")) {
				return new NumberValue(BigDecimal.valueOf(Math.cos(Math.toRadians(value)))); 
			} else if (this.name.equalsIgnoreCase("tan")) {
				// tan(90) does not fail: pi/2 is not exact in double, so the result is a very
				// large finite number.
				return new NumberValue(BigDecimal.valueOf(Math.tan(Math.toRadians(value)))); 
			} else if (this.name.equalsIgnoreCase("asin")) {
				// asin and acos of a value outside -1..1, such as 2, give NaN, and
				// BigDecimal.valueOf throws NumberFormatException on NaN, so the catch leads to
				// NULL.
				return new NumberValue(BigDecimal.valueOf(Math.toDegrees(Math.asin(value)))); 
			} else if (this.name.equalsIgnoreCase("acos")) {
				return new NumberValue(BigDecimal.valueOf(Math.toDegrees(Math.acos(value)))); 
			} else if (this.name.equalsIgnoreCase("atan")) {
				// atan returns degrees between -90 and 90; atan(1) gives 45.0.
				return new NumberValue(BigDecimal.valueOf(Math.toDegrees(Math.atan(value)))); 
			}
		} catch (Throwable ign) {
		}
		return Evaluator.NULL_VALUE;
	}
	
}
