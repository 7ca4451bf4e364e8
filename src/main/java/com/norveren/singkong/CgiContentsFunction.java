/*
 * Implements cgi_contents, which writes each element of one ARRAY argument, as plain text followed
 * by a newline, through Singkong.showMessage to the evaluator's print stream. After checking for
 * the single ARRAY argument, it prints the elements in order and returns NULL.
 */
package com.norveren.singkong;

import java.util.List;

final class CgiContentsFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("cgi_contents: outputs items in an ARRAY (as STRING)");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(1);
    }


    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("1: ARRAY");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("NULL");
    }

    @Override
    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public final Value call(final Evaluator evaluator, final List<Value> arguments) {
        final int n = arguments.size();
        if (n != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", n));
        }

        Value arg;
        if (!((arg = arguments.get(0)) instanceof ArrayValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=ARRAY", arg.getType()));
        }

        final ArrayValue2 av = (ArrayValue2) arg;

        final List<Value> elements = av.getElements();

        // An empty ARRAY prints nothing. Nested values are printed through their own
        // toPlainString, with no recursion here. Example: ["a", 1] writes a and 1 on separate
        // lines.
        for (final Value v : elements) {
            final String s = String.format("%s\n", v.toPlainString());

            Singkong.showMessage(s, evaluator.getPrintStream(), false);
        }

        return Evaluator.NULL_VALUE;
    }

}
