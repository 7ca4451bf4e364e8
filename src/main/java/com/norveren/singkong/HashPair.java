/*
 * Holds one key and one value of a hash entry; both start as plain Value objects until the setters
 * replace them.
 */
package com.norveren.singkong;

// --------------------------------------------------------------------------
// --- HASH PAIR ---
// --------------------------------------------------------------------------

final class HashPair
{
	private Value key;
	private Value value;

	public HashPair()
	{
		key = new Value();
		value = new Value();
	}

	public Value getKey()
	{
		return key;
	}

	public Value getValue()
	{
		return value;
	}

	public void setKey(Value key)
	{
		this.key = key;
	}

	public void setValue(Value value)
	{
		this.value = value;
	}
}
