/*
 * Builtin singkong_interpreter returns the location the interpreter was loaded from, taken from
 * Singkong.getJarPath. It is a jar file or a class directory.
 */
package com.norveren.singkong;

import java.util.List;

final class SingkongInterpreterFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("singkong_interpreter: returns the path of the interpreter file (jar file or class directory)");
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
        return new StringValue2("STRING or NULL (error)");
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
        // getJarPath gives null when the location cannot be found. That case is turned into NULL
        // below rather than an ERROR, matching the declared return type "STRING or NULL".
        String path = Singkong.getJarPath();
        if (path == null) {
            return Evaluator.NULL_VALUE;
        }
        return new StringValue2(path);
    }

}
