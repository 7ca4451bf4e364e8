package com.norveren.singkong;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

/**
 * A built-in function for sending an ARRAY of bytes as a UDP datagram packet.
 *
 */
final class UdpSendByteArrayBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("udp_send_byte_array: sends a datagram packet "
                + "(in ARRAY of NUMBER (byte)). "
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
        return new StringValue2("4: UDP, ARRAY (data, ARRAY of NUMBER (byte)), "
                + "STRING (address), and NUMBER (port, integer)");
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
        if (!((val1 instanceof UdpValue)
                && (val2 instanceof ArrayValue2)
                && (val3 instanceof StringValue2)
                && val4 instanceof NumberValue)) {
            // Errors occur.
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + ", " + val2.getType() + ", "
                    + val3.getType() + ", and " + val4.getType()
                    + ", want=UDP, ARRAY, STRING, and NUMBER");
        }
        UdpValue udp = (UdpValue) val1;
        ArrayValue2 dataArray = (ArrayValue2) val2;
        StringValue2 addressStr = (StringValue2) val3;
        String address = addressStr.toPlainString();
        NumberValue portNum = (NumberValue) val4;
        int port = portNum.getInt();
        try {
            // A closed socket skips all of this and returns NULL.
            if (udp.isOpen()) {
                // The buffer is always 2048 bytes; setLength below limits what is actually sent.
                final byte[] buffer = new byte[2048];
                final List byteArray = dataArray.getElements();
                // More than 2048 elements, e.g. 2049, cannot fit the buffer, so the call is
                // aborted and caught as NULL.
                if (byteArray.size() > 2048) {
                    throw new Exception();
                }
                for (int i = 0; i < byteArray.size(); i++) {
                    Object object = byteArray.get(i);
                    // A non-NUMBER element aborts with NULL before any address lookup or send.
                    if (!(object instanceof NumberValue)) {
                        throw new Exception();
                    }
                    // byteValue keeps the low 8 bits, so 255 and -1 both send 0xFF and 256 sends
                    // 0.
                    byte byteValue
                            = ((NumberValue) object).getValue().byteValue();
                    buffer[i] = byteValue;
                }
                // A host name is resolved here and may block; an unknown host throws and ends in
                // NULL.
                final InetAddress addr = InetAddress.getByName(address);
                final DatagramPacket packet = new DatagramPacket(buffer,
                        buffer.length, addr, port);
                // Only the element count is sent: 3 elements give a 3-byte datagram, not 2048
                // bytes, and an empty ARRAY sends an empty datagram.
                packet.setLength(byteArray.size());
                final DatagramSocket socket = udp.getSocket();
                socket.send(packet);
                // TRUE means only that send returned; UDP gives no delivery confirmation.
                return Evaluator.TRUE_VALUE;
            }
        } catch (Throwable ex) {
            // ignore.
        }
        return Evaluator.NULL_VALUE;
    }
}
