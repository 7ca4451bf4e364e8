package com.norveren.singkong;

import java.util.List;

// #function: parts
/*
returns separated parts of a date as string.
 */

final class DatePartStringFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue getDescription() {
        return new StringValue("parts: returns parts of a date as STRING");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue getSignature() {
        return new StringValue("1: DATE");
    }

    // For help documentation
    @Override
    public StringValue getDetails() {
        return new StringValue("");
    }

    // For help documentation
    @Override
    public StringValue getReturnType() {
        return new StringValue("STRING (yyyyMMddHHmmss)");
    }

    // For help documentation
    @Override
    public StringValue getExample() {
        return new StringValue("");
    }

    // For help documentation
    @Override
    public StringValue getNotes() {
        return new StringValue("");
    }

    @Override
    public Value evaluate(Evaluator evaluator, List args) {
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
        return new StringValue(date.toCompactString());
    }

}
