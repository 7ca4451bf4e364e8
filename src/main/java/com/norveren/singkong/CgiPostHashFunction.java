/*
 * Implements cgi_post_hash, which reads a POST body like cgi_post but treats the whole decoded
 * body as HASH source text and evaluates it with Singkong.evaluateToHash in the evaluator's
 * environment. Charset and CONTENT_LENGTH handling match cgi_post. An empty HASH is returned when
 * the text is not wrapped in braces, when evaluation yields something other than a HASH, or when
 * anything throws.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CgiPostHashFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("cgi_post_hash: returns body (x-www-form-urlencoded STRING of HASH; max length up to HTTP server variable CONTENT_LENGTH, if set) of HTTP POST request, as HASH (decoded keys (in strings)/values)");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(0);
    }


    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("1: STRING (charset supported by Java, for example: US-ASCII, ISO-8859-1, UTF-8, UTF-16BE, UTF-16LE, UTF-16)");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("HASH");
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
    public final Value call(final Evaluator evaluator, final List<Value> arguments) {
        final int n = arguments.size();
        if (n > 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0 or 1 (at most)", n));
        }

        String cs = "";

        if (arguments.size() == 1) {
            Value arg;
            if (!((arg = arguments.get(0)) instanceof StringValue2)) {
                return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
            }

            cs = Utils.trimOrEmpty(((StringValue2)arg).getText(), true);
            if (cs.length() <= 0) {
                cs = "";
            }
        }

        final HashValue hv = new HashValue();

        final Map<HashKey, HashPair> kvp = new LinkedHashMap<>();

        try {
            final Map<String, String> env = System.getenv();
            final String cl = env.get("CONTENT_LENGTH");
            final String sz = Utils.trimOrEmpty(cl, true);

            final int size = Utils.parseIntOr(sz, 0);

            final List<Value> args = new ArrayList<>();

            if (size > 0) {
                args.add(new NumberValue(size));
                args.add(new StringValue2(cs));
            }

            final Value v = new ReadStdin().call(evaluator, args);
            final String body = Utils.trimOrEmpty(v.toPlainString(), true);

            // The body is URL-decoded as one string rather than split into pairs first. It is
            // trimmed again after decoding so surrounding whitespace does not defeat the brace
            // check.
            final String qs = AddFunction.decodeUrl(body);
            final String qs2 = Utils.trimOrEmpty(qs, true);
            // Only text that starts with { and ends with } is evaluated. Example: a body that
            // decodes to {"a": 1} is evaluated and its HASH returned directly, while a body of a=1
            // skips evaluation.
            if (qs2.startsWith("{") && qs2.endsWith("}")) {
                // Evaluation receives the caller's environment, print stream and hide-on-close
                // setting, together with the evaluator's disabled names.
                final Value v2 = Singkong.evaluateToHash(qs2, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames(), false);
                if (v2 instanceof HashValue) {
                    return v2;
                }
            }
        } catch (Throwable e) {
            // mute
        }

        // kvp is never filled in this method, so every fallback path returns an empty HASH.
        hv.setEntries(kvp);

        return hv;
    }
}
