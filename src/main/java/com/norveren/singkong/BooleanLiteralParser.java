/*
 * Turns a "true" or "false" token into a BooleanLiteral node, whose value is whether the current
 * token type is "true".
 */
package com.norveren.singkong;

/**
 * Parser untuk boolean literal per.
 */
final class BooleanLiteralParser implements PrefixParseFn {

    private Parser parser;

    BooleanLiteralParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final BooleanLiteral expr = new BooleanLiteral(this.parser.isCurrentToken("true"));
        expr.setToken(this.parser.currentToken);

        return expr;
    }

}
