package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- REPEAT EXPRESSION ---
// --------------------------------------------------------------------------
final class RepeatExpression extends Expression {

    private FunctionBody body;

    public RepeatExpression() {
        this.token = new Token();
        this.body = new FunctionBody();
    }

    public FunctionBody getBody() {
        return this.body;
    }

    public void setBody(FunctionBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "repeat " + this.body;
    }
}
