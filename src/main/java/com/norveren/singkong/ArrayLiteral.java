/*
 * Syntax-tree expression for an array literal. It holds its item expressions in a list and renders
 * them between square brackets, separated by commas, using each item's toString or getDescription.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ArrayLiteral extends Expression {
	private List items = null;
	
	public ArrayLiteral() {
		super();
		
		// Starts with a fresh token and an empty list, so rendering works before setItems is
		// called.
		token = new Token();
		items = new ArrayList();
	}
	
	public final List getItems() { return items; }
	public final void setItems(final List items) { this.items = items; }
	
	public final String toString() {
		List ss = new ArrayList();
		// Every item must be an Expression; any other element fails the cast.
		for (Iterator i = items.iterator(); i.hasNext();) {
			Expression e = (Expression)i.next();
			ss.add(e.toString());
		}
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(Utils.join(", ", ss));
		sb.append("]");
		return sb.toString();
	}
	
	public final String getDescription() {
		List ss = new ArrayList();
		for (Iterator i = items.iterator(); i.hasNext();) {
			Expression e = (Expression)i.next();
			ss.add(e.getDescription());
		}
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(Utils.join(", ", ss));
		sb.append("]");
		return sb.toString();
	}
}
