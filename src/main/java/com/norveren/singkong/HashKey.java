package com.norveren.singkong;

/**
 * The key of a value in a HASH: its type and a number from its content.
 */
final class HashKey {

    private final String type;

    private final int value;

    public HashKey(String type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HashKey))
            return false;
        HashKey k = (HashKey) o;
        return value == k.value && type.equals(k.type);
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + value;
    }
}
