/*
 * Appends rows to a table COMPONENT. call checks GUI availability, two arguments, a COMPONENT and
 * an ARRAY, and a COMPONENT of kind table, and it returns an error value on the first failure. It
 * then decides whether the ARRAY is one row or a list of rows and passes those rows, with the
 * table's column count, to ConfigFunction.addTableRows. Failures in that step are swallowed and
 * NULL is returned.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Builtin table_add: appends one row, or several rows, to a table component.
 */
final class TableAddFunction
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_add: adds a row (ARRAY), or rows (ARRAY of ARRAY), to a table (COMPONENT)");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("2: COMPONENT (table) and ARRAY (a row, or ARRAY of ARRAY for several rows)");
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
            !(arg1 instanceof ArrayValue2))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: got=%s and %s, want=COMPONENT and ARRAY",
                arg0.getType(), arg1.getType()));
        var cv0 = (ComponentValue)arg0;
        var elements = ((ArrayValue2)arg1).getElements();
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        var table = (JTable)cv0.getComponent();
        try
        {
            // Rows go through the DefaultTableModel, so a table built on another model type fails
            // this cast and adds nothing.
            var model = (DefaultTableModel)table.getModel();
            // The count comes from the table's column model, and addTableRows receives it along
            // with the rows.
            var totalColumn = table.getColumnCount();
            // An ARRAY whose first element is an ARRAY adds one row per ARRAY element, and its
            // non-ARRAY elements add no row, as with config "contents". Any other ARRAY is a
            // single row.
            var rows = (!elements.isEmpty() && (elements.get(0) instanceof ArrayValue2))
                ? elements : List.of(arg1);
            // For example, [[1, 2], [3, 4]] passes two rows here, while [1, 2] arrives wrapped by
            // List.of as one row; an empty ARRAY also takes that single-row branch.
            ConfigFunction.addTableRows(model, rows, totalColumn);
        }
        catch (Throwable t) {}

        return Evaluator.NULL_VALUE;
    }

}
