/*
 * Holds the ordered statements of a block node and renders them as braced source text. Each
 * statement prints through its own toString, followed by a semicolon and a line separator, between
 * braces on their own lines.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A block statement node
 */
final class StatementBlock extends Statement2 {
	
	/**
	 * Raw list of Statement2 items; toString casts every element, so anything else added through
	 * getItems makes it fail.
	 */
	private List items;
	
	/**
	 * Constructor
	 */
	public StatementBlock() {
		this.token = new Token();
		this.items = new ArrayList();
	}
	
	// ****************************************************************
	
	/**
	 * Returns statements
	 */
	public List getItems() {
		// Returns the live list, so callers add statements by changing it directly.
		return items;
	}
	/**
	 * Returns whether the block is empty
	 */
	public boolean isEmpty() {
		return items.isEmpty();
	}
	
	// ****************************************************************
	
	/**
	 * Implementation of toString method
	 */
	@Override
	public String toString() {
		StringBuilder ret = new StringBuilder();
		// For statements a and b the output is separator, "{", separator, "a;", separator, "b;",
		// separator, "}", separator.
		ret.append(String.format("%s{%s", Singkong.lineSeparator, Singkong.lineSeparator));
		for (Iterator ti = items.iterator(); ti.hasNext();) {
			Statement2 st = (Statement2)ti.next();
			ret.append(String.format("%s;%s", st.toString(), Singkong.lineSeparator));
		}
		ret.append(String.format("}%s", Singkong.lineSeparator));
		return ret.toString();
	}
	
}
