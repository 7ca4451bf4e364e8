package com.norveren.singkong;

interface Expressible
{
	/**
	 * Returns the HashKey under which a value is stored in a HASH's entry map.
	 */
	public HashKey getExpression();
}
