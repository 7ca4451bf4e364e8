/*
 * Builtin read: takes one STRING naming a file and returns that file's text from
 * Utils.readFileText. A wrong argument count or a non-STRING argument gives an error value. The
 * describing getters only report fixed metadata.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Reads a whole text file with the platform default charset.
 */
final class ReadFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("read: reads a text file. Returns NULL on error.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING (filename)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("STRING or NULL");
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
        // The count is checked first, so an empty argument list never reaches args.get(0).
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        if (!(arg instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
        }
        String text = Utils.readFileText(((StringValue2) arg).getText());
        // A null from Utils.readFileText becomes NULL, as the description's "Returns NULL on
        // error" states, so the caller cannot tell why the read failed.
        if (text == null) {
            return Evaluator.NULL_VALUE;
        }
        return new StringValue2(text);
    }

}
