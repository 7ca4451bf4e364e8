/*
 * Infix parse function for binary operators. It records the operator literal and the left side,
 * then parses the right side at the operator's own precedence.
 */
package com.norveren.singkong;

/**
 * Parser untuk infix expression per.
 */
final class InfixOperatorParser implements InfixParseFn {

    private Parser parser;

    InfixOperatorParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse(Expression left) {
        final InfixExpression expr = new InfixExpression();
        expr.setToken(this.parser.currentToken);
        expr.setOperator(this.parser.currentToken.getLiteral());
        expr.setLeft(left);

        // The precedence is read before nextToken moves off the operator. After that step,
        // currentPrecedence would describe the right operand's first token instead.
        final int precedence = this.parser.currentPrecedence();
        this.parser.nextToken();
        expr.setRight(this.parser.parseExpression(precedence));

        return expr;
    }
}
