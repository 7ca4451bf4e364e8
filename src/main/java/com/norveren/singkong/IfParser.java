/*
 * Prefix parse function for if. It expects a condition in parentheses, then a braced block, and,
 * when else follows, a second braced block. A missing (, ) or { returns null and drops the partly
 * built node.
 */
package com.norveren.singkong;

/**
 * Parser untuk if expression per.
 */
final class IfParser implements PrefixParseFn {

    private Parser parser;

    IfParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final IfExpression expr = new IfExpression();
        expr.setToken(this.parser.currentToken);

        if (!this.parser.expectPeek("(")) {
            return null;
        }

        this.parser.nextToken();
        expr.setCondition(this.parser.parseExpression(1));

        if (!this.parser.expectPeek(")") || !this.parser.expectPeek("{")) {
            return null;
        }

        expr.setConsequence(this.parser.parseBlock());

        // When else is absent, the alternative stays unset and the consequence block alone is
        // kept.
        if (this.parser.isPeekToken("else")) {
            this.parser.nextToken();

            if (!this.parser.expectPeek("{")) {
                return null;
            }

            expr.setAlternative(this.parser.parseBlock());
        }

        return expr;
    }
}
