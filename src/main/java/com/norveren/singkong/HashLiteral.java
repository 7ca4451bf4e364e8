/*
 * Syntax-tree node for a hash literal: an ordered map from key expressions to value expressions,
 * filled through getPairs. It is turned back into "{key:value, ...}" text by toString and
 * getDescription, which differ only in which method renders each side.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// --------------------------------------------------------------------------
// --- HASH LITERAL ---
// --------------------------------------------------------------------------

final class HashLiteral extends Expression
{
	private Map pairs;

	public HashLiteral()
	{
		this.token = new Token();
		// LinkedHashMap keeps insertion order, so both renderings list the pairs in the order they
		// were put.
		this.pairs = new LinkedHashMap<Expression, Expression>();
	}

	/**
	 * Returns the live map, not a copy, so pairs added by a caller land in this node.
	 */
	public Map getPairs()
	{
		return this.pairs;
	}

	@Override
	public String toString()
	{
		List<String> pairs = new ArrayList<String>();

		Set<Expression> keys = this.pairs.keySet();

		for (Expression keyExpr : keys)
		{
			Expression valExpr = (Expression)this.pairs.get(keyExpr);

			pairs.add(String.format("%s:%s", keyExpr.toString(), valExpr.toString()));
		}
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		sb.append(Utils.join(", ", pairs));
		sb.append("}");
		
		return sb.toString();
	}

	@Override
	public String getDescription()
	{
		List<String> pairs = new ArrayList<String>();

		Set<Expression> keys = this.pairs.keySet();

		for (Expression keyExpr : keys)
		{
			Expression valExpr = (Expression)this.pairs.get(keyExpr);

			// Each side goes through getDescription, so a StringLiteral key a shows as "a" with
			// quotes here but as a bare a in toString.
			pairs.add(String.format("%s:%s", keyExpr.getDescription(), valExpr.getDescription()));
		}
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		sb.append(Utils.join(", ", pairs));
		sb.append("}");
		
		return sb.toString();
	}
}
