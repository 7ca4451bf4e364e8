/*
 * Implements cgi_get, which parses the QUERY_STRING environment variable as x-www-form-urlencoded
 * pairs into a HASH. The string is split on &, each piece is split once on =, and key and value
 * are decoded through AddFunction.decodeUrl. Repeated keys are merged into an ARRAY of their
 * values, and the LinkedHashMap keeps keys in the order they first appear.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CgiGetFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("cgi_get: returns QUERY_STRING (x-www-form-urlencoded) from HTTP GET request, as HASH (decoded keys/values)");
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
        return new StringValue2("");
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
        if (n != 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", n));
        }

        final HashValue hv = new HashValue();

        final Map<HashKey, HashPair> kvp = new LinkedHashMap<>();

        try {
            final Map<String, String> env = System.getenv();
            final String qs = env.get("QUERY_STRING");
            // An unset QUERY_STRING becomes empty. Splitting "" yields one empty token whose empty
            // key is skipped, so the result is an empty HASH.
            final String qs2 = Utils.nullToEmpty(qs);

            final String[] tokens = qs2.split("&");
            String s, qk, qv;
            for (int i = 0; i < tokens.length; i++) {
                s = tokens[i];

                final String sx = Utils.nullToEmpty(s);

                // The limit of 2 splits only at the first =, so "a=b=c" gives key a and value b=c;
                // a token with no = gets an empty value.
                final String[] parts = sx.split("=", 2);

                if (parts.length > 1) {
                    qk = Utils.nullToEmpty(parts[0]);
                    qv = Utils.nullToEmpty(parts[1]);
                } else {
                    qk = Utils.nullToEmpty(parts[0]);
                    qv = "";
                }

                // Tokens with an empty key, such as those from "&&" or "=x", are dropped.
                if (qk.length() > 0) {
                    final String key = AddFunction.decodeUrl(qk);
                    final String val = AddFunction.decodeUrl(qv);
                    final StringValue2 sv = new StringValue2(key);

                    // Duplicates are found by the decoded key. Example: "a=1&a=2&a=3&b=4" first
                    // stores a as "1", then replaces it with ["1", "2"], then with a new ARRAY
                    // ["1", "2", "3"]; b stays the STRING "4".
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

                        // Putting an existing key into a LinkedHashMap keeps its original
                        // position, so a merged key stays where it first appeared.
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

        // Entries are attached after the catch, so pairs parsed before any failure are still
        // returned.
        hv.setEntries(kvp);

        return hv;
    }
}
