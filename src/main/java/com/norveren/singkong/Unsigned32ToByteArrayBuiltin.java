package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * A built-in function for converting a 32-bit integer to its byte array
 * counterpart.
 *
 */
final class Unsigned32ToByteArrayBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("unsigned32_to_byte_array: converts a 32-bit"
                + " value into four byte values "
                + "(most significant byte to least significant byte).");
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
        if (!(val1 instanceof NumberValue)) {
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + ", want=NUMBER");
        }
        NumberValue numberValue = (NumberValue) val1;
        // All 32 bits of the int are used, so nothing is dropped; negative ints map onto the upper
        // half of the unsigned range.
        int value = numberValue.getInt();
        // ################################################################
        // Constructs a new array.
        ArrayValue2 array = new ArrayValue2();
        List list = new ArrayList();
        // Shift binds tighter than &, so this equals ((value >> 24) & 0xFF); the mask also clears
        // the sign bits that >> copies in from the left.
        int val1B = value >> 24 & 0xFF;
        int val2B = (value >> 16) & 0xFF;
        int val3B = (value >> 8) & 0xFF;
        // Masking makes each element unsigned, unlike the signed -128..127 values that byte casts
        // produce.
        int val4B = value & 0xFF;
        // Order is most to least significant: 305419896 (0x12345678) gives [18, 52, 86, 120] and
        // -1 gives [255, 255, 255, 255].
        list.add(new NumberValue(val1B));
        list.add(new NumberValue(val2B));
        list.add(new NumberValue(val3B));
        list.add(new NumberValue(val4B));
        // Set list.
        array.setElements(list);
        return array;
    }
}
