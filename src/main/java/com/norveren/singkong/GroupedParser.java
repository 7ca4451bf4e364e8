/*
 * Parses a grouped expression by stepping past the current token, parsing the inner expression and
 * requiring a closing parenthesis after it.
 */
package com.norveren.singkong;

/**
 * Parser untuk expression dalam kurung per.
 */
final class GroupedParser implements PrefixParseFn {

    private Parser parser;

    GroupedParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        this.parser.nextToken();

        final Expression expr = this.parser.parseExpression(1);

        // If the next token is not ")", the inner expression is dropped and null is returned.
        if (!this.parser.expectPeek(")")) {
            return null;
        }

        return expr;
    }
}
