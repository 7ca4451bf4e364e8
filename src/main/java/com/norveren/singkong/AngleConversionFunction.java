/*
 * Converts one NUMBER between radians and degrees, with the direction picked by the name given to
 * the constructor, compared ignoring case. call returns an error value for a wrong argument count
 * or a non-NUMBER argument. Otherwise it converts through double and wraps the result in a new
 * NumberValue. The remaining getters return fixed help text.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

/**
 * to_degrees and to_radians. The name, matched ignoring case, picks the conversion.
 */
final class AngleConversionFunction implements BuiltinFunction {

	// name: to_degrees, to_radians
	private String name;

	public AngleConversionFunction(String name) {
		// The name is kept exactly as given. A name that matches neither conversion makes every
		// valid call return NULL.
		this.name = name;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("to_degrees, to_radians: converts angle measured in radians to degrees, or degrees to radians.");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: NUMBER");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("NUMBER or NULL");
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
		if (args.size() != 1) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}

		Value arg0 = args.get(0);
		if (!(arg0 instanceof NumberValue)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
		}
		// This rounds the NUMBER to the nearest double. A NUMBER beyond the double range becomes
		// infinity here, which then yields NULL below.
		double value = ((NumberValue) arg0).getValue().doubleValue();
		try {
			// A result of infinity, which BigDecimal.valueOf rejects, gives NULL.
			if (this.name.equalsIgnoreCase("to_degrees")) {
				return new NumberValue(BigDecimal.valueOf(Math.toDegrees(value)));
			} else if (this.name.equalsIgnoreCase("to_radians")) {
				return new NumberValue(BigDecimal.valueOf(Math.toRadians(value)));
			}
		} catch (Throwable e) {
		}
		// Reached when the name matches neither conversion or the conversion throws.
		return Evaluator.NULL_VALUE;
	}
}
