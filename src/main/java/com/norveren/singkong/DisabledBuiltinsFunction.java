/*
 * Implements the disabled built-in, which can change the shared static Singkong.disabledNames list
 * and then reports its contents. If the first argument is an empty ARRAY, the list is reset from
 * Singkong.startupDisabledNames. If it is a non-empty ARRAY, the name of each BUILTIN element is
 * appended. The result is an ARRAY of STRING names whether or not anything changed.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the list of disabled built-in functions, optionally after
 * adding to it or resetting it (empty array).
 *
 */
final class DisabledBuiltinsFunction implements BuiltinFunction {

	@Override
	public StringValue2 getDescription() {
		return new StringValue2(
				"disabled: (optionally adds and) returns an ARRAY of disabled built-in functions");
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
		return new StringValue2("1: ARRAY (of additional BUILTIN to disable, empty=reset)");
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

	@SuppressWarnings("rawtypes")
	@Override
	public Value call(Evaluator evaluator, List args) {
		// optionally add new built-in to disable
		try {
			if (args.size() > 0) {
				Value arg0 = (Value) args.get(0);
				if (arg0 instanceof ArrayValue2) {
					List elements = ((ArrayValue2) arg0).getElements();
					if (elements.size() == 0) {
						// A new ArrayList is built here, so later additions go to this copy and
						// leave startupDisabledNames as it was.
						Singkong.disabledNames = new ArrayList(Singkong.startupDisabledNames);
					} else {
						for (Value value : (List<Value>) elements) {
							// Elements whose type string is not BUILTIN are skipped, so only real
							// built-ins reach the cast below.
							if (value.getType().equals("BUILTIN")) {
								String builtinName = ((BuiltinValue) value).getName();
								// modify the static list directly
								if (!Singkong.disabledNames.contains(builtinName)) {
									// The contains check keeps each name at most once, so the same
									// BUILTIN given twice, in one call or in separate calls, is
									// listed once.
									Singkong.disabledNames.add(builtinName);
								} 
							} 
						} 
					}
				}
			}
		} catch (Throwable ex) {			
		}

		// return disabled built-ins
		ArrayValue2 ret = new ArrayValue2();
		// Each stored name is wrapped as a STRING in list order; e.g. two disabled names give a
		// two-element ARRAY.
		List disabled = new ArrayList<Value>();
		for (Object disabledName : Singkong.disabledNames) {
			disabled.add(new StringValue2((String) disabledName));
		}
		ret.setElements(disabled);
		return ret;
	}

}
