/*
 * Types that supply the HashKey used to index hash entries.
 */
package com.norveren.singkong;

interface Hashable
{
	public HashKey getHashKey();
}
