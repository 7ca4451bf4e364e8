package com.norveren.singkong;

import java.util.List;

/**
 * Built-in udp_close: closes the socket of a UDP value.
 */
final class UdpClose implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("udp_close: closes the specified datagram socket.");
	}
	
	// returns arity
	public NumberValue getArity() {
		return new NumberValue(1);
	}	
	
	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("1: UDP");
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
		if (args.size() != 1) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=1", args.size()));
		}
		// check type of args
		Value arg0 = (Value)args.get(0);
		if (!(arg0 instanceof UdpValue)) {
			return Evaluator.newError(context, 
					String.format("type mismatch: got=%s, want=UDP", arg0.getType()));
		}
		// ok
		UdpValue udp = (UdpValue)arg0; // typecast
		// Only the UDP type is checked here, and the result is always NULL whatever closeSocket
		// does.
		udp.closeSocket();
		return Evaluator.NULL_VALUE;
	}
	
}
