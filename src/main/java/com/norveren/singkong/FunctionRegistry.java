package com.norveren.singkong;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * registry of built-in functions, keyed by upper-case name
 */
final class FunctionRegistry {

    /**
     * LinkedHashMap keeps registration order for getNames.
     */
    private LinkedHashMap registry = null;

    public FunctionRegistry() {
        registry = new LinkedHashMap();
    }

    public final void register(String pKey, BuiltinValue pValue) {
        // Upper-casing makes lookup case-insensitive. Registering "len" after "LEN" replaces the
        // first entry.
        String key = pKey.toUpperCase();
        registry.put(key, pValue);
    }

    public final BuiltinValue lookup(String pKey) {
        String key = pKey.toUpperCase();
        return (BuiltinValue) registry.get(key);
    }

    public final Set getNames() {
        // This returns the live key view, not a copy.
        return registry.keySet();
    }

}
