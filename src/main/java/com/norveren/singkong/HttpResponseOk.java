/*
 * Extracts the body text from the three-element array that the HTTP builtins return, but only for
 * status 200. A NULL input passes through as NULL, so a failed request can be handed straight in.
 * Anything that is not a well-formed response array yields an error.
 */
package com.norveren.singkong;

import java.util.List;

final class HttpResponseOk implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2(
                "http_response_ok: returns the data of HTTP response (ARRAY (headers, response code, data)), only if the status code is 200. "
                        + "Please refer to Singkong documentation for simple HTTP client.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("1: ARRAY (HASH, NUMBER, and STRING) or NULL");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("STRING or NULL");
    }

    @Override
    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public final Value call(final Evaluator evaluator, final List args) {
        if (args.size() == 1) {
            final Value arg1 = (Value) args.get(0);
            // The HTTP builtins declare NULL as a possible return, so NULL is accepted here
            // instead of being treated as a type error.
            if (arg1 instanceof NullValue) {
                return Evaluator.NULL_VALUE;
            }
            if (arg1 instanceof ArrayValue2) {
                final List<Value> elements = ((ArrayValue2) arg1).getElements();
                if (elements.size() == 3) {
                    final Value headers = elements.get(0);
                    final Value code = elements.get(1);
                    final Value data = elements.get(2);
                    if (headers instanceof HashValue && code instanceof NumberValue && data instanceof StringValue2) {
                        final int responseCode = ((NumberValue) code).getInt();
                        // Only exactly 200 counts. A 201 or 204 response, or a 404 error page,
                        // returns NULL, even when its data string is not empty.
                        if (responseCode == 200) {
                            return data;
                        }
                        return Evaluator.NULL_VALUE;
                    }
                    // The array has three elements, but at least one has the wrong type.
                    return Evaluator.newError(evaluator,
                            String.format("type mismatch: invalid HTTP response"));
                }
                // The array is not of length 3, for example an empty array or one with four
                // elements.
                return Evaluator.newError(evaluator,
                        String.format("type mismatch: not a HTTP response"));
            }
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, want=ARRAY", arg1.getType()));
        }
        return Evaluator.newError(evaluator,
                String.format("wrong number of arguments, got=%s, want=1", args.size()));
    }

}
