/*
 * Builtin require: compares a fixed interpreter version, 11.5, with the NUMBER given and returns
 * true when the fixed version is equal or greater. A wrong argument count or a non-NUMBER argument
 * gives an error value.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

/**
 * Checks the interpreter version (11.5, the console banner's text) against a minimum.
 */
final class RequireFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("require: checks whether Singkong version is at least the given version");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: NUMBER (minimum Singkong version)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN");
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
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        if (!(arg instanceof NumberValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg.getType()));
        }
        // Built from a string, so the value is exactly 11.5 rather than a binary double
        // approximation.
        BigDecimal current = new BigDecimal("11.5");
        // compareTo ignores scale, so 11.50 counts as equal; require(11) is true and require(11.6)
        // is false.
        return Evaluator.nativeBoolean(current.compareTo(((NumberValue) arg).getValue()) >= 0);
    }

}
