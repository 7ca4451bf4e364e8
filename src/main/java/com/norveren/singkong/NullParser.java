/*
 * Prefix parse function that wraps the parser's current token in a NullLiteral carrying that
 * token, without advancing the parser.
 */
package com.norveren.singkong;

/**
 * Parser untuk literal null per.
 */
final class NullParser implements PrefixParseFn {

    private Parser parser;

    NullParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final NullLiteral nul = new NullLiteral(this.parser.currentToken.getLiteral());
        nul.setToken(this.parser.currentToken);

        return nul;
    }
}
