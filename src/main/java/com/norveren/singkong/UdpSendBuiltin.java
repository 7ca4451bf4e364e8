package com.norveren.singkong;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

/**
 * A built-in function for sending a STRING as a UDP datagram packet.
 *
 */
final class UdpSendBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("udp_send: sends a datagram packet. "
                + "Buffer size is 2048"
                + " bytes.");
    }

    /**
     * Gets the arity of this built-in function.
     *
     * @return the arity of this built-in function.
     */
    @Override
    public NumberValue getArity() {
        return new NumberValue(4);
    }

    /**
     * Gets the parameter specification of this built-in function.
     *
     * @return the parameter specification.
     */
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("4: UDP, STRING (data), STRING (address), "
                + "and NUMBER (port, integer)");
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
        return new StringValue2("BOOLEAN (true) or NULL (error)");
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
        if (args.size() != 4) {
            return Evaluator.newError(interpreter, "wrong number of arguments, got="
                    + args.size() + ", want=4");
        }
        Value val1 = (Value) args.get(0);
        Value val2 = (Value) args.get(1);
        Value val3 = (Value) args.get(2);
        Value val4 = (Value) args.get(3);
        // All four types are checked together, and the message reports every argument's type even
        // when only one is wrong.
        if (!((val1 instanceof UdpValue)
                && (val2 instanceof StringValue2)
                && (val3 instanceof StringValue2)
                && val4 instanceof NumberValue)) {
            // Errors occur.
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + ", " + val2.getType() + ", "
                    + val3.getType() + ", and " + val4.getType()
                    + ", want=UDP, STRING, STRING, and NUMBER");
        }
        UdpValue udp = (UdpValue) val1;
        StringValue2 dataStr = (StringValue2) val2;
        String data = dataStr.toPlainString();
        StringValue2 addressStr = (StringValue2) val3;
        String address = addressStr.toPlainString();
        NumberValue portNum = (NumberValue) val4;
        int port = portNum.getInt();
        try {
            // A closed socket is not reported as an error value; it falls through to NULL like any
            // failure below.
            if (udp.isOpen()) {
                // Accepts a host name or a literal IP address; a name is resolved here, which can
                // block, and an unknown host throws and ends in NULL.
                final InetAddress addr = InetAddress.getByName(address);
                // The packet length is the UTF-8 byte count, not the character count: "é" is one
                // character but two bytes.
                final byte[] buffer = data.getBytes("UTF-8");
                final DatagramPacket packet = new DatagramPacket(buffer,
                        buffer.length, addr, port);
                final DatagramSocket socket = udp.getSocket();
                packet.setLength(buffer.length);
                // An I/O failure in send is caught as well and also ends in NULL.
                socket.send(packet);
                // TRUE only means send returned; UDP itself gives no delivery confirmation.
                return Evaluator.TRUE_VALUE;
            }
        } catch (Throwable ex) {
            // ignore.
        }
        return Evaluator.NULL_VALUE;
    }
}
