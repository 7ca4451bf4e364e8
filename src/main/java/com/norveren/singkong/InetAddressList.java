/*
 * Implements inet_address, which lists the addresses of every network interface on the machine as
 * strings. It walks each interface and then each of its addresses, trimming the text with
 * Utils.trimOrEmpty.
 */
package com.norveren.singkong;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

final class InetAddressList implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("inet_address: returns all IP addresses of the current machine.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(0);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("ARRAY");
    }

    @Override
    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public final Value call(final Evaluator evaluator, final List args) {
        if (args.size() == 0) {
            final List<Value> elems = new ArrayList<>();

            // Any failure ends the walk silently. Addresses collected before the failure are kept,
            // so the array may be partial, or empty if the interface list cannot be read at all.
            try {
                Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
                for (NetworkInterface netIf : Collections.list(nets)) {
                    Enumeration<InetAddress> inetAddresses = netIf.getInetAddresses();
                    for (InetAddress inetAddress : Collections.list(inetAddresses)) {
                        if (inetAddress != null) {
                            String host = inetAddress.getHostAddress();
                            host = Utils.trimOrEmpty(host, true);
                            // Addresses are added in enumeration order with no deduplication.
                            elems.add(new StringValue2(host));
                        }
                    }
                }
            } catch (Throwable ignore) {
            }

            final ArrayValue2 result = new ArrayValue2();
            result.setElements(elems);
            return result;
        }
        return Evaluator.newError(evaluator,
                String.format("wrong number of arguments, got=%s, want=0", args.size()));
    }

}
