/*
 * Exposes a builtin that performs an HTTP GET and has the response saved to a named file. Scripts
 * supply a URL and filename, optionally followed by timeout, headers and a redirect flag. The call
 * method validates them and applies defaults. It then delegates to AddFunction.downloadFile and
 * converts the HttpResult with AddFunction.toResponseObject, so the result has the same shape as
 * the other HTTP builtins.
 */
package com.norveren.singkong;

import java.util.List;

final class HttpGetFile implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2(
                "http_get_file: makes HTTP GET request, saves to file. "
                        + "Returns ARRAY (HASH, NUMBER, and STRING). "
                        + "Accept-Charset: UTF-8. Redirection from HTTP to HTTPS is supported. "
                        + "Only one redirect is followed (Location header)(optional). "
                        + "Supported redirects: 301, 302, 303. "
                        + "Optional timeout and headers may be set. "
                        + "Please refer to Singkong documentation for simple HTTP client.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("2: STRING (URL) and STRING (filename)");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("3, 4, 5: NUMBER (timeout in milliseconds), "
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

        // Checked before reading indexes 0 and 1, so the two get calls below stay in range.
        if (args.size() < 2) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=2 (at least)",
                            args.size()));
        }

        final Object argU = args.get(0);
        final Object argF = args.get(1);

        // Both the URL and the filename must be strings. If either is not, the message reports the
        // types of both.
        if (argU instanceof StringValue2 && argF instanceof StringValue2) {
            final String url = ((Value) argU).toPlainString();
            final String filename = ((Value) argF).toPlainString();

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

            // Follow redirect.
            boolean followRedirect = true;
            if (args.size() > 4) {
                final Value argR = (Value) args.get(4);
                if (argR instanceof BooleanValue2) {
                    followRedirect = ((BooleanValue2) argR).getFlag();
                }
            }

            // The fixed 16384 is passed to AddFunction.downloadFile together with the script's
            // settings. Writing the file happens inside that call, not here.
            final HttpResult r = AddFunction.downloadFile(url, filename, 16384, timeout, h, followRedirect);
            return AddFunction.toResponseObject(r);

        } else {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s and %s, want=STRING and STRING",
                            ((Value) argU).getType(),
                            ((Value) argF).getType()));
        }
    }

}
