/*
 * Prefix parse function for repeat: it keeps the current token, requires the next token to be "{"
 * or returns null, then has the parser read the body.
 */
package com.norveren.singkong;

/**
 * Parser untuk repeat expression per.
 */
final class RepeatParser implements PrefixParseFn {

    private Parser parser;

    RepeatParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final RepeatExpression expr = new RepeatExpression();
        expr.setToken(this.parser.currentToken);

        if (!this.parser.expectPeek("{")) {
            return null;
        }

        expr.setBody(this.parser.parseRepeatBody());

        return expr;
    }
}
