/*
 * Syntax-tree node for a binary operation: left operand, operator text and right operand, each
 * replaced through setters after construction.
 */
package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- INFIX EXPRESSION ---
// --------------------------------------------------------------------------

final class InfixExpression extends Expression {
    private Expression left;
    private String operator;
    private Expression right;

    public InfixExpression() {
        this.token = new Token();
        this.left = new Expression();
        this.operator = "";
        this.right = new Expression();
    }

    public Expression getLeft() {
        return this.left;
    }

    public Expression getRight() {
        return this.right;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setLeft(Expression left) {
        this.left = left;
    }

    public void setRight(Expression right) {
        this.right = right;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Fully parenthesizes, with single spaces around the operator, so grouping stays visible:
        // left "(1 + 2)", operator "*" and right "3" give "((1 + 2) * 3)".
        sb.append("(");
        sb.append(this.left.toString());
        sb.append(" ");
        sb.append(this.operator);
        sb.append(" ");
        sb.append(this.right.toString());
        sb.append(")");
        return sb.toString();
    }
}
