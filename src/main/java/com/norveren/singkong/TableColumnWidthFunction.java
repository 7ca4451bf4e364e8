/*
 * Implements table_column, which sets the preferred width of one column of a table component and
 * returns NULL. call checks for a GUI, exactly three arguments, a COMPONENT and two NUMBERs, and a
 * table subtype, returning an ERROR on the first failed check. The width set here is what
 * table_column_info later reports.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;

/**
 * Builtin table_column: sets the preferred width of one column of a table component.
 */
final class TableColumnWidthFunction
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_column: sets column width of a table (COMPONENT)");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(3);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("3: COMPONENT (table), NUMBER (column number, starting from 0), and NUMBER (width)");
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
        if (params.size() != 3)
            return Evaluator.newError(evaluator, String.format(
                "wrong number of arguments, got=%s, want=3", params.size()));
        var arg0 = params.get(0);
        var arg1 = params.get(1);
        var arg2 = params.get(2);
        // The three type checks are joined, so one message lists all three actual types even when
        // only one is wrong.
        if (!(arg0 instanceof ComponentValue) ||
            !(arg1 instanceof NumberValue) ||
            !(arg2 instanceof NumberValue))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: got=%s, %s, and %s, want=COMPONENT, NUMBER, and NUMBER",
                arg0.getType(), arg1.getType(), arg2.getType()));
        var cv0 = (ComponentValue)arg0;
        var nv1 = ((NumberValue)arg1).getInt();
        // TableColumn.setPreferredWidth clamps the width to the column's minimum and maximum. A
        // width of 0 or below therefore becomes the minimum, 15 by default, and table_column_info
        // reads back that clamped value.
        var nv2 = ((NumberValue)arg2).getInt();
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        var table = (JTable)cv0.getComponent();
        try
        {
            // An index outside the table's columns throws here and is ignored. The table
            // lays its columns out again from the new preferred width.
            table.getColumnModel().getColumn(nv1).setPreferredWidth(nv2);
        }
        catch (Throwable t) {}

        // NULL comes back whether or not the width was applied, so a script cannot tell a bad
        // index from success.
        return Evaluator.NULL_VALUE;
    }

}
