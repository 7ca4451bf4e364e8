/*
 * Builtin require_runtime: compares the Java runtime's major version, taken from
 * Utils.javaMajorVersion, with the NUMBER given. It returns true when the runtime version is equal
 * or greater; a wrong argument count or a non-NUMBER argument gives an error value.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class RequireRuntimeFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("require_runtime: checks whether Java runtime major version is at least the given version");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: NUMBER (minimum Java major version)");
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
        // The count is checked before args.get(0) is read, so an empty list gives an error value
        // rather than an exception.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        if (!(arg instanceof NumberValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg.getType()));
        }
        // An unknown runtime version (0) meets only a minimum of 0 or less.
        BigDecimal current = BigDecimal.valueOf(Utils.javaMajorVersion());
        // compareTo ignores scale and keeps fractions, so on a runtime reporting 17,
        // require_runtime(17) and require_runtime(16.5) are true and require_runtime(17.1) is
        // false.
        return Evaluator.nativeBoolean(current.compareTo(((NumberValue) arg).getValue()) >= 0);
    }

}
