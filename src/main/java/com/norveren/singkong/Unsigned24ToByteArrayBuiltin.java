package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

/**
 * A built-in function for converting a 24-bit integer to its byte array
 * counterpart.
 *
 */
final class Unsigned24ToByteArrayBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("unsigned24_to_byte_array: converts a 24-bit"
                + " value into three byte values "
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
        // Only the low 24 bits of this int are used; higher bits are dropped without an error.
        int value = numberValue.getInt();
        // ################################################################
        // Constructs a new array.
        ArrayValue2 array = new ArrayValue2();
        List list = new ArrayList();
        // The shift and mask take bits 16-23, so the first element is the most significant byte.
        int val2 = (value >> 16) & 0xFF;
        int val3 = (value >> 8) & 0xFF;
        // Each mask keeps its element in 0..255, so no element is ever negative.
        int val4 = value & 0xFF;
        // For 1193046 (0x123456) the ARRAY is [18, 52, 86]. For 16777217 (0x1000001) it is [0, 0,
        // 1]. An input of -1 gives [255, 255, 255] because the masks remove the sign.
        list.add(new NumberValue(val2));
        list.add(new NumberValue(val3));
        list.add(new NumberValue(val4));
        // Set list.
        array.setElements(list);
        return array;
    }
}
