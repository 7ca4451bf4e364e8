/*
 * Implements bytes_to_unsigned, which combines two NUMBER arguments into a 16-bit NUMBER, high
 * byte first. call checks that exactly two NUMBERs were given, then shifts the first getByteValue
 * result left by eight bits and ORs in the second.
 */
package com.norveren.singkong;

import java.util.List;

final class BytesToUnsignedFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        final String r = "bytes_to_unsigned: combines two byte values (NUMBER, automatically converted to unsigned byte values) into a 16-bit value (NUMBER, unsigned).";

        return new StringValue2(r);
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature() {
        final String r = "2: NUMBER and NUMBER";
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
        if (n != 2) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", n));
        }

        final Value a0 = arguments.get(0);
        final Value a1 = arguments.get(1);
        // Both arguments are checked together, so the error reports both types even when only one
        // of them is wrong.
        if ((!(a0 instanceof NumberValue)) || (!(a1 instanceof NumberValue))) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=NUMBER and NUMBER", a0.getType(), a1.getType()));
        }

        final int i0 = ((NumberValue)a0).getByteValue();
        final int i1 = ((NumberValue)a1).getByteValue();

        // Example: byte values 0x12 (18) and 0x34 (52) give 18 * 256 + 52 = 4660, that is 0x1234.
        // With both values in 0..255, the result stays in 0..65535.
        final int v = (i0 << 8) | (i1);

        return new NumberValue(v);
    }
}
