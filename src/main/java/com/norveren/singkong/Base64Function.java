/*
 * Implements both x_base64_encode and x_base64_decode in one class, with the constructor's mode
 * choosing the direction; the getters return shared help text. call checks for exactly one string
 * argument and converts it with java.util.Base64. It returns the result as a string, or NULL_VALUE
 * when the mode matches neither direction or the conversion throws.
 */
package com.norveren.singkong;

import java.util.Base64;
import java.util.List;

/**
 * evaluate Base64 functions x_base64_encode(string) and x_base64_decode(string)
 */
final class Base64Function implements BuiltinFunction {

    /**
     * Read by call: 1 encodes and 2 decodes. Any other value leaves the result null, so call
     * returns NULL_VALUE.
     */
    private int mode;

    /**
     * construct builtin function object
     *
     * @param pMode int 1 for encode or int 2 for decode
     */
    public Base64Function(int pMode) {
        mode = pMode;
    }

    public final StringValue2 getDescription() {
        return new StringValue2("x_base64_encode, x_base64_decode: [minimum Java version: 8] encodes to or decodes from Base64 STRING");
    }

    public final NumberValue getArity() {
        return new NumberValue(1);
    }

    public final StringValue2 getSignature() {
        return new StringValue2("1: STRING");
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
        if (arguments.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", arguments.size()));
        }

        Value value = (Value) arguments.get(0);
        if (!(value instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", value.getType()));
        }

        try {
            String plainText = value.toPlainString();
            String encodedText = null;
            // Both directions use the platform default charset: plainText.getBytes() on encode,
            // and new String(bytes) on decode. Example: "Hi" encodes to "SGk=", and "SGk=" decodes
            // back to "Hi".
            if (mode == 1) {
                //encode
                encodedText = Base64.getEncoder().encodeToString(plainText.getBytes());
            } else if (mode == 2) {
                //decode
                encodedText = new String(Base64.getDecoder().decode(plainText));
            }

            if (encodedText == null) {
                return Evaluator.NULL_VALUE;
            }
            return new StringValue2(encodedText);

        } catch (Throwable ex) {
            // Any throwable, such as the IllegalArgumentException that Base64.getDecoder().decode
            // raises on malformed input, is turned into NULL_VALUE rather than an error value.
            return Evaluator.NULL_VALUE;
        }
    }

}
