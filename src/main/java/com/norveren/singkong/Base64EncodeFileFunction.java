/*
 * Implements the one-argument builtin x_base64_encode_file. The getters return its fixed help
 * text. call checks for exactly one string argument, passes the filename to Utils.readFileAsBase64
 * and returns whatever Value that yields.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * evaluate Base64 encode file function x_base64_encode_file(string)
 */
final class Base64EncodeFileFunction implements BuiltinFunction {

    Base64EncodeFileFunction() {
    }

    public final StringValue2 getDescription() {
        return new StringValue2("x_base64_encode_file: [minimum Java version: 8] encodes file using Base64 encoding scheme.");
    }

    public final NumberValue getArity() {
        return new NumberValue(1);
    }

    public final StringValue2 getSignature() {
        return new StringValue2("1: STRING (filename)");
    }

    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    public final StringValue2 getReturnType() {
        return new StringValue2("STRING or NULL (error)");
    }

    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    /**
     * evaluate builtin function object
     */
    public final Value call(Evaluator evaluator, List arguments) {
        // The count is checked first, so arguments.get(0) below is always in range.
        if (arguments.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", arguments.size()));
        }

        Value filenameValue = (Value) arguments.get(0);

        // A non-string filename produces an error value naming the actual type, and no file is
        // touched.
        if (!(filenameValue instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=%s", filenameValue.getType(), "STRING"));
        }

        String filename = ((StringValue2) filenameValue).getText();

        // Reading the file, encoding it and any error handling are all done by
        // Utils.readFileAsBase64.
        return Utils.readFileAsBase64(filename);
    }

}
