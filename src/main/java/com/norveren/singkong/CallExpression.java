/*
 * AST node for a function call, holding the callee expression and the list of argument
 * expressions. The constructor starts with an empty Expression callee and an empty ArrayList,
 * which setCallee and setArguments replace.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * the expression to call a function -- e.g.: print("ABC")
 */
final class CallExpression extends Expression {

    private Expression callee = null;
    private List arguments = null;

    public CallExpression() {
        token = new Token();
        callee = new Expression();
        arguments = new ArrayList();
    }

    public final Expression getCallee() {
        return callee;
    }

    public final List getArguments() {
        return arguments;
    }

    public final void setCallee(Expression pExpr) {
        callee = pExpr;
    }

    public final void setArguments(List pArgs) {
        arguments = pArgs;
    }

    /**
     * Builds the callee's text, then each argument's own toString joined by a comma and space
     * inside parentheses, e.g. callee f with arguments a and b renders as f(a, b).
     */
    public final String toString() {
        List args = new ArrayList();
        Iterator it = arguments.iterator();
        while (it.hasNext()) {
            Expression e = (Expression) it.next();
            args.add(e.toString());
        }

        StringBuilder buf = new StringBuilder();
        buf.append(callee.toString());
        buf.append("(");
        buf.append(Utils.join(", ", args));
        buf.append(")");
        return buf.toString();
    }

}
