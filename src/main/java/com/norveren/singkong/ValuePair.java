/*
 * Holds two string values: getText reads the first and toString renders the second, so one pair
 * can expose two different texts.
 */
package com.norveren.singkong;

/**
 * a container that contains a pair of string values
 */
final class ValuePair {

    private StringValue2 first;
    private StringValue2 second;
    private boolean single;

    ValuePair(StringValue2 pFirst, StringValue2 pSecond) {
        first = pFirst;
        second = pSecond;
        single = false;
    }

    /**
     * The one-argument form stores the same value in both slots and sets single, so getText and
     * toString give the same text.
     */
    ValuePair(StringValue2 pSingle) {
        first = pSingle;
        second = pSingle;
        single = true;
    }

    final StringValue2 getFirst() {
        return first;
    }

    final StringValue2 getSecond() {
        return second;
    }

    final String getText() {
        return first.toPlainString();
    }

    final boolean isSingle() {
        return single;
    }

    public final String toString() {
        return second.toPlainString();
    }

}
