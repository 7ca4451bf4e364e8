/*
 * Implements the table_scroll builtin, which scrolls a Swing table so a given row becomes visible.
 * call validates GUI availability, arity, the argument types and that the component is a table. It
 * then queues a TableScrollTask on the Swing event dispatch thread instead of scrolling directly.
 * NULL is returned at once, before the scroll has happened.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

final class TableScroll
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_scroll: scrolls table (COMPONENT) to specified row number.");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("2: COMPONENT and NUMBER (row number, starting from 0)");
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
        // The row index is passed on unchecked; the task's getCellRect returns an empty rectangle
        // for an out-of-range row rather than throwing.
        var nv1 = ((NumberValue)arg1).getInt();
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        var table = (JTable)cv0.getComponent();
        table.getModel();
        try
        {
            // invokeLater runs the task later on the event dispatch thread, so the row's position
            // is looked up only then. Rows inserted or removed between this call and the task
            // change which row ends up visible.
            SwingUtilities.invokeLater(new TableScrollTask(this, table, nv1));
        }
        catch (Throwable t)
        {
        }

        // NULL is returned whether the task was queued or an exception was swallowed.
        return Evaluator.NULL_VALUE;
    }

}
