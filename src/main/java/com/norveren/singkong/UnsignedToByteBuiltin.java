package com.norveren.singkong;

import java.util.List;

/**
 * A built-in function for converting unsigned byte (NUMBER) to signed byte
 * (NUMBER).
 *
 */
final class UnsignedToByteBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("unsigned_to_byte: converts an unsigned byte"
                + " (NUMBER) to a signed byte (NUMBER).");
    }

    /**
     * Gets the arity of this built-in function.
     *
     * @return the arity of this built-in function.
     */
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    /**
     * Gets the parameter specification of this built-in function.
     *
     * @return the parameter specification.
     */
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: NUMBER");
    }

    /**
     * Gets the arity of variadic part of this built-in function.
     *
     * @return the variadic part of this built-in function.
     */
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    /**
     * Gets the return specification of this built-in function.
     *
     * @return the return specification.
     */
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NUMBER");
    }

    /**
     * Gets the sample examples of this built-in function.
     *
     * @return the example string.
     */
    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    /**
     * Gets the notes of this built-in function.
     *
     * @return the notes string.
     */
    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    /**
     * Executes the built-in command.
     *
     * @param interpreter the interpreter.
     * @param args the arguments.
     * @return the evaluated result.
     */
    @Override
    public Value call(Evaluator interpreter, List args) {
        if (args.size() != 1) {
            return Evaluator.newError(interpreter, "wrong number of arguments, got="
                    + args.size() + ", want=1");
        }
        // Handle argument 1.
        Value val1 = (Value) args.get(0);
        // Only the type is checked; there is no range check, so any NUMBER is accepted.
        if (!(val1 instanceof NumberValue)) {
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + ", want=NUMBER");
        }
        // This undoes masking with 0xFF: masking -56 with 0xFF gives 200 again.
        NumberValue value = (NumberValue) val1;
        // getByteValue returns an int, and the cast below decides the result, so values out of
        // byte range wrap instead of failing.
        int unsignedByte = value.getByteValue();
        // The cast keeps the low 8 bits as a two's complement signed byte.
        byte b = (byte) unsignedByte;
        // For example, 200 becomes -56 (200 - 256), 255 becomes -1 and 128 becomes -128. Values 0
        // to 127 come back unchanged, and 256 wraps to 0.
        return new NumberValue(b);
    }
}
