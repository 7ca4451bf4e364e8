package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- STRING LITERAL ---
// --------------------------------------------------------------------------

final class StringLiteral extends Expression {
    private String value;

    public StringLiteral(String value) {
        this.value = "";
        this.value = value;
        this.token = new Token();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the raw value without surrounding quotes; a literal holding abc prints as abc.
     */
    @Override
    public String toString() {
        return value;
    }
}
