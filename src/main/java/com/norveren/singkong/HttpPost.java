/*
 * Exposes an HTTP POST request to scripts as a builtin function. The getters provide help text.
 * The call method requires a URL and a body string, then takes an optional timeout and header
 * hash. It forwards these to AddFunction.httpPost and converts the HttpResult through
 * AddFunction.toResponseObject into the value the script receives.
 */
package com.norveren.singkong;

import java.util.List;

final class HttpPost implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2(
                "http_post: makes HTTP POST request, returns the result as ARRAY (HASH, NUMBER, and STRING). "
                        + "Accept-Charset: UTF-8. Content-Type: application/x-www-form-urlencoded;charset=UTF-8. "
                        + "Body may be empty. Optional timeout and headers may be set. "
                        + "Please refer to Singkong documentation for simple HTTP client.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("2: STRING (URL) and STRING (body)");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("3, 4: NUMBER (timeout in milliseconds) and HASH (headers)");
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

        // Guarantees indexes 0 and 1 exist before they are read below.
        if (args.size() < 2) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=2 (at least)",
                            args.size()));
        }

        final Object argU = args.get(0);
        final Object argB = args.get(1);

        // An empty body is still a StringValue2 and passes this check. A mismatch in either
        // argument reports the types of both.
        if (argU instanceof StringValue2 && argB instanceof StringValue2) {
            final String url = ((Value) argU).toPlainString();
            final String body = ((Value) argB).toPlainString();

            // Timeout.
            int timeout = 60000; /* 1 minute */
            if (args.size() > 2) {
                final Value argT = (Value) args.get(2);
                if (argT instanceof NumberValue) {
                    timeout = ((NumberValue) argT).getInt();
                }
            }

            // Headers.
            HashValue h = new HashValue();
            if (args.size() > 3) {
                final Value argH = (Value) args.get(3);
                if (argH instanceof HashValue) {
                    h = (HashValue) argH;
                }
            }

            // The body is passed after the timeout here, unlike its position in the script call,
            // so keep this order when editing.
            final HttpResult r = AddFunction.httpPost(url, timeout, body, h);
            return AddFunction.toResponseObject(r);

        } else {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s and %s, want=STRING and STRING",
                            ((Value) argU).getType(),
                            ((Value) argB).getType()));
        }
    }

}
