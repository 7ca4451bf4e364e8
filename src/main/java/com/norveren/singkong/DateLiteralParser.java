/*
 * Wraps a DATE token in a DateLiteral node, passing the token's literal text through unchanged.
 */
package com.norveren.singkong;

/**
 * Parser untuk literal date per.
 */
final class DateLiteralParser implements PrefixParseFn {

    private Parser parser;

    DateLiteralParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final DateLiteral s = new DateLiteral(this.parser.currentToken.getLiteral());
        s.setToken(this.parser.currentToken);
        return s;
    }

}
