/*
 * Builds a FunctionLiteral from the parser's current token. It requires "(" and the parameters,
 * then "{" and a block, and returns null when either expectPeek check fails. A leading string
 * statement in the body is copied into the literal's name.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Parser untuk literal function per.
 */
final class FunctionParser implements PrefixParseFn {

    private Parser parser;

    FunctionParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse() {
        final FunctionLiteral fn = new FunctionLiteral();
        fn.setToken(this.parser.currentToken);

        if (!this.parser.expectPeek("(")) {
            return null;
        }

        fn.setArguments(this.parser.parseFunctionParams());

        if (!this.parser.expectPeek("{")) {
            return null;
        }

        fn.setBody(this.parser.parseBlock());

        // A string as the first statement of the body documents the function.
        final List body = fn.getBody().getItems();

        if (!body.isEmpty() && body.get(0) instanceof ExpressionStatement
                && ((ExpressionStatement) body.get(0)).getExpression() instanceof StringLiteral) {
            // The string also stays as the body's first statement; setName passes it through
            // Utils.trimOrEmpty before storing it.
            fn.setName(((StringLiteral) ((ExpressionStatement) body.get(0)).getExpression()).getValue());
        }

        return fn;
    }
}
