/*
 * AST node for a prefix operator applied to one operand, such as ! or -. It holds the operator
 * text and the right-hand expression, which starts as a plain Expression until setRight replaces
 * it.
 */
package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- PREFIX EXPRESSION ---
// --------------------------------------------------------------------------
final class PrefixExpression extends Expression {

    private String operator;

    private Expression right;

    public PrefixExpression() {
        this.token = new Token();
        this.operator = "";
        this.right = new Expression();
    }

    public String getOperator() {
        return this.operator;
    }

    public Expression getRight() {
        return this.right;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRight(Expression right) {
        this.right = right;
    }

    @Override
    public String toString() {
        // There is no space between operator and operand: operator "-" and a right operand
        // printing "5" give "(-5)".
        return "(" + this.operator + this.right + ")";
    }
}
