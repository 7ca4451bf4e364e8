/*
 * Implements the mkdir builtin: after checking for one STRING, call passes the path text to
 * Utils.makeDirs and wraps the boolean it returns as a BOOLEAN.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Creates a directory with its missing parents; an existing directory gives false.
 */
final class MkdirFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("mkdir: creates a directory, including any missing parent directories.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING (directory)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN (false: failed)");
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
            // Exactly one argument is accepted; the count is checked before the type.
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        // A NUMBER or other non-STRING path gives an ERROR rather than false.
        if (!(arg instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
        }
        // The result of makeDirs becomes the BOOLEAN. Because an existing directory also gives
        // false, false alone does not show whether the path exists.
        return Evaluator.nativeBoolean(Utils.makeDirs(((StringValue2) arg).getText()));
    }

}
