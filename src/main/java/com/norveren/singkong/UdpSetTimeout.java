/*
 * Sets the receive timeout of a script UDP value's DatagramSocket, in milliseconds, where 0 means
 * waiting without limit. call returns an error for a wrong count or wrong types. It then returns
 * NULL whether the timeout was applied or not: a socket that is not open, a negative timeout, or
 * an exception from setSoTimeout all leave the socket as it was, with no error.
 */
package com.norveren.singkong;

import java.net.DatagramSocket;
import java.util.List;

final class UdpSetTimeout implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("udp_set_timeout: enables/disables timeout, in milliseconds (0=infinite).");
	}
	
	// returns arity
	public NumberValue getArity() {
		return new NumberValue(2);
	}	
	
	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("2: UDP and NUMBER");
	}
	
	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("NULL");
	}
	
	// returns example
	public StringValue2 getExample() {
		return new StringValue2("");
	}
	
	// returns notes
	public StringValue2 getNotes() {
		return new StringValue2("");
	}
	
	// **************************************************************
	
	// invokes built-in function
	public Value call(Evaluator context, List args) {
		// check number of args
		if (args.size() != 2) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=2", args.size()));
		}
		// check type of args
		Value arg0 = (Value)args.get(0);
		Value arg1 = (Value)args.get(1);
		if (!((arg0 instanceof UdpValue) && (arg1 instanceof NumberValue))) {
			return Evaluator.newError(context, 
					String.format("type mismatch: got=%s and %s, want=UDP and NUMBER", 
						arg0.getType(), arg1.getType()));
		}
		// ok
		UdpValue udp = (UdpValue)arg0;
		int timeout = ((NumberValue)arg1).getInt();
		try {
			// When isOpen is false nothing is set and no error is reported.
			if (udp.isOpen()) {
				DatagramSocket sock = udp.getSocket();
				// Negative values are skipped because setSoTimeout rejects them; 0 turns the
				// timeout off, and 2500 makes a receive wait at most 2.5 seconds.
				if (timeout >= 0) {
					sock.setSoTimeout(timeout);
				}								
			}
		} catch (Throwable ign) {
		}
		// NULL is returned both on success and in every skipped case, so a script cannot tell
		// whether the timeout was set.
		return Evaluator.NULL_VALUE;
	}
	
}
