package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * sort_array, sort_boolean, sort_date, sort_hash, sort_number and sort_string. The type string
 * names the element type; an ARRAY holding any other type gives NULL. sort_array sorts rows by
 * the element at an index and sort_hash sorts HASHes by the value of a key. The sort is stable
 * and works on a copy, so the input is left unchanged.
 */
final class SortFunction implements BuiltinFunction {

	private final String type;

	public SortFunction(String type) {
		this.type = type;
	}

	private boolean isKeyed() {
		return type.equals("ARRAY") || type.equals("HASH");
	}

	@Override
	public StringValue2 getDescription() {
		return new StringValue2("sort_array, sort_boolean, sort_date, sort_hash, sort_number, sort_string: returns a sorted ARRAY (of ARRAY by index, BOOLEAN, DATE, HASH by key, NUMBER, or STRING)");
	}

	@Override
	public NumberValue getArity() {
		return new NumberValue(isKeyed() ? 2 : 1);
	}

	@Override
	public StringValue2 getSignature() {
		if (type.equals("ARRAY")) {
			return new StringValue2("2: ARRAY and NUMBER (index)");
		} else if (type.equals("HASH")) {
			return new StringValue2("2: ARRAY and <any type> (key)");
		}
		return new StringValue2("1: ARRAY");
	}

	@Override
	public StringValue2 getDetails() {
		return new StringValue2("");
	}

	@Override
	public StringValue2 getReturnType() {
		return new StringValue2("ARRAY or NULL");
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
		int want = isKeyed() ? 2 : 1;
		if (args.size() != want) {
			return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=%s", args.size(), want));
		}
		Value arg0 = args.get(0);
		if (type.equals("ARRAY")) {
			Value arg1 = args.get(1);
			if (!(arg0 instanceof ArrayValue2) || !(arg1 instanceof NumberValue)) {
				return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=ARRAY and NUMBER", arg0.getType(), arg1.getType()));
			}
		} else if (!(arg0 instanceof ArrayValue2)) {
			return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg0.getType()));
		}

		// Each entry holds the value compared and the element itself.
		List<Value[]> entries = new ArrayList<Value[]>();
		String keyType = null;
		boolean sameType = true;
		for (Value v : ((ArrayValue2) arg0).getElements()) {
			if (!v.getType().equals(type)) {
				return Evaluator.NULL_VALUE;
			}
			Value key = v;
			if (type.equals("ARRAY")) {
				// A row too short for the index gives NULL.
				List<Value> row = ((ArrayValue2) v).getElements();
				int i = ((NumberValue) args.get(1)).getInt();
				if (i < 0 || i > row.size() - 1) {
					return Evaluator.NULL_VALUE;
				}
				key = row.get(i);
			} else if (type.equals("HASH")) {
				// A HASH without the key gives NULL.
				Map entriesMap = ((HashValue) v).getEntries();
				HashPair pair = (HashPair) entriesMap.get(args.get(1).getHashKey());
				if (pair == null) {
					return Evaluator.NULL_VALUE;
				}
				key = pair.getValue();
			}
			if (keyType == null) {
				keyType = key.getType();
			} else if (!keyType.equals(key.getType())) {
				sameType = false;
			}
			entries.add(new Value[] { key, v });
		}

		// Mixed key types are compared by their plain text, so the order stays consistent.
		final String kind = sameType && keyType != null ? keyType : "";
		Collections.sort(entries, new Comparator<Value[]>() {
			@Override
			public int compare(Value[] a, Value[] b) {
				return compareValues(kind, a[0], b[0]);
			}
		});

		List<Value> sorted = new ArrayList<Value>();
		for (Value[] e : entries) {
			sorted.add(e[1]);
		}
		ArrayValue2 result = new ArrayValue2();
		result.setElements(sorted);
		return result;
	}

	private static int compareValues(String kind, Value a, Value b) {
		if (kind.equals("NUMBER")) {
			return ((NumberValue) a).getValue().compareTo(((NumberValue) b).getValue());
		} else if (kind.equals("STRING")) {
			return ((StringValue2) a).getText().compareTo(((StringValue2) b).getText());
		} else if (kind.equals("DATE")) {
			return ((DateValue) a).getDate().compareTo(((DateValue) b).getDate());
		} else if (kind.equals("BOOLEAN")) {
			// false comes first
			return Boolean.compare(((BooleanValue2) a).getFlag(), ((BooleanValue2) b).getFlag());
		}
		return a.toPlainString().compareTo(b.toPlainString());
	}

}
