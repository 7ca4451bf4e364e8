/*
 * Return statement node whose value starts as a plain Expression until setValue replaces it. It
 * prints as getText(), a space, the value and ";".
 */
package com.norveren.singkong;

/**
 * A return statement node
 */
final class ReturnStatement extends Statement2 {

    private Expression value;

    public ReturnStatement() {
        this.token = new Token();
        this.value = new Expression();
    }

    public final Expression getExpression() {
        return value;
    }

    public final void setValue(Expression value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getText() + " " + value + ";";
    }
}
