/*
 * Implements byte_to_unsigned: call accepts exactly one NUMBER and returns a new NUMBER built from
 * that argument's getByteValue result, while the other methods only supply fixed help text.
 */
package com.norveren.singkong;

import java.util.List;

final class ByteToUnsignedFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        final String r = "byte_to_unsigned: converts a signed byte (NUMBER) to an unsigned byte (NUMBER).";

        return new StringValue2(r);
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public final StringValue2 getSignature() {
        final String r = "1: NUMBER";
        return new StringValue2(r);
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("NUMBER");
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
        // The argument is assigned inside the condition so the same reference serves both the type
        // check and the error message.
        if (!((arg = arguments.get(0)) instanceof NumberValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg.getType()));
        }

        // No masking is done here, so the result is exactly the int that getByteValue returns.
        final int v = ((NumberValue) arg).getByteValue();

        return new NumberValue(v);
    }
}
