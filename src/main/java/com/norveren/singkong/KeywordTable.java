/*
 * Maps words to token type strings case-insensitively by upper-casing every key on both register
 * and lookup.
 */
package com.norveren.singkong;

import java.util.LinkedHashMap;
import java.util.Set;

final class KeywordTable
{
    private LinkedHashMap
        entries;

    public KeywordTable()
    {
        entries = new LinkedHashMap();
    }

    public final void register(String str, String token)
    {
        String key = str.toUpperCase();
        entries.put(key, token);
    }

    /**
     * Returns null for unregistered words; registering a word again replaces its token.
     */
    public final String lookup(String str)
    {
        String key = str.toUpperCase();
        return (String) entries.get(key);
    }

    /**
     * Keys come back upper-cased, in first-registration order.
     */
    public final Set keys()
    {
        return entries.keySet();
    }
}
