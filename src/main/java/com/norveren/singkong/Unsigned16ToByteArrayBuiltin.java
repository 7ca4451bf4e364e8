package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * A built-in function for converting a 16-bit integer to its byte array
 * counterpart.
 *
 */
final class Unsigned16ToByteArrayBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("unsigned_to_byte_array: converts a 16-bit"
                + " value into two byte values "
                + "(most significant byte, least significant byte).");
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
        return new StringValue2("1: NUMBER (integer)");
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
        return new StringValue2("ARRAY");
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
        // Only the type is checked, not the range; the masking below accepts any integer.
        if (!(val1 instanceof NumberValue)) {
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + ", want=NUMBER");
        }
        NumberValue numberValue = (NumberValue) val1;
        // Only the low 16 bits of the int survive; higher bits are dropped without an error.
        int value = numberValue.getInt();
        // ################################################################
        // Constructs a new array.
        ArrayValue2 array = new ArrayValue2();
        List list = new ArrayList();
        // The high byte comes first, so 258 (0x0102) gives [1, 2].
        int val1B = (value >> 8) & 0xFF;
        // The low byte needs no shift; the mask alone keeps bits 0-7.
        int val2B = value & 0xFF;
        // 65536 (0x10000) gives [0, 0] and -1 gives [255, 255]; the 0xFF masks keep both elements
        // in 0..255 whatever the sign.
        list.add(new NumberValue(val1B));
        list.add(new NumberValue(val2B));
        // Set list.
        array.setElements(list);
        return array;
    }
}
