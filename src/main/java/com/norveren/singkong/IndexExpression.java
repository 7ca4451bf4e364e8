/*
 * Syntax-tree node for indexing: the expression being indexed and the index expression, both set
 * after construction.
 */
package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- INDEX EXPRESSION ---
// --------------------------------------------------------------------------

final class IndexExpression extends Expression {
    private Expression left;
    private Expression index;

    public IndexExpression() {
        this.token = new Token();
        this.left = new Expression();
        this.index = new Expression();
    }

    public Expression getLeft() {
        return this.left;
    }

    public Expression getIndex() {
        return this.index;
    }

    public void setLeft(Expression left) {
        this.left = left;
    }

    public void setIndex(Expression index) {
        this.index = index;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Wraps the whole access in parentheses, so a left that renders as a and an index that
        // renders as 0 give "(a[0])".
        sb.append("(");
        sb.append(this.left.toString());
        sb.append("[");
        sb.append(this.index.toString());
        sb.append("])");
        return sb.toString();
    }
}
