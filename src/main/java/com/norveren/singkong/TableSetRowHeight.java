/*
 * Implements the table_set_row_height builtin, which sets one pixel height shared by every row of
 * a Swing table. call checks GUI availability, arity, the argument types and that the component is
 * a table, in that order, returning an evaluator error at the first failure. Non-positive heights
 * are ignored, and NULL is always returned after validation.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;

final class TableSetRowHeight
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_set_row_height: sets row height of a table (COMPONENT)");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("2: COMPONENT (table), NUMBER (row height, > 0)");
    }

    @Override
    public final StringValue2 getDetails()
    {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType()
    {
        return new StringValue2("NULL");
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
        var nv1 = ((NumberValue)arg1).getInt();
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        var table = (JTable)cv0.getComponent();
        try
        {
            // JTable.setRowHeight throws IllegalArgumentException for values below 1, so zero or
            // negative heights are skipped here; for example, 0 leaves the current height
            // unchanged. A positive value applies uniformly to all rows and replaces any per-row
            // heights.
            if (nv1 > 0)
                table.setRowHeight(nv1);
        }
        catch (Throwable t) {}

        // NULL is returned whether the height was applied or skipped.
        return Evaluator.NULL_VALUE;
    }

}
