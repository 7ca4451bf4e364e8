package com.norveren.singkong;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A built-in function for receiving a UDP datagram packet.
 *
 */
final class UdpReceiveBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("udp_receive: receives a datagram packet "
                + "(blocks until a datagram is received). Buffer size is "
                + "2048 bytes.");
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
        return new StringValue2("1: UDP");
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
        return new StringValue2("ARRAY [data (STRING), data (ARRAY), "
                + "IP Address (STRING), Hostname (STRING), port (NUMBER)] or "
                + "NULL (error)");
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
        Value val1 = (Value) args.get(0);
        if (!(val1 instanceof UdpValue)) {
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + ", want=UDP");
        }
        UdpValue udp = (UdpValue) val1;
        try {
            // A closed socket skips the blocking receive entirely and falls through to NULL.
            if (udp.isOpen()) {
                // Buffer size is fixed.
                final byte[] buffer = new byte[2048];
                final DatagramPacket packet = new DatagramPacket(buffer,
                        2048);
                final DatagramSocket socket = udp.getSocket();
                // Sets the full buffer length so receive can fill up to 2048 bytes; a longer
                // datagram is cut to its first 2048 bytes and the rest is lost.
                packet.setLength(2048);
                // This method blocks.
                socket.receive(packet);
                // Sender information of the received packet.
                final InetAddress sourceAddress = packet.getAddress();
                final String sourceIpAddress
                        = sourceAddress.getHostAddress();
                // getHostName may perform a reverse lookup, so this call can block in addition to
                // receive.
                final String sourceHostName = sourceAddress.getHostName();
                final int sourcePort = packet.getPort();
                // Only the first getLength() bytes belong to this datagram, so both the STRING and
                // the byte ARRAY stop there; malformed UTF-8 decodes to replacement characters
                // instead of failing.
                byte[] content = packet.getData();
                // Treat content as UTF-8 string.
                String str = new String(content, 0,
                        packet.getLength(), "UTF-8");
                ArrayValue2 arrayValue = new ArrayValue2();
                List elements = new ArrayList();
                for (int i = 0; i < packet.getLength(); i++) {
                    // Java bytes are signed, so each element is in -128..127; a received 0xFF
                    // becomes -1, not 255.
                    NumberValue newNumberValue
                            = new NumberValue((long) content[i]);
                    elements.add(newNumberValue);
                }
                arrayValue.setElements(elements);
                // Constructs a new array.
                ArrayValue2 array = new ArrayValue2();
                List list = new ArrayList();
                // Element order is fixed as text, raw bytes, IP address, host name, port; scripts
                // read the result by position.
                list.add(new StringValue2(str));
                list.add(arrayValue);
                list.add(new StringValue2(sourceIpAddress));
                list.add(new StringValue2(sourceHostName));
                list.add(new NumberValue(sourcePort));
                array.setElements(list);
                return array;
            }
        } catch (Throwable ex) {
            // ignore.
        }
        // Reached when the socket is closed or any step above throws, including an I/O error in
        // receive.
        return Evaluator.NULL_VALUE;
    }
}
