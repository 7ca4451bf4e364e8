/*
 * Reads Java system properties in one of two modes chosen at construction. A null key makes call
 * return a HASH of every name in INFO_KEYS, and a non-null key makes it return that single
 * property as a STRING. Both modes take no arguments and turn an unset property into an empty
 * string.
 */
package com.norveren.singkong;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * info (no key): a HASH of common Java system properties. cwd, user, userhome: the STRING value of
 * the one system property given to the constructor.
 */
final class SystemInfoFunction implements BuiltinFunction {

    // The properties info reports, in this order.
    private static final String[] INFO_KEYS = {
        "os.name", "os.version", "os.arch",
        "java.version", "java.vendor", "java.home",
        "user.dir", "user.name", "user.home",
        "file.separator", "path.separator", "line.separator"
    };

    // null for info
    private final String key;

    /**
     * Creates the info variant, whose HASH lists all twelve INFO_KEYS.
     */
    public SystemInfoFunction() {
        this.key = null;
    }

    /**
     * The key is the property name, read again on each call, so a changed property shows up on the
     * next call.
     */
    public SystemInfoFunction(String key) {
        this.key = key;
    }

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("info, cwd, user, userhome: returns system information (info), or current working directory (cwd), or user name (user), or user home directory (userhome)");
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
        return new StringValue2("HASH (info) or STRING");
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
        if (key != null) {
            return new StringValue2(Utils.nullToEmpty(System.getProperty(key)));
        }
        // Built as in PropertiesReadFunction: STRING keys and values, an unset property as "".
        Map entries = new LinkedHashMap();
        // The LinkedHashMap keeps insertion order, so the HASH lists its entries in INFO_KEYS
        // order.
        for (String k : INFO_KEYS) {
            StringValue2 kv = new StringValue2(k);
            HashPair pair = new HashPair();
            pair.setKey(kv);
            pair.setValue(new StringValue2(Utils.nullToEmpty(System.getProperty(k))));
            // Entries are keyed by the STRING key's hash key, which depends only on its content,
            // so looking up an equal STRING such as "os.name" finds the pair.
            entries.put(kv.getHashKey(), pair);
        }
        HashValue hValue = new HashValue();
        hValue.setEntries(entries);
        return hValue;
    }

}
