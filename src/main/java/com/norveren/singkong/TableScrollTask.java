/*
 * A Runnable that TableScroll queues on the event dispatch thread; it scrolls the table so the
 * first cell of the given row is brought into view.
 */
package com.norveren.singkong;

import java.awt.Rectangle;

import javax.swing.JTable;

final class TableScrollTask
implements Runnable
{
    //////////////////////////////////////////////////////////// CONSTRUCTOR;
    
    TableScrollTask(TableScroll outer, JTable table, int row)
    {
        this.table = table;
        this.row = row;
    }

    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final void run()
    {
        // includeSpacing true makes the rectangle include the intercell gap.
        Rectangle rect = table.getCellRect(row, 0, true);
        table.scrollRectToVisible(rect);
    }

    ///////////////////////////////////////////////////////////// ATTRIBUTES;

    private JTable table;
    private int row;
}
