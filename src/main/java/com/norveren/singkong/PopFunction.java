/*
 * Built-in that returns a new ARRAY holding every element of its argument except the last. The
 * source list is only read, never modified. An empty array yields NULL instead of an empty ARRAY.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class PopFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("pop: returns the elements, except the last one, of an ARRAY");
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
    public Value call(
            Evaluator evaluator,
            List args) {
        if (args.size() != 1) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=1",
                    args.size()));
        }
        Value v = (Value)args.get(0);
        if (!(v instanceof ArrayValue2)) {
            return Evaluator.newError(evaluator,
                    String.format("argument to \"pop\" must be ARRAY, got %s", v.getType()));
        }
        List aList = ((ArrayValue2)v).getElements();
        int aLen = aList.size();
        // For [1, 2, 3], aLen is 3 and the loop copies indices 0 and 1, giving [1, 2]. A
        // one-element array gives an empty ARRAY, and only an empty input reaches the NULL branch.
        if (aLen > 0) {
            List a = new ArrayList();
            for (int i = 0; i < (aLen - 1); i++) {
                // List.add stores the same element references, so the new ARRAY shares its
                // elements with the source array.
                a.add(aList.get(i));
            }
            ArrayValue2 anArray = new ArrayValue2();
            anArray.setElements(a);
            return anArray;
        }
        else {
            return Evaluator.NULL_VALUE;
        }
    }

}
