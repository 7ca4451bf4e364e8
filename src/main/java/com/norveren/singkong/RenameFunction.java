/*
 * Builtin rename: takes two STRINGs, a source path and a target path, and passes them to
 * Utils.renameFile, returning its boolean outcome as a BOOLEAN. The argument count and types are
 * checked first and give error values; a failed rename is not an error but false.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Renames or moves a file or directory with File.renameTo.
 */
final class RenameFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("rename: renames a file or directory.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: STRING (from) and STRING (to)");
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
        if (args.size() != 2) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
        }
        Value from = args.get(0);
        Value to = args.get(1);
        // Both arguments are checked together, and the message reports both types even when only
        // one is wrong, e.g. got=STRING and NUMBER.
        if (!(from instanceof StringValue2) || !(to instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=STRING and STRING", from.getType(), to.getType()));
        }
        boolean ok = Utils.renameFile(((StringValue2) from).getText(), ((StringValue2) to).getText());
        return Evaluator.nativeBoolean(ok);
    }

}
