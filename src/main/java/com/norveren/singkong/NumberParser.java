/*
 * Prefix parse function that reads the current token's literal as a BigDecimal and wraps it in a
 * NumberLiteral holding the same token. A literal that BigDecimal rejects is added to the parser's
 * errors list with its line, and null is returned.
 */
package com.norveren.singkong;

import java.math.BigDecimal;

/**
 * Parser untuk literal number per.
 */
final class NumberParser implements PrefixParseFn {

    private Parser parser;

    NumberParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        try {
            // For example, a literal "3.14" becomes 3.14 with scale 2, and setting the token keeps
            // the printed text equal to the source.
            final NumberLiteral number = new NumberLiteral(new BigDecimal(this.parser.currentToken.getLiteral()));
            number.setToken(this.parser.currentToken);

            return number;
        } catch (NumberFormatException e) {
            this.parser.errors.add(String.format("[line: %s] could not parse %s as number", this.parser.currentToken.getLine(), this.parser.currentToken.getLiteral()));

            return null;
        }
    }
}
