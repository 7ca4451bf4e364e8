/*
 * Implements the builtin exit. call accepts no argument or one NUMBER as the status, ends the JVM
 * with that status when constructed with exitJvm true, and otherwise just returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Ends the interpreter. Registered only as exit = (true), which ends the JVM.
 */
final class ExitFunction implements BuiltinFunction {

    // true: end the JVM with System.exit
    private final boolean exitJvm;

    public ExitFunction(boolean exitJvm) {
        this.exitJvm = exitJvm;
    }

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("exit: exits the interpreter");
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
        return new StringValue2("1: NUMBER (status, default: 0)");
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
        // Zero or one argument passes; two or more give an ERROR.
        if (args.size() > 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0 or 1 (at most)", args.size()));
        }
        int status = 0;
        // A non-NUMBER status is rejected before anything exits.
        if (args.size() == 1) {
            Value arg = args.get(0);
            if (!(arg instanceof NumberValue)) {
                return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg.getType()));
            }
            // getInt turns the NUMBER into the int exit code, so exit() uses 0 and exit(3) uses 3.
            status = ((NumberValue) arg).getInt();
        }
        if (exitJvm) {
            // System.exit does not return, so the NULL below is reached only when exitJvm is
            // false.
            System.exit(status);
        }
        return Evaluator.NULL_VALUE;
    }

}
