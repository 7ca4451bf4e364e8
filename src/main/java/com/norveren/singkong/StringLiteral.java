package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- STRING LITERAL (text in double quotes) ---
// --------------------------------------------------------------------------
final class StringLiteral extends Expression {

    private String value;

    public StringLiteral(String value) {
        this.token = new Token();
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The raw value, as a hash key text.
     */
    @Override
    public String toString() {
        return value;
    }

    /**
     * The value in double quotes, as source text.
     */
    @Override
    public String getDescription() {
        return "\"" + value + "\"";
    }
}
