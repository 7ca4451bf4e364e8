/*
 * Lists a directory's entries for the dir builtin. call takes one STRING path, asks java.io.File
 * for the entry names, sorts them and wraps each as a STRING in a new ARRAY. A path that File.list
 * cannot list, or any exception along the way, gives NULL. Only a wrong argument count or type
 * gives an ERROR.
 */
package com.norveren.singkong;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the names in a directory, sorted, without the directory path.
 */
final class DirectoryListFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("dir: returns names of files and directories in a directory");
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
        return new StringValue2("ARRAY (of STRING) or NULL (error, not a directory)");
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
            // File.list gives null when the path is not a directory or cannot be read.
            String[] names = new File(((StringValue2) arg).getText()).list();
            // An empty directory gives an empty array, not null, so it yields an empty ARRAY
            // rather than NULL.
            if (names == null) {
                return Evaluator.NULL_VALUE;
            }
            // Arrays.sort orders by String.compareTo, which is case-sensitive by character code,
            // so "B.txt" (66) comes before "a.txt" (97).
            Arrays.sort(names);
            List<Value> list = new ArrayList<Value>();
            for (String name : names) {
                list.add(new StringValue2(name));
            }
            // The list is complete before it is handed over, so the ARRAY holds one STRING per
            // entry, in sorted order.
            ArrayValue2 av = new ArrayValue2();
            av.setElements(list);
            return av;
        } catch (Throwable t) {
        }
        // Reached only after an exception, for example a SecurityException from File.list when
        // reading is denied.
        return Evaluator.NULL_VALUE;
    }

}
