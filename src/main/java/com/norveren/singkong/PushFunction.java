/*
 * Built-in that returns a new ARRAY holding the elements of the first argument followed by the
 * second argument. The source array's list is only read, never modified. The second argument may
 * be any type.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class PushFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("push: pushes an element into an ARRAY");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: ARRAY and <any type>");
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
        if (args.size() != 2) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=2",
                    args.size()));
        }
        Value v = (Value)args.get(0);
        if (!(v instanceof ArrayValue2)) {
            return Evaluator.newError(evaluator,
                    String.format("argument to \"push\" must be ARRAY, got %s", v.getType()));
        }
        List aList = ((ArrayValue2)v).getElements();
        int aLen = aList.size();
        List a = new ArrayList();
        // For [1, 2] and 3, the copy gives [1, 2] and the add gives [1, 2, 3]. An empty array
        // gives a one-element ARRAY. The copied references are shared with the source array.
        for (int i = 0; i < aLen; i++) {
            a.add(aList.get(i));
        }
        // The argument count is already checked, so this catch is the only path that returns NULL.
        try {
            a.add(args.get(1));
        }
        catch (Exception e) {
            return Evaluator.NULL_VALUE;
        }
        ArrayValue2 anArray = new ArrayValue2();
        anArray.setElements(a);
        return anArray;
    }

}
