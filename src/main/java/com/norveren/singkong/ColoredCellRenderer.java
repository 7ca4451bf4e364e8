package com.norveren.singkong;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * colored cell renderer for colored list or table contents
 */
final class ColoredCellRenderer extends DefaultTableCellRenderer {

    /**
     * Colors are keyed by the row number passed in, so inserting or removing rows does not move
     * them.
     */
    private Map foregroundColors = null;
    private Map backgroundColors = null;
    Map rowComponents = null;

    /**
     * The int parameter is not used.
     */
    ColoredCellRenderer(int dummy) {
        super();
        foregroundColors = new HashMap();
        backgroundColors = new HashMap();
        rowComponents = new HashMap();
    }

    /**
     * Passing null removes the row's color, and the row then falls back to the table's colors.
     */
    public final void setForeground(int row, Color c) {
        if (c == null) {
            foregroundColors.remove(row);
        } else {
            foregroundColors.put(row, c);
        }
    }

    public final void setBackground(int row, Color c) {
        if (c == null) {
            backgroundColors.remove(row);
        } else {
            backgroundColors.put(row, c);
        }
    }

    public final Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // super runs first so the default label setup is done; the lines below then override it.
        Component c = super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);

        // A component stored for a row replaces the label in every column of that row.
        Component com = (Component) rowComponents.get(row);
        if (com != null) {
            return com;
        }

        if (c instanceof JLabel) {
            JLabel label = (JLabel) c;
            label.setText(value == null ? "" : value.toString());

            Color fg = (Color) foregroundColors.get(row);
            if (fg != null) {
                label.setForeground(fg);
            } else {
                // Table colors are restored because one label renders every cell, so a previous
                // row's color would otherwise carry over. A selected row keeps the selection colors.
                label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            }

            Color bg = (Color) backgroundColors.get(row);
            if (bg != null) {
                // The label is opaque only when there is a custom background or the row is
                // selected. Otherwise it is transparent and the table shows through.
                label.setOpaque(true);
                label.setBackground(bg);
            } else {
                label.setOpaque(isSelected);
                label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            }
        }

        return c;
    }

}
