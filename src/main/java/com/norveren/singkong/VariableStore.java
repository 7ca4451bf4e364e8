/*
 * Stores Value objects by name in a ConcurrentHashMap. Every key is upper-cased on both set and
 * get, so lookups ignore case, and all three methods synchronize on the store.
 */
package com.norveren.singkong;

import java.util.Collections;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * thread-safe variable storage, keyed by upper-case name
 */
final class VariableStore {

    private ConcurrentHashMap map = null;

    public VariableStore() {
        map = new ConcurrentHashMap();
    }

    public final synchronized void setValue(String pKey, Value pValue) {
        String key = pKey.toUpperCase();
        map.put(key, pValue);
    }

    public final synchronized Value getValue(String pKey) {
        String key = pKey.toUpperCase();
        return (Value) map.get(key);
    }

    public final synchronized Set getNames() {
        // Returns a sorted copy of the upper-cased keys, taken under the lock, so later setValue
        // calls do not change it.
        SortedSet set = Collections.synchronizedSortedSet(new TreeSet(Collections.list(map.keys())));
        return set;
    }

}
