/*
 * Renders a list of interpreter values as text on one printed page for a Java print job. The
 * constructor stores the font, the lines and the start position. print then draws each value's
 * plain string one row below the previous one.
 */
package com.norveren.singkong;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Iterator;
import java.util.List;

final class ArrayPrintable
        implements Printable {

    private String fontName;
    private int fontSize;
    private List lines;
    private int left, top;

    ArrayPrintable(
            PrinterFunction printerFunction,
            String fontName, int fontSize, List lines, int left, int top) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.lines = lines;
        this.left = left;
        this.top = top;
    }

    @Override
    public int print(
            Graphics g, PageFormat pf, int pageIndex) {
        // Only page 0 exists, so the print system stops after one page. Lines that run past the
        // bottom of the page are not carried over to another page.
        if (pageIndex != 0) {
            return(NO_SUCH_PAGE);
        }
        Graphics2D g2d = (Graphics2D)g;
        g2d.setFont(new Font(fontName, Font.PLAIN, fontSize));
        g2d.setPaint(Color.BLACK);
        Value v;
        String s;
        int i = 0;
        for (Iterator iter = lines.iterator(); iter.hasNext(); ) {
            v = (Value)iter.next();
            s = v.toPlainString();
            // Rows step by the font size: with top 72 and size 12, the third line (i = 2) has its
            // baseline at y 96.
            g2d.drawString(s, left, top + (i * fontSize));
            i++;
        }
        return(PAGE_EXISTS);
    }

}
