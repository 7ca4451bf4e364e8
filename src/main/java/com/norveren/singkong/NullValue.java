/*
 * Represents null: it prints as "null" both plain and quoted, and every instance gets the same
 * hash key, built from the type text "NULL".
 */
package com.norveren.singkong;

/**
 * Value untuk tipe NULL per.
 */
final class NullValue extends Value {

    /**
     * Konstruktor per.
     */
    public NullValue() {
        this.text = "NULL";
    }

    @Override
    public final String getValueString() {
        return "null";
    }

    @Override
    public final HashKey getHashKey() {
        final HashKey nameKey = new HashKey(this.text, this.text.hashCode());

        return nameKey;
    }

    @Override
    public final String toQuotedString() {
        return getValueString();
    }

}
