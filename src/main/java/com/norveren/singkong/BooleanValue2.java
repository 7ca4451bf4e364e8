/*
 * Wraps a boolean, rendering it as true or false and hashing it to 1 or 0 under the type name.
 */
package com.norveren.singkong;

final class BooleanValue2 extends Value
{
    private boolean flag;

    /**
     * Setting text here gives getType() and the hash key type BOOLEAN for both constructors,
     * because the flag constructor chains to this one.
     */
    public BooleanValue2()
    {
        text  = "BOOLEAN";
    }

    public BooleanValue2(boolean flag)
    {
        this();
        this.flag = flag;
    }

    public final boolean getFlag()
    {
        return flag;
    }

    public final Boolean getBoxedFlag()
    {
        return new Boolean(flag);
    }

    @Override
    public final String getValueString()
    {
        if (flag)
            return "true";
        else
            return "false";
    }
    @Override
    public final HashKey getHashKey()
    {
        int val;

        if (flag)
            val=1;
        else
            val=0;

        return  new HashKey(getType(), val);
    }

    @Override
    public final String toQuotedString()
    {return getValueString();}
}
