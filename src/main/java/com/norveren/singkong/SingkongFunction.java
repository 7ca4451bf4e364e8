/*
 * Builtin singkong takes no arguments and returns the interpreter's version as a NUMBER.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

/**
 * Returns the interpreter version, the "11.5" of the console banner.
 */
final class SingkongFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("singkong: returns Singkong version");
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
        return new StringValue2("NUMBER");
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
        if (args.size() != 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
        }
        // The NUMBER is built from the text "11.5", so its BigDecimal holds exactly 11.5 with one
        // decimal place.
        return new NumberValue(new BigDecimal("11.5"));
    }

}
