/*
 * Builtin slice takes an ARRAY or a STRING and two NUMBER indexes. It returns a new ARRAY or
 * STRING with the part between them. A wrong count or wrong types give an ERROR, while indexes out
 * of range give NULL. The same bounds rule is applied to both kinds.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Builtin slice. Start is inclusive and end is exclusive, as in range. Indexes outside the
 * ARRAY or STRING, or start after end, give NULL.
 */
final class SliceFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("slice: returns part of an ARRAY or a STRING, from start (inclusive) to end (exclusive) index");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(3);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("3: ARRAY or STRING, NUMBER (start), NUMBER (end)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("ARRAY, STRING, or NULL");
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
        if (args.size() != 3) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=3", args.size()));
        }
        Value arg0 = args.get(0);
        Value arg1 = args.get(1);
        Value arg2 = args.get(2);
        // Both indexes must be NUMBERs whatever the first argument is. Otherwise the error message
        // names all three types.
        if (!(arg0 instanceof ArrayValue2 || arg0 instanceof StringValue2)
                || !(arg1 instanceof NumberValue) || !(arg2 instanceof NumberValue)) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, %s, and %s, want=ARRAY or STRING, NUMBER, and NUMBER",
                            arg0.getType(), arg1.getType(), arg2.getType()));
        }
        // The indexes are converted with getInt before the bounds checks.
        int start = ((NumberValue) arg1).getInt();
        int end = ((NumberValue) arg2).getInt();
        if (arg0 instanceof ArrayValue2) {
            List<Value> elements = ((ArrayValue2) arg0).getElements();
            // For example, with [10, 20, 30]: start 1 and end 3 give [20, 30], while start 2 and
            // end 2 give an empty ARRAY. End 4, start -1, or start 3 with end 2 each give NULL.
            if (start < 0 || start > end || end > elements.size()) {
                return Evaluator.NULL_VALUE;
            }
            // A copy, so the result does not share the list with the input.
            ArrayValue2 result = new ArrayValue2();
            // An empty slice still yields a new, empty ARRAY rather than NULL.
            result.setElements(new ArrayList<Value>(elements.subList(start, end)));
            return result;
        }
        String s = ((StringValue2) arg0).getText();
        // The bounds use String.length, so the indexes count UTF-16 chars. For example, "hello"
        // with start 1 and end 3 gives "el".
        if (start < 0 || start > end || end > s.length()) {
            return Evaluator.NULL_VALUE;
        }
        return new StringValue2(s.substring(start, end));
    }

}
