/*
 * Stores hash entries in insertion order, each HashKey mapping to a HashPair of key and value. The
 * entries are printed as "{k: v, ...}", either with getValueString or in quoted form with every
 * key quoted. The hash's own HashKey is built from all pairs without regard to their order.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Value untuk tipe HASH per.
 */
final class HashValue extends Value implements Indexable {

    /**
     * Keys must be HashKey and values HashPair; the casts below throw ClassCastException
     * otherwise.
     */
    private Map entries = new LinkedHashMap();

    /**
     * Konstruktor per.
     */
    public HashValue() {
        // pass...
    }

    /**
     * Mengembalikan nilai HashMap per.
     *
     * @return Map per.
     */
    public final Map getEntries() {
        // Returns the live map, so callers add and remove entries directly.
        return this.entries;
    }

    /**
     * Menetapkan nilai entry per.
     *
     * @param value
     *                HashMap per.
     */
    public final void setEntries(Map value) {
        this.entries = value;
    }

    @Override
    public final String getType() {
        return "HASH";
    }

    @Override
    public final String getValueString() {
        final List pairs = new ArrayList();

        for (Iterator iter = this.entries.keySet().iterator(); iter.hasNext();) {
            final HashKey hashKey = (HashKey) iter.next();
            final HashPair pair = (HashPair) this.entries.get(hashKey);

            // For example key "a" and value 1 print as "a": 1; an empty map prints "{}".
            pairs.add(String.format("%s: %s", pair.getKey().getValueString(), pair.getValue().getValueString()));
        }

        final StringBuilder out = new StringBuilder();
        out.append("{");
        out.append(Utils.join(", ", pairs));
        out.append("}");

        return out.toString();
    }

    @Override
    public final String toQuotedString() {
        final List pairs = new ArrayList();

        for (Iterator iter = this.entries.keySet().iterator(); iter.hasNext();) {
            final HashKey hashKey = (HashKey) iter.next();
            final HashPair pair = (HashPair) this.entries.get(hashKey);

            final Value key = pair.getKey();
            // Non-string keys are wrapped in quotes, so key 1 prints as "1". A StringValue2 key
            // already prints with its quotes.
            String text = "\"" + key.getValueString() + '"';
            if (key instanceof StringValue2) {
                text = key.getValueString();
            }
            // Values recurse through toQuotedString, so nested hashes and strings keep their
            // quotes.
            pairs.add(String.format("%s: %s", text, pair.getValue().toQuotedString()));
        }

        final StringBuilder out = new StringBuilder();
        out.append("{");
        out.append(Utils.join(", ", pairs));
        out.append("}");

        return out.toString();
    }

    @Override
    public final HashKey getHashKey() {
        final List hashes = new ArrayList();

        for (Iterator iter = this.entries.keySet().iterator(); iter.hasNext();) {
            final HashKey hashKey = (HashKey) iter.next();
            final HashPair pair = (HashPair) this.entries.get(hashKey);

            // Each pair is turned into text, for example "a": 1, and hashed through a StringValue2
            // key.
            final StringValue2 kv = new StringValue2(String.format("%s: %s", pair.getKey().getValueString(), pair.getValue().getValueString()));

            hashes.add(kv.getHashKey().hashCode());
        }

        // Sorting makes the result independent of insertion order, so {a: 1, b: 2} and {b: 2, a:
        // 1} get the same key.
        Collections.sort(hashes);

        final int hashCode = hashes.hashCode();

        final HashKey nameKey = new HashKey(this.text, hashCode);

        return nameKey;
    }

}
