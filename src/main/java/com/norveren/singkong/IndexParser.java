/*
 * Infix parse function for indexing. The already parsed left expression is the target, and the
 * expression after the opening token is the index. A missing ] returns null.
 */
package com.norveren.singkong;

/**
 * Parser untuk index expression per.
 */
final class IndexParser implements InfixParseFn {

    private Parser parser;

    IndexParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse(Expression left) {
        final IndexExpression expr = new IndexExpression();
        expr.setToken(this.parser.currentToken);
        expr.setLeft(left);

        this.parser.nextToken();
        expr.setIndex(this.parser.parseExpression(1));

        if (!this.parser.expectPeek("]")) {
            return null;
        }

        return expr;
    }
}
