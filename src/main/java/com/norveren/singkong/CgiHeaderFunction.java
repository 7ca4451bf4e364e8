/*
 * Implements cgi_header, which prints HTTP header lines for a CGI response followed by a blank
 * line. Without a HASH argument it prints only Content-Type: text/html. With a HASH it prints one
 * key: value line per entry, using the plain text of each key and value, in the HASH's iteration
 * order.
 */
package com.norveren.singkong;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CgiHeaderFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("cgi_header: outputs CGI headers. If no argument is passed, Content-Type: text/html will be printed to standard output.");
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
        return new StringValue2("1: HASH");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("NULL");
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
        final Map<String, String> map = new LinkedHashMap<>();

        // Arity is declared as 0, yet one optional HASH is read here. A non-HASH argument falls
        // back to the default header instead of raising an error, and any arguments after the
        // first are ignored.
        if (arguments.size() <= 0) {
            map.put("Content-Type", "text/html");
        } else {
            final Value arg;
            if (!((arg = arguments.get(0)) instanceof HashValue)) {
                map.put("Content-Type", "text/html");
            } else {
                final HashValue hv = (HashValue) arg;
                final Map<HashKey, HashPair> entries = hv.getEntries();
                for (final HashKey hk : entries.keySet()) {
                    final HashPair hp = entries.get(hk);

                    final String k = hp.getKey().toPlainString();
                    final String v = hp.getValue().toPlainString();

                    // Keys with equal plain text collapse into one line; the later value wins,
                    // while the first position is kept. An empty HASH yields no header lines, only
                    // the blank line.
                    map.put(k, v);
                }
            }
        }

        for (final String k2 : map.keySet()) {
            final String v2 = map.get(k2);

            final String s = String.format("%s: %s\n", k2, v2);

            Singkong.showMessage(s, evaluator.getPrintStream(), false);
        }

        // The blank line ends the header block, so anything printed after it is taken by the
        // server as the response body.
        Singkong.showMessage("\n", evaluator.getPrintStream(), false);

        return Evaluator.NULL_VALUE;
    }

}
