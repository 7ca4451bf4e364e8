/*
 * Builds a CallExpression when "(" follows an expression: the parsed left side becomes the callee,
 * and arguments are read up to ")".
 */
package com.norveren.singkong;

/**
 * Parser untuk pemanggilan fungsi per.
 */
final class CallParser implements InfixParseFn {

    private Parser parser;

    CallParser(Parser parser) {
        this.parser = parser;
    }

    @Override
    public final Expression parse(Expression function) {
        final CallExpression exp = new CallExpression();
        exp.setToken(this.parser.currentToken);
        exp.setCallee(function);
        // Arguments are null when the closing ")" is missing.
        exp.setArguments(this.parser.parseExpressionList(")"));
        return exp;
    }

}
