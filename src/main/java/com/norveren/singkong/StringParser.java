/*
 * Prefix parse step for string tokens: wraps the current token's literal in a StringLiteral and
 * keeps the token on the node.
 */
package com.norveren.singkong;

/**
 * Parser untuk literal string per.
 */
final class StringParser implements PrefixParseFn {

    private Parser parser;

    StringParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final StringLiteral str = new StringLiteral(this.parser.currentToken.getLiteral());
        str.setToken(this.parser.currentToken);

        return str;
    }
}
