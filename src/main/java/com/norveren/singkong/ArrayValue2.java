/*
 * Holds an array as a list of Value elements and renders it as bracketed, comma-separated text,
 * either plain or quoted. Its hash key is derived from the elements' own hash keys.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class ArrayValue2 extends Value implements Indexable, Lengthable
{
    /**
     * Raw list: the loops below cast each element to Value, so anything passed to setElements must
     * hold only Value objects, or rendering and hashing throw ClassCastException.
     */
    private List
        elements = new ArrayList();
    public ArrayValue2() {}
    public final List<Value> getElements() {return elements;}
    public final void setElements(List value) {elements=value;}

    @Override
    public final String getType()
    {return  "ARRAY";}

    @Override
    public final String getValueString()
    {
        List
                l= new ArrayList();
        for (Value t : (List<Value>)elements)
            l.add(t.getValueString());
        StringBuilder   sb=new StringBuilder();
        sb.append("[");
        sb.append(Utils.join(", ", l));
        sb.append("]");

        return sb.toString();

    }

    @Override
    public final HashKey getHashKey()
    {
        List
                l= new ArrayList();
        // List.hashCode depends on order, so arrays with the same elements in a different order
        // usually get different keys.
        for (Value t : (List<Value>)elements)
            l.add((t.getHashKey().hashCode()));
        // The key type is the inherited text field, which this class never assigns, rather than
        // getType().
        HashKey     hsh=new HashKey(text, l.hashCode());

        return hsh;
    }

    @Override
    public final String toQuotedString()
    {
        List
                l= new ArrayList();
        // Unlike getValueString, each element is rendered with toQuotedString, so nested strings
        // keep their quotes.
        for (Value t : (List<Value>)elements)
            l.add((t.toQuotedString()));
        StringBuilder   sb=new StringBuilder();
        sb.append("[");
        sb.append(Utils.join(", ", l));
        sb.append("]");

        return sb.toString();

    }
}
