package com.norveren.singkong;

import java.util.List;
import java.util.UUID;

/**
 * UUID built-in.
 *
 */
final class UuidBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("uuid: generates a UUID (universally unique"
                + " identifier). If no argument is passed, generates a"
                + " pseudo randomly generated UUID. If optional name"
                + " is passed, generates named based UUID.");
    }

    /**
     * Gets the arity of this built-in function.
     *
     * @return the arity of this built-in function.
     */
    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    /**
     * Gets the parameter specification of this built-in function.
     *
     * @return the parameter specification.
     */
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("");
    }

    /**
     * Gets the arity of variadic part of this built-in function.
     *
     * @return the variadic part of this built-in function.
     */
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("1: STRING (name)");
    }

    /**
     * Gets the return specification of this built-in function.
     *
     * @return the return specification.
     */
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("STRING (empty=error)");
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
        // Starts empty, so any failure below returns an empty STRING, which the return spec
        // defines as the error result.
        String uuid = "";
        try {
            // Arguments beyond the first are ignored; no count check is made.
            if (args.size() > 0) {
                Value val1 = (Value) args.get(0);
                // val1 argument is forced to become a STRING.
                String name = val1.toPlainString();
                // A name-based UUID is version 3 (MD5), so the same name always gives the same
                // UUID. getBytes uses the platform default charset, so non-ASCII names can differ
                // between platforms.
                uuid = UUID.nameUUIDFromBytes(name.getBytes()).toString();
            } else {
                // This produces a random (version 4) UUID, so each call gives a new value.
                uuid = UUID.randomUUID().toString();
            }
        } catch (Throwable ex) {
            // ignore.
        }
        return new StringValue2(uuid);
    }
}
