/*
 * Implements main_resource, a zero-argument builtin that reports the static Singkong.resourceMode
 * flag as a BOOLEAN; the same flag makes load_file_or_resource read resources instead of files.
 */
package com.norveren.singkong;

import java.util.List;

final class MainResourceFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("main_resource: returns whether main.singkong in interpreter file is running");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("");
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
        // Any argument gives an ERROR. Otherwise the flag is read at call time, so the result is
        // its current value and not one saved earlier.
        if (args.size() != 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
        }
        // Set by main just before the bundled /main.singkong runs.
        return Evaluator.nativeBoolean(Singkong.resourceMode);
    }

}
