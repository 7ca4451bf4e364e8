/*
 * Builtin runtime_command builds the path of the java launcher inside the java.home of the running
 * JVM. The path is joined with the platform's file separator. It is returned as text even if no
 * such file exists.
 */
package com.norveren.singkong;

import java.io.File;
import java.util.List;

/**
 * Returns the java executable of the running JVM, to start another interpreter with system.
 */
final class RuntimeCommandFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("runtime_command: returns the Java runtime command (java executable) running the interpreter");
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
        return new StringValue2("STRING");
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
        String sep = File.separator;
        // For example, a java.home of /opt/jdk on a Unix-like system gives /opt/jdk/bin/java.
        String java = Utils.nullToEmpty(System.getProperty("java.home")) + sep + "bin" + sep + "java";
        // The check is case-insensitive, so any os.name beginning with Windows gets the .exe
        // suffix that the launcher file has there.
        if (Utils.nullToEmpty(System.getProperty("os.name")).toLowerCase().startsWith("windows")) {
            java = java + ".exe";
        }
        return new StringValue2(java);
    }

}
