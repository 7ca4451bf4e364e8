/*
 * Syntax-tree node for an if expression: a condition, a consequence block and an alternative
 * block, each replaced through setters after construction. toString renders them back as
 * source-like text.
 */
package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- IF EXPRESSION ---
// --------------------------------------------------------------------------

final class IfExpression extends Expression {
    private Expression condition;
    private StatementBlock consequence;
    private StatementBlock alternative;

    public IfExpression() {
        this.token = new Token();
        this.condition = new Expression();
        this.consequence = new StatementBlock();
        // The alternative defaults to a fresh block, and toString prints the else part only when
        // that block is not empty.
        this.alternative = new StatementBlock();
    }

    public void setCondition(Expression condition) {
        this.condition = condition;
    }

    public void setConsequence(StatementBlock consequence) {
        this.consequence = consequence;
    }

    public void setAlternative(StatementBlock alternative) {
        this.alternative = alternative;
    }

    public Expression getCondition() {
        return this.condition;
    }

    public StatementBlock getConsequence() {
        return this.consequence;
    }

    public StatementBlock getAlternative() {
        return this.alternative;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // No space follows "if", so the condition's text is appended straight after it; an infix
        // condition that renders as "(x > 1)" gives "if(x > 1)".
        sb.append("if");
        sb.append(this.condition.toString());
        sb.append(" ");
        sb.append(this.consequence.toString());

        if (!this.alternative.isEmpty()) {
            sb.append(" else ");
            sb.append(this.alternative.toString());
        }
        return sb.toString();
    }
}
