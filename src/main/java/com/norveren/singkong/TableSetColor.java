/*
 * Implements the table_set_color builtin, which sets the foreground and background of one cell, or
 * of a whole column, in a Swing table. call validates the GUI, arity, the five argument types and
 * that the component is a table. It then parses the two color strings. The colors are stored per
 * row in the ColoredCellRenderer attached to the target column, and listeners are told which cells
 * changed so the table repaints them. Any failure after validation is swallowed, and NULL is
 * always returned.
 */
package com.norveren.singkong;

import java.awt.Color;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

final class TableSetColor
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_set_color: sets color at specified row and column of a table (COMPONENT)");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(5);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("5: COMPONENT (table), STRING (foreground, empty string=not set), STRING (background, empty string=not set), NUMBER (row number, starting from 0, -1=all rows), and NUMBER (column number, starting from 0)");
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
        if (params.size() != 5)
            return Evaluator.newError(evaluator, String.format(
                "wrong number of arguments, got=%s, want=5", params.size()));
        var arg0 = params.get(0);
        var arg1 = params.get(1);
        var arg2 = params.get(2);
        var arg3 = params.get(3);
        var arg4 = params.get(4);
        if (!(arg0 instanceof ComponentValue) ||
            !(arg1 instanceof StringValue2) ||
            !(arg2 instanceof StringValue2) ||
            !(arg3 instanceof NumberValue) ||
            !(arg4 instanceof NumberValue))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: got=%s, %s, %s, %s, and %s, want=COMPONENT, STRING, STRING, NUMBER, and NUMBER",
                arg0.getType(), arg1.getType(), arg2.getType(), arg3.getType(), arg4.getType()));
        var cv0 = (ComponentValue)arg0;
        var fc = ((StringValue2)arg1).getText();
        var bc = ((StringValue2)arg2).getText();
        // After this step an empty foreground or background string means not set, and that Color
        // stays null below.
        var foreground = Utils.trimOrEmpty(fc, true);
        var background = Utils.trimOrEmpty(bc, true);
        var nv3 = ((NumberValue)arg3).getInt();
        var nv4 = ((NumberValue)arg4).getInt();
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        // A color left null here is still handed to the renderer for the row, so an empty string
        // passes null rather than skipping the setter.
        Color foregroundColor = null;
        if (foreground.length() > 0)
            foregroundColor = Utils.parseColor(foreground);            
        Color backgroundColor = null;
        if (background.length() > 0)
            backgroundColor = Utils.parseColor(background);
        var table = (JTable)cv0.getComponent();
        try
        {
            // There are three cases. A non-negative row and column set one cell. Row -1 with a
            // non-negative column sets every row of that column; for example, (t, "red", "", -1,
            // 2) colors all rows of column 2. Any other combination, such as a negative column or
            // a row below -1, changes nothing and still returns NULL.
            if ((nv4 >= 0) && (nv3 >= 0))
            {
                var model = (DefaultTableModel)table.getModel();
                var column = table.getColumnModel().getColumn(nv4);
                // Colors are held by the column's renderer, keyed by row. A column whose renderer
                // is not a ColoredCellRenderer, or an out-of-range column, throws here, and the
                // change is dropped by the catch.
                var renderer = (ColoredCellRenderer)column.getCellRenderer();

                // The same row number is used for the renderer key and for fireTableCellUpdated,
                // so both refer to the same row index.
                renderer.setForeground(nv3, foregroundColor);
                renderer.setBackground(nv3, backgroundColor);
                // repaint the updated cell
                model.fireTableCellUpdated(nv3, nv4);
            }
            else if ((nv3 == -1) && (nv4 >= 0))
            {
                var model = (DefaultTableModel)table.getModel();
                var column = table.getColumnModel().getColumn(nv4);
                var renderer = (ColoredCellRenderer)column.getCellRenderer();
                
                // The loop covers only the rows present at this moment; rows added later get no
                // color from this call.
                for (var rc = 0; rc < model.getRowCount(); rc++)
                {
                    renderer.setForeground(rc, foregroundColor);
                    renderer.setBackground(rc, backgroundColor);
                    // repaint the updated cell
                    model.fireTableCellUpdated(rc, nv4);
                }
            }
        }
        catch (Throwable t) {}
        
        return Evaluator.NULL_VALUE;
    }

}
