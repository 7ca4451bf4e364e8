/*
 * Implements load_resource, the resource counterpart of load: call checks for one STRING, reads
 * its text through Utils.readResourceText and evaluates it with the caller's environment, print
 * stream, hide-on-close flag and disabled names.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Reads /resource/<name> from the interpreter file and runs it in the caller's environment.
 */
final class LoadResourceFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("load_resource: reads /resource/<value> in interpreter file and evaluates it (Singkong code) in the current environment. Returns NULL on error.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING (resource name, /resource/<value>)");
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
        if (args.size() != 1) {
            // The count is checked before the type, so a call with two STRINGs reports the count.
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        if (!(arg instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
        }
        // The name is passed unchanged; finding it under /resource/ is left to
        // Utils.readResourceText.
        String source = Utils.readResourceText(((StringValue2) arg).getText());
        // An absent or unreadable resource gives NULL rather than an ERROR, the same as load does
        // for a file.
        if (source == null) {
            return Evaluator.NULL_VALUE;
        }
        // Whatever Singkong.evaluate returns is passed back unchanged, so the caller gets the
        // loaded code's result.
        return Singkong.evaluate(source, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames());
    }

}
