/*
 * Implements the builtin env. call reads the process environment, sorts it by variable name, and
 * wraps each name and value as STRINGs in a HashPair stored under the key's hash key, giving a
 * HASH.
 */
package com.norveren.singkong;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Returns the process environment variables as a HASH of STRING keys and values.
 */
final class EnvFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("env: returns environment variables as HASH (keys and values are STRING)");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("HASH");
    }

    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public Value call(Evaluator evaluator, List<Value> args) {
        if (args.size() != 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
        }
        // A LinkedHashMap keeps insertion order, so the HASH lists its entries in the TreeMap's
        // sorted order.
        Map entries = new LinkedHashMap();
        // Sorted by name, so the order does not depend on the platform's map.
        Map<String, String> env = new TreeMap<String, String>(System.getenv());
        // TreeMap uses String's natural order, which is case-sensitive, so a variable named Z
        // comes before one named a.
        for (Map.Entry<String, String> e : env.entrySet()) {
            StringValue2 k = new StringValue2(Utils.nullToEmpty(e.getKey()));
            HashPair pair = new HashPair();
            pair.setKey(k);
            pair.setValue(new StringValue2(Utils.nullToEmpty(e.getValue())));
            // Entries are keyed by the key STRING's hash key, while the HashPair keeps the key
            // value itself next to the value.
            entries.put(k.getHashKey(), pair);
        }
        HashValue hValue = new HashValue();
        hValue.setEntries(entries);
        return hValue;
    }

}
