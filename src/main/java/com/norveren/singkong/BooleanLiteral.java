/*
 * AST node for a boolean literal. value holds the parsed truth value, while toString returns the
 * token's literal text rather than formatting value.
 */
package com.norveren.singkong;

/**
 * a boolean literal: true or false
 */
final class BooleanLiteral extends Expression {

    private boolean value;

    public BooleanLiteral(boolean pValue) {
        token = new Token();
        value = pValue;
    }

    public final boolean getValue() {
        return value;
    }

    public final String toString() {
        return token.getLiteral();
    }

}
