package com.norveren.singkong;

/**
 * Parses an expression whose left part is already parsed.
 */
interface InfixParseFn {
    Expression parse(Expression left);
}
