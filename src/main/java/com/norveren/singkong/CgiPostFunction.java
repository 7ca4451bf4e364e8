/*
 * Implements cgi_post, which reads an HTTP POST body from standard input through ReadStdin and
 * parses it into a HASH the same way cgi_get parses QUERY_STRING. An optional STRING argument
 * names a charset, and CONTENT_LENGTH from the environment can bound how much is read. Repeated
 * keys become an ARRAY of their values in arrival order. Any failure while reading or parsing is
 * swallowed, so the pairs gathered up to that point are returned.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CgiPostFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("cgi_post: returns body (x-www-form-urlencoded; max length up to HTTP server variable CONTENT_LENGTH, if set) of HTTP POST request, as HASH (decoded keys/values)");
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
        // Zero or one argument is accepted, though getArity reports 0; getDetails describes the
        // optional charset.
        if (n > 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0 or 1 (at most)", n));
        }

        String cs = "";

        if (arguments.size() == 1) {
            Value arg;
            if (!((arg = arguments.get(0)) instanceof StringValue2)) {
                return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
            }

            // The charset is trimmed, and a blank string leaves cs empty.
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

            // parseIntOr is given 0 as its fallback; only a positive result leads to a bounded
            // read below.
            final int size = Utils.parseIntOr(sz, 0);

            final List<Value> args = new ArrayList<>();

            // Length and charset are passed only when size is positive. Otherwise ReadStdin is
            // called with no arguments, so the charset argument has no effect when CONTENT_LENGTH
            // is absent or not positive.
            if (size > 0) {
                args.add(new NumberValue(size));
                args.add(new StringValue2(cs));
            }

            final Value v = new ReadStdin().call(evaluator, args);
            final String body = v.toPlainString();
            final String qs2 = Utils.nullToEmpty(body);

            // Example: a body of "name=a+b&x=1&x=2" maps name to the decoded form of a+b and x to
            // ["1", "2"]. An empty body gives an empty HASH because its single empty key is
            // skipped.
            final String[] tokens = qs2.split("&");
            String s, qk, qv;
            for (int i = 0; i < tokens.length; i++) {
                s = tokens[i];

                final String sx = Utils.nullToEmpty(s);

                // The split happens at the first = only, so values may themselves contain =.
                final String[] parts = sx.split("=", 2);

                if (parts.length > 1) {
                    qk = Utils.nullToEmpty(parts[0]);
                    qv = Utils.nullToEmpty(parts[1]);
                } else {
                    qk = Utils.nullToEmpty(parts[0]);
                    qv = "";
                }

                if (qk.length() > 0) {
                    final String key = AddFunction.decodeUrl(qk);
                    final String val = AddFunction.decodeUrl(qv);
                    final StringValue2 sv = new StringValue2(key);

                    // Each merge builds a new ARRAY from the earlier value or values plus the new
                    // one, then replaces the entry while the key keeps its first position.
                    if (kvp.containsKey(sv.getHashKey())) {
                        final ArrayValue2 av = new ArrayValue2();

                        final List<Value> elements = new ArrayList<>();

                        final HashPair existing = kvp.get(sv.getHashKey());

                        if (existing.getValue() instanceof ArrayValue2) {
                            final ArrayValue2 existing2 = (ArrayValue2) existing.getValue();
                            final List<Value> existingValues = existing2.getElements();
                            for (final Value ev : existingValues) {
                                elements.add(ev);
                            }
                        } else {
                            elements.add(existing.getValue());
                        }

                        elements.add(new StringValue2(val));

                        av.setElements(elements);

                        final HashPair newHash = new HashPair();
                        newHash.setKey(sv);
                        newHash.setValue(av);

                        kvp.put(sv.getHashKey(), newHash);
                    } else {
                        final HashPair hp = new HashPair();
                        hp.setKey(sv);
                        hp.setValue(new StringValue2(val));
                        kvp.put(sv.getHashKey(), hp);
                    }
                }
            }
        } catch (Throwable e) {
            // mute
        }

        // Set after the catch, so a failure partway through parsing still returns the pairs
        // collected before it.
        hv.setEntries(kvp);

        return hv;
    }
}
