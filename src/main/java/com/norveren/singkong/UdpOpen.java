package com.norveren.singkong;

import java.util.List;

/**
 * Built-in udp_socket: makes a new UDP value.
 */
final class UdpOpen implements BuiltinFunction {
	
	// **************************************************************
	
	// returns description
	public StringValue2 getDescription() {
		return new StringValue2("udp_socket: creates a datagram socket (binds it to any available port).");
	}
	
	// returns arity
	public NumberValue getArity() {
		return new NumberValue(0);
	}	
	
	// returns args description
	public StringValue2 getSignature() {
		return new StringValue2("");
	}
	
	// returns optional args description
	public StringValue2 getDetails() {
		return new StringValue2("");
	}
	
	// returns return value type
	public StringValue2 getReturnType() {
		return new StringValue2("UDP or NULL (error)");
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
		if (args.size() != 0) {
			return Evaluator.newError(context, 
					String.format("wrong number of arguments, got=%s, want=0", args.size()));
		}
		// create datagram socket
		UdpValue udp;
		udp = new UdpValue();
		// initialized?
		if (udp.isOpen()) {
			return udp;
		}
		return Evaluator.NULL_VALUE;
	}
	
}
