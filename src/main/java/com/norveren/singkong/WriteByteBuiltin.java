package com.norveren.singkong;

import java.util.List;

/**
 * A built-in function for writing a binary file (into storage media such as
 * hard disk). This special built-in accepts ARRAY of NUMBER where each
 * element contains a byte value.
 *
 */
final class WriteByteBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("write_byte: writes a file (overwrite;"
                + " ARRAY of NUMBER (byte)).");
    }

    /**
     * Gets the arity of this built-in function.
     *
     * @return the arity of this built-in function.
     */
    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    /**
     * Gets the parameter specification of this built-in function.
     *
     * @return the parameter specification.
     */
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: STRING (filename) and ARRAY");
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
        return new StringValue2("BOOLEAN (false: writing failed) or NULL");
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
        // Exactly two arguments are needed; an empty ARRAY is accepted.
        if (args.size() != 2) {
            return Evaluator.newError(interpreter, "wrong number of arguments, got="
                    + args.size() + ", want=2");
        }
        // Handle arguments 1 and 2.
        Value val1 = (Value) args.get(0);
        Value val2 = (Value) args.get(1);
        // Both types are checked together, and the message names both even if only one is wrong.
        if (!((val1 instanceof StringValue2)
                && (val2 instanceof ArrayValue2))) {
            // Errors occur.
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + " and " + val2.getType()
                    + ", want=STRING and ARRAY");
        }
        StringValue2 filenameValue = (StringValue2) val1;
        String filename = filenameValue.getText();
        ArrayValue2 array = (ArrayValue2) val2;
        List elements = array.getElements();
        // The buffer is sized to the element count, so an empty ARRAY gives a zero-length buffer.
        byte[] buffer = new byte[elements.size()];
        try {
            for (int i = 0; i < elements.size(); i++) {
                Object object = elements.get(i);
                // A non-NUMBER element returns NULL before anything is written, so the file is not
                // touched.
                if (!(object instanceof NumberValue)) {
                    throw new Exception();
                }
                // byteValue keeps only the low 8 bits, so 255 and -1 both write 0xFF and 256
                // writes 0.
                byte byteValue = ((NumberValue) object).getValue().byteValue();
                buffer[i] = byteValue;
            }
        } catch (Throwable ex) {
            // Not an ARRAY of NUMBER.
            return Evaluator.NULL_VALUE;
        }
        // The write happens only after every element has been converted. False comes only from
        // writeFileBytes, while NULL means a bad element.
        boolean b = Utils.writeFileBytes(filename, buffer);
        return Evaluator.nativeBoolean(b);
    }
}
