/*
 * Implements bytes_to_unsigned24, which packs three NUMBER arguments into one NUMBER, most
 * significant byte first. call validates the count and the types, takes each argument's
 * getByteValue result and shifts them into bits 16 to 23, 8 to 15 and 0 to 7.
 */
package com.norveren.singkong;

import java.util.List;

final class BytesToUnsigned24Function implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        final String r = "bytes_to_unsigned24: combines three byte values (NUMBER, automatically converted to unsigned byte values) into a 24-bit value (NUMBER, unsigned).";

        return new StringValue2(r);
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(3);
    }

    @Override
    public final StringValue2 getSignature() {
        final String r = "3: NUMBER, NUMBER and NUMBER";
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
        if (n != 3) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=3", n));
        }

        final Value a0 = arguments.get(0);
        final Value a1 = arguments.get(1);
        final Value a2 = arguments.get(2);
        // All three types are checked before any value is read, and the error names the actual
        // type of each argument.
        if ((!(a0 instanceof NumberValue)) || (!(a1 instanceof NumberValue)) || (!(a2 instanceof NumberValue))) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, %s, and %s, want=NUMBER, NUMBER, and NUMBER", a0.getType(), a1.getType(), a2.getType()));
        }

        final int i0 = ((NumberValue)a0).getByteValue();
        final int i1 = ((NumberValue)a1).getByteValue();
        final int i2 = ((NumberValue)a2).getByteValue();

        // Example: byte values 1, 2 and 3 give 0x010000 | 0x0200 | 0x03 = 66051. When every byte
        // value lies in 0..255, the result lies in 0..16777215, which fits a positive int, so no
        // long is needed here, unlike the 32-bit variant.
        final int v = (i0 << 16) | (i1 << 8) | (i2);

        return new NumberValue(v);
    }
}
