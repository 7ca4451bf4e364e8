/*
 * Exposes a POST request that carries an alternative method name, described in its help text as
 * using X-HTTP-Method-Override. The getters supply that help. The call method needs a URL, a body
 * and a method string, optionally followed by a timeout and a header hash. It delegates to
 * AddFunction.httpPostOverride and converts the HttpResult with AddFunction.toResponseObject.
 */
package com.norveren.singkong;

import java.util.List;

final class HttpPostOverride implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2(
                "http_post_override: makes HTTP POST request, returns the result as ARRAY (HASH, NUMBER, and STRING). "
                        + "Accept-Charset: UTF-8. Content-Type: application/x-www-form-urlencoded;charset=UTF-8. "
                        + "Body may be empty. HTTP POST with X-HTTP-Method-Override. "
                        + "Optional timeout and headers may be set. "
                        + "Please refer to Singkong documentation for simple HTTP client.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(3);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("3: STRING (URL), STRING (body), and STRING (method)");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("4, 5: NUMBER (timeout in milliseconds) and HASH (headers)");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("ARRAY (headers, response code, data) or NULL");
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

        // Ensures indexes 0, 1 and 2 exist before they are read.
        if (args.size() < 3) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=3 (at least)",
                            args.size()));
        }

        final Object argU = args.get(0);
        final Object argB = args.get(1);
        final Object argM = args.get(2);

        // All three must be strings. On any mismatch the message lists the types of all three,
        // e.g. got=STRING, STRING, and NUMBER when the method is a number.
        if (argU instanceof StringValue2 && argB instanceof StringValue2 && argM instanceof StringValue2) {
            final String url = ((Value) argU).toPlainString();
            final String body = ((Value) argB).toPlainString();
            final String method = ((Value) argM).toPlainString();

            // Timeout.
            int timeout = 60000; /* 1 minute */
            if (args.size() > 3) {
                final Value argT = (Value) args.get(3);
                if (argT instanceof NumberValue) {
                    timeout = ((NumberValue) argT).getInt();
                }
            }

            // Headers.
            HashValue h = new HashValue();
            if (args.size() > 4) {
                final Value argH = (Value) args.get(4);
                if (argH instanceof HashValue) {
                    h = (HashValue) argH;
                }
            }

            // The method string goes first in this call, although scripts pass it third. The body
            // follows the timeout.
            final HttpResult r = AddFunction.httpPostOverride(method, url, timeout, body, h);
            return AddFunction.toResponseObject(r);

        } else {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, %s, and %s, want=STRING, STRING, and STRING",
                            ((Value) argU).getType(),
                            ((Value) argB).getType(),
                            ((Value) argM).getType()));
        }
    }

}
