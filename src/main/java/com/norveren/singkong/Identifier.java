/*
 * AST node for a name; toString gives back the name with nothing added. Parsers replace the
 * constructor's token with setToken, as IdentifierParser does.
 */
package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- IDENTIFIER ---
// --------------------------------------------------------------------------

final class Identifier extends Expression {
    private String value;

    public Identifier(String value) {
        this.value = "";
        this.value = value;
        // A fresh token means getToken has an object even when the node is built outside a parser.
        this.token = new Token();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the name as written; the identifier abc prints as abc.
     */
    @Override
    public String toString() {
        return value;
    }
}
