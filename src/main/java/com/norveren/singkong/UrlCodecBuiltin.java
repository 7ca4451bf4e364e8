package com.norveren.singkong;

import java.util.List;

/**
 * application/x-www-form-urlencoded encoder/decoder for Singkong scripting
 * language.
 *
 */
final class UrlCodecBuiltin implements BuiltinFunction {

    /**
     * Set once at construction; this one class serves both url_encode and url_decode, and mode
     * alone selects which one a call performs.
     */
    private int mode;

    /**
     * URL encoder/decoder constructor method.
     *
     * @param mode the mode. 1 = encode. 2 = decode. Other values leave the
     * STRING unchanged.
     */
    public UrlCodecBuiltin(final int mode) {
        this.mode = mode;
    }

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("url_encode, url_decode: encodes to or"
                + " decodes from application/x-www-form-urlencoded STRING");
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
        return new StringValue2("1: STRING");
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
        return new StringValue2("STRING");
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
        StringValue2 url = (StringValue2) val1;
        // toPlainString gives the text the codec works on; the result is always wrapped in a new
        // STRING, even when it is unchanged.
        String newUrl = url.toPlainString();
        // Mode is compared on every call but never changes after construction, so a given instance
        // always does the same thing.
        if (mode == 1) {
            newUrl = AddFunction.encodeUrl(newUrl);
        } else if (mode == 2) {
            newUrl = AddFunction.decodeUrl(newUrl);
        }
        // Exceptions from the codec are not caught here, so this built-in has no NULL result path.
        return new StringValue2(newUrl);
    }
}
