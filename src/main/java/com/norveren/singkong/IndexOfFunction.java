/*
 * Implements index, which returns an array of every position at which a value occurs in an ARRAY
 * or a STRING. When nothing matches, the result is an empty array, not NULL.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class IndexOfFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("index: returns index of specific element in an ARRAY or a STRING");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("2: (ARRAY or STRING) and <any type>");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("ARRAY");
    }

    @Override
    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public final Value call(final Evaluator evaluator, final List args) {
        if (args.size() == 2) {
            final Value arg1 = (Value) args.get(0);
            final Value arg2 = (Value) args.get(1);
            if (arg1 instanceof ArrayValue2 || arg1 instanceof StringValue2) {
                final ArrayValue2 result = new ArrayValue2();
                final List<Value> elems = new ArrayList<>();
                if (arg1 instanceof ArrayValue2) {
                    final ArrayValue2 array = (ArrayValue2) arg1;
                    final List<Value> lst = array.getElements();
                    final String type = arg2.getType();
                    int i = 0;

                    for (final Value v : lst) {
                        // A match needs both the same type name and equal hash keys, so the number
                        // 1 and the string "1" never match. For [1, 2, 1] and 1, the positions 0
                        // and 2 are collected.
                        if (v.getType().equals(type) && v.getHashKey().equals(arg2.getHashKey())) {
                            elems.add(new NumberValue(i));
                        }
                        // Incremented for every element, matched or not, so the recorded numbers
                        // are positions in the original array.
                        i++;
                    }
                } else if (arg1 instanceof StringValue2) {
                    final String s = ((StringValue2) arg1).getText();
                    // Any value is searched for by its plain text, so a number can be looked up in
                    // a string. The positions themselves come from Utils.indexesOf.
                    final String search = arg2.toPlainString();
                    final List<Integer> idx = Utils.indexesOf(s, search);
                    for (final Integer i : idx) {
                        elems.add(new NumberValue(i.intValue()));
                    }
                }

                result.setElements(elems);
                return result;
            }
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, want=ARRAY or STRING", arg1.getType()));
        }
        return Evaluator.newError(evaluator,
                String.format("wrong number of arguments, got=%s, want=2", args.size()));
    }

}
