/*
 * Builtin interactive: it takes no arguments and reports the calling evaluator's hide-on-close
 * flag as a BOOLEAN.
 */
package com.norveren.singkong;

import java.util.List;

final class InteractiveFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("interactive: returns whether code is run interactively (console prompt)");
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

    /**
     * The value depends only on the evaluator passed in. The same script can therefore give
     * different answers depending on how its evaluator was set up.
     */
    @Override
    public Value call(Evaluator evaluator, List<Value> args) {
        // Any argument at all is an error, although the result would not use it.
        if (args.size() != 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
        }
        // Only the console prompt sets hide-on-close; file runs and evaluatorString pass false.
        return Evaluator.nativeBoolean(evaluator.isHideOnClose());
    }

}
