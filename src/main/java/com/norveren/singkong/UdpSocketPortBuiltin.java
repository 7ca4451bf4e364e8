package com.norveren.singkong;

import java.util.List;

/**
 * A built-in function for constructing UDP object.
 *
 */
final class UdpSocketPortBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("udp_socket_port: creates a datagram socket "
                + "(binds it to the specified port).");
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
        return new StringValue2("1: NUMBER (port, integer)");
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
        return new StringValue2("UDP or NULL (error)");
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
        // Arity is checked before the type, so a call with no arguments never reaches args.get(0).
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
        // The NUMBER check above guarantees this cast succeeds.
        NumberValue portNum = (NumberValue) val1;
        // The port comes from getInt on the NUMBER; any range check is left to UdpValue.
        int port = portNum.getInt();
        UdpValue udp = new UdpValue(port);
        // A UdpValue that did not open is dropped here, so a failed bind returns NULL, not an
        // error value, which matches the NULL (error) return spec.
        if (udp.isOpen()) {
            return udp;
        }
        return Evaluator.NULL_VALUE;
    }
}
