/*
 * Appends the plain text of the second argument to the file named by the first, and returns a
 * BOOLEAN for success. call returns an error value for a wrong argument count or a non-STRING file
 * name. Any type is accepted as the second argument through toPlainString. The true passed to
 * Utils.writeTextFile requests appending rather than overwriting.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Appends the plain text of any value to a file, creating the file when it is absent.
 */
final class AppendFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("append: writes a text file (append).");
    }

    @Override
    public NumberValue getArity() {
        // Both arguments are required, and call rejects any other count.
        return new NumberValue(2);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: STRING (filename) and <any type>");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN (false: writing failed)");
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
        Value file = args.get(0);
        if (!(file instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", file.getType()));
        }
        // A failed write comes back as false, not as an error value, so the caller sees it only
        // through the returned BOOLEAN.
        return Evaluator.nativeBoolean(
                Utils.writeTextFile(((StringValue2) file).getText(), args.get(1).toPlainString(), true));
    }

}
