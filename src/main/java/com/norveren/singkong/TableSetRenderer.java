/*
 * Implements the table_set_renderer builtin, which attaches another component as the renderer for
 * one row of one column in a Swing table. call validates the GUI, arity, the four argument types
 * and that the first component is a table. It then stores the second component in the
 * rowComponents of the column's ColoredCellRenderer, keyed by row. A repaint of that cell is then
 * requested through the model. Failures after validation are swallowed, and NULL is always
 * returned.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

final class TableSetRenderer
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_set_renderer: sets renderer COMPONENT at specified row and column of a table (COMPONENT)");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(4);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("4: COMPONENT (table), COMPONENT (renderer), NUMBER (row number, starting from 0), and NUMBER (column number, starting from 0)");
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
        if (params.size() != 4)
            return Evaluator.newError(evaluator, String.format(
                "wrong number of arguments, got=%s, want=4", params.size()));
        var arg0 = params.get(0);
        var arg1 = params.get(1);
        var arg2 = params.get(2);
        var arg3 = params.get(3);
        if (!(arg0 instanceof ComponentValue) ||
            !(arg1 instanceof ComponentValue) ||
            !(arg2 instanceof NumberValue) ||
            !(arg3 instanceof NumberValue))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: got=%s, %s, %s, and %s, want=COMPONENT, COMPONENT, NUMBER, and NUMBER",
                arg0.getType(), arg1.getType(), arg2.getType(), arg3.getType()));
        var cv0 = (ComponentValue)arg0;
        var cv1 = (ComponentValue)arg1;
        var nv2 = ((NumberValue)arg2).getInt();
        var nv3 = ((NumberValue)arg3).getInt();
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        var table = (JTable)cv0.getComponent();
        try
        {
            // Only a non-negative row and column do anything; any negative index silently returns
            // NULL without an error.
            if ((nv3 >= 0) && (nv2 >= 0))
            {
                // The model cast is needed only to call fireTableCellUpdated below; a model of
                // another type throws ClassCastException, which the catch turns into a no-op.
                var model = (DefaultTableModel)table.getModel();
                var column = table.getColumnModel().getColumn(nv3);
                // The renderer belongs to the column, so the stored component applies to the given
                // row within that column only.
                var renderer = (ColoredCellRenderer)column.getCellRenderer();
                // The component wrapped by the second argument is stored directly; only the null
                // case is treated specially below.
                var c = cv1.getComponent();

                // a null component removes the renderer of that row
                if (c == null)
                    renderer.rowComponents.remove(Integer.valueOf(nv2));
                else
                    renderer.rowComponents.put(nv2, c);
                // repaint the updated cell
                model.fireTableCellUpdated(nv2, nv3);
            }
        }
        catch (Throwable t) {}
        
        // An out-of-range column or a column without a ColoredCellRenderer throws, and the
        // exception is swallowed, so NULL comes back whether or not anything changed.
        return Evaluator.NULL_VALUE;
    }

}
