/*
 * Base runtime value: every rendering builds on getValueString, and the default hash key comes
 * from the type name held in text.
 */
package com.norveren.singkong;

class Value implements Hashable
{
    protected String text = "";
    public Value() {}

    // METHODS
    public String getType()
    {return  text;}

    public String getValueString()
    {return "";}

    public  String toPlainString()
    {return getValueString();}

    /**
     * Wraps the value in double quotes without escaping any quotes inside it.
     */
    public String toQuotedString()
    {return 	new StringBuilder()
            .append('\"')
            .append(getValueString())
            .append('\"')
            .toString();}


    public HashKey getHashKey()
    {
        // Values with the same text share one key unless a subclass overrides this method.
        HashKey hsh=new HashKey(text, text.hashCode());
        return hsh;
    }
}
