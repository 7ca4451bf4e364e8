/*
 * Exposes an HTTP HEAD request to scripts as a builtin function. The getters supply help text
 * only. The call method takes a required URL plus optional timeout, header hash and redirect flag,
 * with defaults for anything missing or mistyped. It passes them to AddFunction.httpHead, whose
 * HttpResult is turned into the script value by AddFunction.toResponseObject.
 */
package com.norveren.singkong;

import java.util.List;

final class HttpHead implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2(
                "http_head: makes HTTP HEAD request, returns the result as ARRAY (HASH, NUMBER, and STRING). "
                        + "Accept-Charset: UTF-8. Redirection from HTTP to HTTPS is supported. "
                        + "Only one redirect is followed (Location header)(optional). "
                        + "Supported redirects: 301, 302, 303. "
                        + "Optional timeout and headers may be set. "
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
        return new StringValue2("2, 3, 4: NUMBER (timeout in milliseconds), "
                + "HASH (headers), BOOLEAN (follow redirect once, default true)");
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

                // Follow redirect.
                boolean followRedirect = true;
                if (args.size() > 3) {
                    final Value argF = (Value) args.get(3);
                    if (argF instanceof BooleanValue2) {
                        followRedirect = ((BooleanValue2) argF).getFlag();
                    }
                }

                final HttpResult r = AddFunction.httpHead(url, timeout, h, followRedirect);
                return AddFunction.toResponseObject(r);
            } else {
                return Evaluator.newError(evaluator,
                        String.format("type mismatch: got=%s, want=STRING",
                                argU.getType()));
            }
        }
        // Only an empty argument list ends up here.
        return Evaluator.newError(evaluator,
                String.format("wrong number of arguments, got=%s, want=1 (at least)",
                        args.size()));
    }

}
