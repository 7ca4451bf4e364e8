/*
 * Exposes an HTTP DELETE request to scripts as a builtin function. The getters return fixed help
 * text for the interpreter's documentation. The call method checks the arguments and fills in
 * defaults, then delegates the request to AddFunction.httpDelete. It turns the resulting
 * HttpResult into a script value through AddFunction.toResponseObject. Only the URL is required; a
 * timeout and a header hash may follow it.
 */
package com.norveren.singkong;

import java.util.List;

final class HttpDelete implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2(
                "http_delete: makes HTTP DELETE request, returns the result as ARRAY (HASH, NUMBER, and STRING). "
                        + "Accept-Charset: UTF-8. Content-Type: application/x-www-form-urlencoded;charset=UTF-8. "
                        + "Body is not supported. Optional timeout and headers may be set. "
                        + "Please refer to Singkong documentation for simple HTTP client.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("1: STRING (URL)");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("2, 3: NUMBER (timeout in milliseconds) and HASH (headers)");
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
        if (args.size() > 0) {
            final Value argU = (Value) args.get(0);
            if (argU instanceof StringValue2) {
                final String url = argU.toPlainString();

                // Timeout.
                int timeout = 60000; /* 1 minute */
                if (args.size() > 1) {
                    final Value argT = (Value) args.get(1);
                    if (argT instanceof NumberValue) {
                        timeout = ((NumberValue) argT).getInt();
                    }
                }

                // Headers.
                HashValue h = new HashValue();
                if (args.size() > 2) {
                    final Value argH = (Value) args.get(2);
                    if (argH instanceof HashValue) {
                        h = (HashValue) argH;
                    }
                }

                final HttpResult r = AddFunction.httpDelete(url, timeout, h);
                return AddFunction.toResponseObject(r);
            } else {
                return Evaluator.newError(evaluator,
                        String.format("type mismatch: got=%s, want=STRING",
                                argU.getType()));
            }
        }
        // Reached only with an empty argument list, since any non-empty list returns from the
        // branch above.
        return Evaluator.newError(evaluator,
                String.format("wrong number of arguments, got=%s, want=1 (at least)",
                        args.size()));
    }

}
