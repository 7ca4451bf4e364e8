/*
 * Pauses the running script for a number of milliseconds, as the delay builtin. The metadata
 * getters only feed help text. call accepts exactly one NUMBER, sleeps on the calling thread and
 * then returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

final class DelayFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("delay: pauses execution for a number of milliseconds");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: NUMBER (milliseconds)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NULL");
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
        // A wrong call gives an ERROR rather than NULL, so a script can tell misuse apart from a
        // finished pause.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        if (!(arg instanceof NumberValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg.getType()));
        }
        // Blocks the calling thread (the UI thread when called from an event). A negative value
        // or an interruption ends the pause without an error.
        try {
            // getLong turns the NUMBER into the long that Thread.sleep takes, so a value of 1500
            // pauses about one and a half seconds.
            Thread.sleep(((NumberValue) arg).getLong());
        } catch (Throwable t) {
        }
        // NULL comes back whether the full pause elapsed or the sleep ended early, so a caller
        // cannot tell the two apart.
        return Evaluator.NULL_VALUE;
    }

}
