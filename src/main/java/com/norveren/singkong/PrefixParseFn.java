package com.norveren.singkong;

/**
 * Parses an expression that starts with the current token.
 */
interface PrefixParseFn {
    Expression parse();
}
