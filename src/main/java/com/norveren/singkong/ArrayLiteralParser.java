/*
 * Turns a "[" token into an ArrayLiteral node whose items are the comma-separated expressions the
 * shared parser reads.
 */
package com.norveren.singkong;

/**
 * Parser untuk literal array per.
 */
final class ArrayLiteralParser implements PrefixParseFn {

    private Parser parser;

    ArrayLiteralParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final ArrayLiteral arr = new ArrayLiteral();
        arr.setToken(this.parser.currentToken);
        // Items are null when the closing "]" is missing.
        arr.setItems(this.parser.parseExpressionList("]"));

        return arr;
    }

}
