/*
 * Finds the largest or smallest NUMBER in a single ARRAY argument, with the direction fixed when
 * the instance is built. call checks the argument count and type, then scans the elements once
 * while keeping a running BigDecimal. It returns that value in a new NumberValue, or NULL when no
 * element was chosen.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class ArrayMinMax implements BuiltinFunction {

	/**
	 * 1 selects max and 2 selects min. Any other value makes call return NULL for every array,
	 * because no element is ever counted.
	 */
	private int mode;

	public ArrayMinMax(int modeType) {
		this.mode = modeType;
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("min, max: returns min or max value of an ARRAY (of NUMBER)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(1);
	}

	@Override
	public StringValue2 getSignature() {
		return new StringValue2("1: ARRAY");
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
		int argCount = args.size();
		if (argCount != 1){
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", argCount));
		}
		NumberValue sv = null;
		ArrayValue2 av = null;
		Value arg0 = args.get(0);
		if (!(arg0 instanceof ArrayValue2)){
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg0.getType()));
		}
		sv = new NumberValue();
		av = (ArrayValue2) arg0;
		List<Value> vals = av.getElements();
		BigDecimal result = null;
		BigDecimal current = null;
		int count = 0;
		// Elements that are not NUMBER are skipped, so [3, "x", 7] gives 7 for max. The first
		// NUMBER seeds result, so its first comparison is with itself.
		for(Value val : vals){
			if (!(val instanceof NumberValue)){
				continue;
			}
			current = ((NumberValue) val).getValue();
			if (result == null){
				result = current;
			}
			// compareTo compares by value and ignores scale. Ties replace result, so among equal
			// values such as 2.0 and 2.00 the later element is the one kept.
			if (mode == 1){
				// max
				if (current.compareTo(result) >= 0){
					result = current;
				}
			}else if (mode == 2){
				// min
				if (current.compareTo(result) <= 0){
					result = current;
				}
			}else{
				// unknown
				continue;
			}
			count++;
		}
		// An empty array, or one holding no NUMBER, leaves count at 0 and returns NULL rather than
		// an error.
		if ((count > 0 ) && (result != null)){
			sv.setValue(result);
			sv.normalizeScale();
			return sv;
		}
		return Evaluator.NULL_VALUE;
	}
}
