/*
 * Implements the table_remove builtin, which deletes one row from a Swing table and reports
 * success as a BOOLEAN. call checks GUI availability, arity, the argument types and that the
 * component is a table, returning an evaluator error at the first failure. It then removes the row
 * through the table's DefaultTableModel. Only failures during the removal itself are mapped to
 * false.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

final class TableRemoveRow
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_remove: removes a row (NUMBER) from a table (COMPONENT)");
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
        return new StringValue2("BOOLEAN");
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
        // removeRow is a DefaultTableModel method, so the table's model must be one. This cast
        // happens before the try below, so its failure is not turned into false.
        var model = (DefaultTableModel)table.getModel();
        try
        {
            // Rows after the removed one shift up by one index. For example, removing row 1 from
            // rows 0..3 puts the old row 2 at index 1, so removing several rows by ascending index
            // skips entries. A negative or too-large index throws and yields false.
            model.removeRow(nv1);
            return Evaluator.nativeBoolean(true);
        }
        catch (Throwable t)
        {
            return Evaluator.nativeBoolean(false);
        }
    }

}
