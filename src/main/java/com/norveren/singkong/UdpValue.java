/*
 * Wraps a DatagramSocket that is opened at construction, either on a free port chosen by the
 * system or on a given port. If opening fails, socket stays null, and the printed text and hash
 * key report "UDP (null)". isOpen reflects only whether a socket was created, and closeSocket does
 * not clear it.
 */
package com.norveren.singkong;

import java.net.DatagramSocket;

/**
 * Value untuk tipe UDP per.
 */
final class UdpValue extends Value {

    /**
     * Stays -1 for the no-argument constructor even though the system picks a real port, and is
     * reset to -1 when binding fails.
     */
    private int port = -1;

    private DatagramSocket socket = null;

    /**
     * Konstruktor per.
     */
    public UdpValue() {
        this.text = "UDP";

        this.socket = null;

        try {
            // A failure is swallowed, leaving socket null.
            this.socket = new DatagramSocket();
        } catch (Throwable e) {
            // pass...
        }
    }

    /**
     * Konstruktor per.
     */
    public UdpValue(int port) {
        this.text = "UDP";

        this.port = port;

        this.socket = null;

        try {
            this.socket = new DatagramSocket(this.port);
        } catch (Throwable e) {
            // For example, if the port is already in use, socket stays null and port returns to
            // -1.
            this.port = -1;
        }
    }

    /**
     * Mengembalikan nilai socket per.
     *
     * @return socket per.
     */
    public final DatagramSocket getSocket() {
        return this.socket;
    }

    /**
     * Menutup koneksi per.
     */
    public final void closeSocket() {
        if (this.socket != null) {
            this.socket.close();
        }
    }

    /**
     * Memeriksa koneksi per.
     *
     * @return boolean per.
     */
    public final boolean isOpen() {
        if (this.socket != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final String getValueString() {
        if (this.socket == null) {
            return "UDP (null)";
        } else {
            final StringBuilder out = new StringBuilder();
            out.append("UDP");
            out.append(" (port=");
            out.append(this.port);
            out.append(")");

            return out.toString();
        }
    }

    @Override
    public final String toPlainString() {
        return getValueString();
    }

    @Override
    public final HashKey getHashKey() {
        if (this.socket == null) {
            return new HashKey(this.text + this.getValueString(), this.getValueString().hashCode());
        } else {
            // Adding the socket's hashCode to the key name makes two sockets on the same port
            // likely to get distinct keys.
            return new HashKey(this.text + this.getValueString() + socket.hashCode(), this.getValueString().hashCode());
        }
    }

}
