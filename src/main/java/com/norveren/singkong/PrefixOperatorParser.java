package com.norveren.singkong;

/**
 * Parser untuk prefix expression (! dan -) per.
 */
final class PrefixOperatorParser implements PrefixParseFn {

    private Parser parser;

    PrefixOperatorParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final PrefixExpression expr = new PrefixExpression();
        expr.setToken(this.parser.currentToken);
        expr.setOperator(this.parser.currentToken.getLiteral());

        this.parser.nextToken();

        // 8 binds tighter than * and looser than a call, so -f(x) is -(f(x)) and -2^2 is -(2^2).
        expr.setRight(this.parser.parseExpression(8));

        return expr;
    }
}
