/*
 * Chain of variable scopes: each environment holds its own VariableStore and an optional outer
 * link, lookups walk outward until a name is found, and definitions always go into the current
 * scope. Roots come from createRoot and nested scopes from createChild.
 */
package com.norveren.singkong;

import java.util.Set;

class SingkongEnvironment {

    private VariableStore symbols = new VariableStore();
    private SingkongEnvironment outer = null;

    public SingkongEnvironment() {
    }

    private SingkongEnvironment(SingkongEnvironment outer) {
        this();
        this.outer = outer;
    }

    private synchronized SingkongEnvironment getOuter() {
        return outer;
    }

    /**
     * Returns null when no scope in the chain has the name; an inner binding hides an outer one
     * with the same name.
     */
    public final synchronized Value lookup(String name) {
        Value result = symbols.getValue(name);
        if (result == null) {
            SingkongEnvironment next = getOuter();
            while (next != null) {
                result = next.symbols.getValue(name);
                if (result != null) break;
                next = next.getOuter();
            }
        }
        return result;
    }

    public final synchronized Value define(String name, Value value) {
        symbols.setValue(name, value);
        return value;
    }

    public final Set names() {
        return symbols.getNames();
    }

    public static SingkongEnvironment createRoot() {
        return new SingkongEnvironment();
    }

    public static SingkongEnvironment createChild(SingkongEnvironment sParent) {
        return new SingkongEnvironment(sParent);
    }

}
