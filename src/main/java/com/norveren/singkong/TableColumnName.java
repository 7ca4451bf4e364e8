/*
 * Implements the table_column_name builtin, which returns the header text of one column of a Swing
 * table. call checks, in this order, that the GUI is available, that exactly two arguments
 * arrived, that they are a COMPONENT and a NUMBER, and that the component's secondary type is
 * table. Each failed check returns an evaluator error. Only after all of them pass is the wrapped
 * component cast to JTable and queried. When no GUI is present, even a call with the wrong number
 * of arguments reports the GUI error.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;

final class TableColumnName
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_column_name: returns column name of a table (COMPONENT)");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("2: COMPONENT (table) and NUMBER (column number, starting from 0)");
    }

    @Override
    public final StringValue2 getDetails()
    {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType()
    {
        return new StringValue2("STRING or NULL");
    }

    @Override
    public final StringValue2 getExample()
    {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getNotes()
    {
        return new StringValue2("");
    }

    @Override
    public final Value call(Evaluator evaluator, List<Value> params)
    {
        if (!Singkong.guiAvailable)
            return Evaluator.newError(evaluator, "GUI is not available");
        if (params.size() != 2)
            return Evaluator.newError(evaluator, String.format(
                "wrong number of arguments, got=%s, want=2", params.size()));
        var arg0 = params.get(0);
        var arg1 = params.get(1);
        if (!(arg0 instanceof ComponentValue) ||
            !(arg1 instanceof NumberValue))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: got=%s and %s, want=COMPONENT and NUMBER",
                arg0.getType(), arg1.getType()));
        var cv0 = (ComponentValue)arg0;
        // The index is not range-checked here; a negative or too-large column makes getColumnName
        // throw, and the catch below turns that into NULL.
        var nv1 = ((NumberValue)arg1).getInt();
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        // This cast is reached only after the type2 check above has matched table, ignoring case.
        var table = (JTable)cv0.getComponent();
        try
        {
            var value = table.getColumnName(nv1);
            // A null column name becomes an empty STRING, so a NULL result means only that the
            // lookup threw.
            return new StringValue2(Utils.nullToEmpty(value));
        }
        catch (Throwable t)
        {
            return Evaluator.NULL_VALUE;
        }
    }

}
