/*
 * Implements the two-argument builtin x_base64_decode_file. The getters return its fixed help
 * text. call checks the argument count and that both arguments are strings, then hands the
 * filename and the encoded text to Utils.writeBase64File and returns that result unchanged.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * evaluate Base64 decode file function x_base64_decode_file(string, string)
 */
final class Base64DecodeFileFunction implements BuiltinFunction {

    Base64DecodeFileFunction() {
    }

    public final StringValue2 getDescription() {
        return new StringValue2("x_base64_decode_file: [minimum Java version: 8] decodes STRING using Base64 encoding scheme and saves to file.");
    }

    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    public final StringValue2 getSignature() {
        return new StringValue2("2: STRING (filename) and STRING (encoded)");
    }

    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    public final StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN (true) or NULL (error)");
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
        // The count is checked before any element is read, so get(0) and get(1) below are always
        // in range.
        if (arguments.size() != 2) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", arguments.size()));
        }

        Value filenameValue = (Value) arguments.get(0);
        Value encodedFileValue = (Value) arguments.get(1);

        // Both arguments must be strings, and the error message reports both actual types even
        // when only one of them is wrong.
        if (!(filenameValue instanceof StringValue2) || !(encodedFileValue instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=%s and %s", filenameValue.getType(), encodedFileValue.getType(), "STRING", "STRING"));
        }

        String filename = ((StringValue2) filenameValue).getText();
        String encodedFile = ((StringValue2) encodedFileValue).getText();

        // Decoding, writing the file and any error handling all happen inside
        // Utils.writeBase64File; its Value goes straight back to the evaluator.
        return Utils.writeBase64File(filename, encodedFile);
    }

}
