/*
 * Builtin rest: takes one ARRAY and returns a new ARRAY of all its elements but the first. The
 * argument count is checked first, then the type, and each check gives an error value on failure.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns a new array without the first element. The input array is left unchanged, and the
 * remaining elements are shared with it.
 */
final class RestFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("rest: returns the elements, except the first one, of an ARRAY");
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
        if (args.size() != 1) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value v = args.get(0);
        if (!(v instanceof ArrayValue2)) {
            return Evaluator.newError(evaluator,
                    String.format("argument to \"rest\" must be ARRAY, got %s", v.getType()));
        }
        // The input list is only read, so the caller's array keeps its first element.
        List<Value> aList = ((ArrayValue2) v).getElements();
        // An empty array gives NULL, a one-element array gives an empty array, and [1, 2, 3]
        // gives [2, 3].
        if (aList.size() > 0) {
            // subList is only a view of the input, so it is copied into a new ArrayList; without
            // the copy, the result would follow later changes to the input list.
            List<Value> a = new ArrayList<Value>(aList.subList(1, aList.size()));
            ArrayValue2 anArray = new ArrayValue2();
            anArray.setElements(a);
            return anArray;
        }
        return Evaluator.NULL_VALUE;
    }

}
