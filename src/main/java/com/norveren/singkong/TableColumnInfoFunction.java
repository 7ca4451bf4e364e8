/*
 * Implements table_column_info, which returns a four-element ARRAY: a table column's name, its
 * preferred width, and its recorded horizontal and vertical alignments. Arguments are checked in
 * order (GUI, count, types, table subtype), and each failure gives an ERROR. The alignments come
 * from the ComponentValue's column alignment map, which table_left and its siblings fill under the
 * column name plus an axis suffix. The name read here must therefore match the one used when they
 * were stored.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Builtin table_column_info: describes one column of a table component by its zero-based index.
 */
final class TableColumnInfoFunction
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_column_info: returns information of a column of a table (COMPONENT): [name, width, horizontal alignment, vertical alignment]");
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
        return new StringValue2("ARRAY or NULL");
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
        // The same index picks both the column name and the TableColumn below.
        var nv1 = ((NumberValue)arg1).getInt();
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        var table = (JTable)cv0.getComponent();
        try
        {
            // An index outside the table's columns throws here and gives NULL.
            var name = Utils.nullToEmpty(table.getColumnName(nv1));
            var column = table.getColumnModel().getColumn(nv1);
            // The width is the preferred one, so it reads back what table_column set. The
            // alignments are the SwingConstants values recorded by table_left and its siblings,
            // 0 until one of them runs.
            var alignments = cv0.getColumnAlignments();
            // Lookup is by name, not by index, so two columns with the same header share one pair
            // of entries.
            var horizontal = alignments.get(name + "_horizontal");
            var vertical = alignments.get(name + "_vertical");
            List<Value> list = new ArrayList<Value>();
            list.add(new StringValue2(name));
            list.add(new NumberValue(column.getPreferredWidth()));
            // A key never stored gives null, which fails the instanceof test and becomes 0.
            // Example: after table_right on column "Name" and table_column(t, 0, 120), the result
            // is ["Name", 120, 4, 0], since SwingConstants.RIGHT is 4.
            list.add(new NumberValue((horizontal instanceof Integer) ? ((Integer)horizontal).intValue() : 0));
            list.add(new NumberValue((vertical instanceof Integer) ? ((Integer)vertical).intValue() : 0));
            var result = new ArrayValue2();
            result.setElements(list);
            return result;
        }
        catch (Throwable t)
        {
            // Any failure inside the try, not only a bad index, gives NULL rather than an ERROR.
            return Evaluator.NULL_VALUE;
        }
    }

}
