/*
 * Syntax-tree node for a number literal: holds the parsed BigDecimal, while toString returns the
 * token's literal text instead of formatting that value.
 */
package com.norveren.singkong;

import java.math.BigDecimal;

// --------------------------------------------------------------------------
// --- NUMBER LITERAL ---
// --------------------------------------------------------------------------

final class NumberLiteral extends Expression {
    private BigDecimal value;

    public NumberLiteral(BigDecimal value) {
        this.token = new Token();
        this.value = value;
    }

    public BigDecimal getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.token.getLiteral();
    }
}
