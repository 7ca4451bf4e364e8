/*
 * Implements load_file_or_resource by choosing a delegate on each call: when Singkong.resourceMode
 * is set it uses LoadResourceFunction, otherwise LoadFunction, and the evaluator and arguments are
 * passed through unchanged.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * While a bundled main.singkong runs (main_resource), reads /resource/<name> from the interpreter
 * file; otherwise reads the file. The code then runs in the caller's environment.
 */
final class LoadFileOrResourceFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("load_file_or_resource: reads /resource/<value> in interpreter file (if main_resource is true) or a file, and evaluates it (Singkong code) in the current environment. Returns NULL on error.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING (filename or resource name)");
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
        // A new delegate is built on each call and does all the argument checking, so errors and
        // the NULL for a failed read come from it. The flag is read at call time, so the same
        // script can take either path.
        return (Singkong.resourceMode ? new LoadResourceFunction() : new LoadFunction()).call(evaluator, args);
    }

}
