package com.norveren.singkong;

/**
 * A token read by the Lexer: its type, its source text and the line it was read on.
 */
final class Token {

    private String type = "";

    private String literal = "";

    private long line;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getLiteral() {
        return literal;
    }

    public final void setLiteral(String literal) {
        this.literal = literal;
    }

    public final long getLine() {
        return line;
    }

    public final void setLine(long line) {
        this.line = line;
    }
}
