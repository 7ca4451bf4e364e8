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
        final StringLiteral2 str = new StringLiteral2(this.parser.currentToken.getLiteral());
        str.setToken(this.parser.currentToken);

        return str;
    }
}
