/*
 * Expression node for a repeat: the token plus a RepeatBody, which starts empty until setBody
 * replaces it. It prints as "repeat " followed by the body's braced block.
 */
package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- REPEAT EXPRESSION ---
// --------------------------------------------------------------------------
final class RepeatExpression extends Expression {

    private RepeatBody body;

    public RepeatExpression() {
        this.token = new Token();
        this.body = new RepeatBody();
    }

    public RepeatBody getBody() {
        return this.body;
    }

    public void setBody(RepeatBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "repeat " + this.body;
    }
}
