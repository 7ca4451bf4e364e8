/*
 * Implements inet_address_local, which returns the local host's address as a string.
 */
package com.norveren.singkong;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.List;

final class InetAddressLocal implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("inet_address_local: returns IP address of local host.");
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
        return new StringValue2("STRING");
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
            // Starts as an empty string, so any failure in the lookup yields an empty STRING
            // rather than NULL or an error.
            String host = "";
            try {
                InetAddress i = Inet4Address.getLocalHost();
                host = i.getHostAddress();
                host = Utils.trimOrEmpty(host, true);
            } catch (Throwable ignore) {
            }
            return new StringValue2(host);
        }
        return Evaluator.newError(evaluator,
                String.format("wrong number of arguments, got=%s, want=0", args.size()));
    }

}
