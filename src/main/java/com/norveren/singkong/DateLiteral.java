/*
 * AST node for a date literal. value holds the date text, and toString returns the token's
 * literal.
 */
package com.norveren.singkong;

/**
 * a date literal expression (@...)
 */
final class DateLiteral extends Expression {

    private String value;

    public DateLiteral() {
        token = new Token();
        value = null;
    }

    public DateLiteral(String pValue) {
        token = new Token();
        value = pValue;
    }

    /**
     * Calls toString on value, so it throws NullPointerException if the no-argument constructor
     * was used and value was never set.
     */
    public final String getValue() {
        return value.toString();
    }

    public final String toString() {
        return token.getLiteral();
    }

}
