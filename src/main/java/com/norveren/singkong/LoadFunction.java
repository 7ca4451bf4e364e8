/*
 * Implements the load builtin: call checks for one STRING, reads the file text through
 * Utils.readFileText, then passes the source to Singkong.evaluate with the caller's environment,
 * print stream, hide-on-close flag and disabled names.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Reads a file and runs it in the caller's environment, so its definitions stay.
 */
final class LoadFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("load: reads a file and evaluates it (Singkong code) in the current environment. Returns NULL on error.");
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
        return new StringValue2("<any type> (last value), or NULL (error)");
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
        // The count is checked before the type, so a call with two STRINGs reports the count.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        if (!(arg instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
        }
        String source = Utils.readFileText(((StringValue2) arg).getText());
        // A null from the reader means the file could not be read, and that gives NULL rather than
        // an ERROR.
        if (source == null) {
            return Evaluator.NULL_VALUE;
        }
        // The loaded code runs under the caller's environment, output and disabled names, and
        // whatever Singkong.evaluate returns is passed back unchanged.
        return Singkong.evaluate(source, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames());
    }

}
