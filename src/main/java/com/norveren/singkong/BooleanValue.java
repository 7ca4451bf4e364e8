package com.norveren.singkong;

/**
 * a container of boolean expressions
 */
final class BooleanValue extends Expression {

    private boolean value;

    public BooleanValue(boolean pValue) {
        token = new Token();
        value = pValue;
    }

    public final boolean getValue() {
        return value;
    }

    /**
     * This prints the token's literal, not the boolean value.
     */
    public final String toString() {
        return token.getLiteral();
    }

}
