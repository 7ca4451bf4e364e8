/*
 * Wraps a single expression as a statement. Evaluating it evaluates only that expression, and
 * toString shows the expression's text, or an empty string when it is null.
 */
package com.norveren.singkong;

// *************************************************************************
/**
 * A statement consisting of a single expression.
 */
final class ExpressionStatement
    extends Statement2
{
//~ Static/instance variables .............................................

    private Expression expression;

//~ Public methods ........................................................

    public final Expression getExpression()
    {
        return expression;
    }
    
    public final void setExpression(Expression expression)
    {
        this.expression = expression;
    }

    // ----------------------------------------------------------
    public ExpressionStatement()
    {
        super();
        // A new statement starts with an empty token and a base Expression rather than null, so
        // toString works before setExpression is called.
        token = new Token();
        expression = new Expression();
    }

    // ----------------------------------------------------------
    @Override
    public final String toString()
    {
        if (expression != null)
        {
            return expression.toString();
        }

        return "";
    }
}
