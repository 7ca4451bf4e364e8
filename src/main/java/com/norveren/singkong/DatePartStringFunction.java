package com.norveren.singkong;

import java.util.List;

// #function: parts
/*
returns separated parts of a date as string.
 */

final class DatePartStringFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("parts: returns parts of a date as STRING");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: DATE");
    }

    // For help documentation
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("STRING (yyyyMMddHHmmss)");
    }

    // For help documentation
    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public Value call(Evaluator evaluator, List args) {
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }

        Value arg0 = (Value) args.get(0);

        if (!(arg0 instanceof DateValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=DATE", arg0.getType()));
        }

        DateValue date = (DateValue) arg0;
        // The text comes entirely from toCompactString. getReturnType documents it as
        // yyyyMMddHHmmss, so the two must be kept in step, and the field order matches the part
        // builtin.
        return new StringValue2(date.toCompactString());
    }

}
