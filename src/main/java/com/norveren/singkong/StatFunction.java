/*
 * Looks up a path with java.io.File and returns its properties as a nine-element ARRAY whose
 * positions follow the order given in getReturnType, or NULL when the path does not exist. call
 * checks for one STRING argument, then builds the list inside a try, so any exception also gives
 * NULL rather than an error value.
 */
package com.norveren.singkong;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Returns file properties at fixed positions, as frame and component_info do.
 */
final class StatFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("stat: returns file or directory properties");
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
        return new StringValue2("ARRAY (directory, file, size, modified, hidden, readable, writable, executable, absolute path) or NULL (error, not found)");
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
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        if (!(arg instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
        }
        try {
            // A relative name resolves against the current working directory, and position 8 holds
            // the resulting absolute path.
            File f = new File(((StringValue2) arg).getText());
            if (!f.exists()) {
                return Evaluator.NULL_VALUE;
            }
            // The add order is what scripts rely on, since they read entries by index: inserting
            // or reordering a line shifts every later position.
            List<Value> list = new ArrayList<Value>();
            list.add(Evaluator.nativeBoolean(f.isDirectory()));
            list.add(Evaluator.nativeBoolean(f.isFile()));
            list.add(new NumberValue(f.length()));
            // File.lastModified counts milliseconds since the epoch and gives 0 when the time
            // cannot be read.
            list.add(new DateValue(f.lastModified()));
            list.add(Evaluator.nativeBoolean(f.isHidden()));
            list.add(Evaluator.nativeBoolean(f.canRead()));
            list.add(Evaluator.nativeBoolean(f.canWrite()));
            list.add(Evaluator.nativeBoolean(f.canExecute()));
            list.add(new StringValue2(f.getAbsolutePath()));
            ArrayValue2 av = new ArrayValue2();
            av.setElements(list);
            return av;
        } catch (Throwable t) {
        }
        return Evaluator.NULL_VALUE;
    }

}
