/*
 * Implements the table_column_count builtin. call checks that a GUI is present, that exactly one
 * argument was given and that it is a COMPONENT whose subtype is table, then returns the JTable's
 * column count as a NUMBER. Each failed check returns an ERROR value instead of throwing, and the
 * other methods return fixed help text.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;

/**
 * Builtin table_column_count: returns how many columns a table component has.
 */
final class TableColumnCountFunction
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_column_count: returns column count of a table (COMPONENT)");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(1);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("1: COMPONENT (table)");
    }

    @Override
    public final StringValue2 getDetails()
    {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType()
    {
        return new StringValue2("NUMBER");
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
        // The GUI check comes first, so without a GUI even a wrong argument count reports that the
        // GUI is not available.
        if (!Singkong.guiAvailable)
            return Evaluator.newError(evaluator, "GUI is not available");
        if (params.size() != 1)
            return Evaluator.newError(evaluator, String.format(
                "wrong number of arguments, got=%s, want=1", params.size()));
        var arg0 = params.get(0);
        if (!(arg0 instanceof ComponentValue))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: got=%s, want=COMPONENT",
                arg0.getType()));
        var cv0 = (ComponentValue)arg0;
        // The subtype test ignores case, so "TABLE" passes too; the JTable cast below depends on
        // this check.
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        var table = (JTable)cv0.getComponent();
        // The columns are fixed when the table is built from its header text.
        return new NumberValue(table.getColumnCount());
    }

}
