/*
 * Prefix parse function for a hash literal. Starting on the opening token, it reads key, colon,
 * value triples separated by commas until the closing brace, and puts each key and value into the
 * HashLiteral's pair map. A missing colon, comma or closing brace makes parse return null.
 */
package com.norveren.singkong;

/**
 * Parser untuk literal hash per.
 */
final class HashParser implements PrefixParseFn {

    private Parser parser;

    HashParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final HashLiteral hash = new HashLiteral();
        hash.setToken(this.parser.currentToken);

        while (!this.parser.isPeekToken("}")) {
            this.parser.nextToken();
            final Expression key = this.parser.parseExpression(1);

            if (!this.parser.expectPeek(":")) {
                return null;
            }

            this.parser.nextToken();
            final Expression value = this.parser.parseExpression(1);
            hash.getPairs().put(key, value);

            if (!this.parser.isPeekToken("}") && !this.parser.expectPeek(",")) {
                return null;
            }
        }

        if (!this.parser.expectPeek("}")) {
            return null;
        }

        return hash;
    }
}
