package com.norveren.singkong;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

/**
 * Utf16Builtin.java
 * <br>
 * UTF-16 built-in.
 */
final class Utf16Builtin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("utf16: returns UTF-16 representation.");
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
        return new StringValue2("1: STRING (hexadecimal)");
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
        return new StringValue2("STRING or NULL (error)");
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
        if (!(val1 instanceof StringValue2)) {
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + ", want=STRING");
        }
        try {
            String text = ((StringValue2) val1).getText();
            // The text is parsed as hexadecimal with no prefix. For example, "41" gives 65, which
            // is "A", and "1F600" gives 128512. Non-hex text or an empty STRING throws and ends in
            // NULL.
            BigInteger bi = new BigInteger(text, 16);
            // NumberValue is built from the BigDecimal so that getInt can narrow it for toChars.
            BigDecimal unicode = new BigDecimal(bi);
            NumberValue num = new NumberValue(unicode);
            // toChars returns one char for code points up to 0xFFFF and a surrogate pair of two
            // chars above that, as for 128512. A value outside 0..0x10FFFF throws and ends in
            // NULL.
            char[] arr = Character.toChars(num.getInt());
            // Create a new string.
            String newStr = new String(arr);
            return new StringValue2(newStr);
        } catch (Throwable ex) {
            // ignore.
            return Evaluator.NULL_VALUE;
        }
    }
}
