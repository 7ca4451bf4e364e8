/*
 * Implements the builtin file_contents. call takes one STRING path, reads the whole file as bytes
 * through Utils.readFileBytes, writes them to System.out and returns TRUE. It returns FALSE when
 * reading yields null or anything throws.
 */
package com.norveren.singkong;

import java.util.List;

final class FileContentsFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("file_contents: reads a file and prints its contents to standard output.");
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

    /**
     * The raw bytes go straight to standard output, unchanged, as x_base64_contents does after
     * decoding (CGI output).
     */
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
            // The entire file is held in a byte array before writing, so its size is bounded by
            // available heap.
            byte[] bytes = Utils.readFileBytes(((StringValue2) arg).getText());
            if (bytes != null) {
                System.out.write(bytes);
                // Flushing at once puts the bytes out ahead of anything printed later, instead of
                // leaving them in System.out's buffer.
                System.out.flush();
                return Evaluator.TRUE_VALUE;
            }
        } catch (Throwable t) {
        }
        // Errors from reading or writing are not reported as ERROR values; the caller only sees
        // FALSE.
        return Evaluator.FALSE_VALUE;
    }

}
