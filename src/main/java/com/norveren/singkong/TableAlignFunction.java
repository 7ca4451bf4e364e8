package com.norveren.singkong;

import java.util.List;

import javax.swing.JTable;

/**
 * Builtin table_left, table_right, table_center, table_top, table_bottom and table_middle: aligns
 * the cells of one column of a table component.
 */
final class TableAlignFunction
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// CONSTRUCTOR;

    TableAlignFunction(int axis, int alignment)
    {
        this.axis = axis;
        this.alignment = alignment;
    }

    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_left, table_right, table_center, table_top, table_bottom, table_middle: sets alignment of a column of a table (COMPONENT)");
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
            // A bad index, or a column without a ColoredCellRenderer, throws and the call does
            // nothing.
            var column = table.getColumnModel().getColumn(nv1);
            var renderer = (ColoredCellRenderer)column.getCellRenderer();
            var name = Utils.nullToEmpty(table.getColumnName(nv1));
            // The value is also kept under "<name>_horizontal" or "<name>_vertical", where
            // table_column_info reads it.
            if (axis == 0)
            {
                renderer.setHorizontalAlignment(alignment);
                cv0.getColumnAlignments().put(name + "_horizontal", Integer.valueOf(alignment));
            }
            else
            {
                renderer.setVerticalAlignment(alignment);
                cv0.getColumnAlignments().put(name + "_vertical", Integer.valueOf(alignment));
            }
            table.repaint();
        }
        catch (Throwable t) {}

        return Evaluator.NULL_VALUE;
    }

    ///////////////////////////////////////////////////////////// ATTRIBUTES;

    /**
     * 0 sets the horizontal alignment and 1 the vertical one. SwingConstants.CENTER is the same
     * value on both axes, so only this axis tells table_center from table_middle.
     */
    private final int axis;

    /**
     * A SwingConstants alignment value.
     */
    private final int alignment;
}
