/*
 * Prefix parse function that turns the current token into an Identifier named by its literal,
 * without moving the parser forward.
 */
package com.norveren.singkong;

/**
 * Parser untuk identifier per.
 */
final class IdentifierParser implements PrefixParseFn {

    private Parser parser;

    IdentifierParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final Identifier ident = new Identifier(this.parser.currentToken.getLiteral());
        ident.setToken(this.parser.currentToken);

        return ident;
    }
}
