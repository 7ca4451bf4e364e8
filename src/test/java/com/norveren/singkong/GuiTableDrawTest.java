/*
 * Drives scripts that build Swing windows, then checks both the script results and the live
 * components, so it is tagged gui and needs a real display. find walks Singkong.frame's component
 * tree to reach the table, buttons and charts a script created, and chart painting is run on the
 * event thread. Modal dialogs such as the color and file choosers are answered by answer, which
 * must be set up before the script that opens them, since Scripts.run waits until the dialog
 * closes. Tests that add to the window call clear() in finally blocks.
 */
package com.norveren.singkong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tables, drawing and desktop services in a script's window (needs a display). */
@Tag("gui")
class GuiTableDrawTest {

    @Test
    void tableRowsColumnsAlignmentColorsAndRenderer() throws Exception {
        // Values beyond the column count are dropped ("cut"), a short row leaves an empty cell,
        // and an array of arrays adds several rows. After row 1's name becomes Bea and row 0 is
        // removed, the rows are [Bea, empty] and [Cy, 5]. config(t, "active", 0) selects row 0,
        // which the renderer checks below rely on.
        String out = Scripts.run("clear(); let t = component(\"table\", \"Name,Age\");"
                + "table_add(t, [\"Ann\", 30, \"cut\"]); table_add(t, [[\"Bob\"], [\"Cy\", 5]]);"
                + "table_set_value(t, \"Bea\", 1, 0); table_remove(t, 0); table_column(t, 0, 150);"
                + "table_right(t, 1); table_bottom(t, 1); table_left(t, 0); table_middle(t, 0);"
                + "table_set_color(t, \"red\", \"yellow\", 0, 1); table_set_row_height(t, 30);"
                + "table_set_renderer(t, component(\"button\", \"cell\"), 1, 0); add(t); table_scroll(t, 1); config(t, \"active\", 0);"
                + "[table_row_count(t), table_column_count(t), table_column_name(t, 1), table_get_value(t, 0, 0),"
                + " table_get_value(t, 0, 1), table_get_value(t, 1, 1), table_column_info(t, 0), table_column_info(t, 1)]");
        // table_get_value returns text, so 5 comes back as "5". Each table_column_info is the
        // name, the width, then the two alignment values set by table_left/table_middle for column
        // 0 and by table_right/table_bottom for column 1.
        assertEquals("[2, 2, \"Age\", \"Bea\", \"\", \"5\", [\"Name\", 150, 2, 0], [\"Age\", 75, 4, 3]]", out);
        try {
            JTable table = find(Singkong.frame, JTable.class);
            assertEquals(30, table.getRowHeight());
            // prepareRenderer yields the component that would paint that cell, with the table's
            // color settings applied.
            Component cell = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
            assertEquals(Color.RED, cell.getForeground());
            assertEquals(Color.YELLOW, cell.getBackground());
            // the selected row shows the selection colors where it has none of its own
            JComponent plain = (JComponent) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
            assertTrue(plain.isOpaque());
            assertEquals(table.getSelectionBackground(), plain.getBackground());
            // Cell (1, 0) holds the button renderer set by table_set_renderer.
            assertTrue(table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0) instanceof JButton);
        } finally {
            Scripts.run("clear()");
        }
    }

    @Test
    void chartEntryWithAnUnknownColorKeepsTheOthersInPlace() throws Exception {
        // Both charts get the same two equal entries, the first naming a color that does not
        // exist. The check is that the second entry still keeps its own place and its red color.
        Scripts.run("clear(); var p = component(\"panel\", \"\"); var b = component(\"barchart\", \"\");"
                + " var c = component(\"piechart\", \"\"); var d = [[1, \"a\", \"nosuch\"], [1, \"b\", \"red\"]];"
                + " config(b, \"contents\", d); config(c, \"contents\", d);"
                + " panel_add(p, b, 0, 0, 200, 200); panel_add(p, c, 0, 200, 200, 200); add(p)");
        try {
            BufferedImage bar = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            BufferedImage pie = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            // invokeAndWait runs the painting on the event thread and finishes it before the
            // pixels are read.
            SwingUtilities.invokeAndWait(() -> {
                Scripts.all(Singkong.frame, BarChartPanel.class).get(0).paint(bar.getGraphics());
                Scripts.all(Singkong.frame, PieChartPanel.class).get(0).paint(pie.getGraphics());
            });
            // the second bar and the second (left) slice are red
            assertEquals(0xff0000, bar.getRGB(150, 100) & 0xffffff);
            // Masking with 0xffffff drops the alpha byte that getRGB includes.
            assertEquals(0xff0000, pie.getRGB(60, 100) & 0xffffff);
        } finally {
            Scripts.run("clear()");
        }
    }

    @Test
    void drawingShapesTextPixelsAndImageFiles(@TempDir Path dir) throws Exception {
        String png = dir.resolve("d.png").toString();
        // The canvas is first filled white, so every probe compares against white or red. The
        // repeat loop scans row 92 from x 55 to 98 and counts non-white pixels, which only the
        // blue text reaches there, and returns the count as the loop's value.
        String out = Scripts.run("let d = component(\"draw\", \"100, 100\");"
                + "config(d, \"foreground\", \"white\"); fill_rect(d, 0, 0, 100, 100); config(d, \"foreground\", \"red\");"
                + "draw_rect(d, 0, 0, 20, 20); fill_rect(d, 30, 0, 20, 20); draw_oval(d, 60, 0, 20, 20);"
                + "fill_oval(d, 60, 25, 20, 20); draw_round_rect(d, 0, 30, 20, 20, 8, 8); fill_round_rect(d, 30, 30, 20, 20, 8, 8);"
                + "draw_arc(d, 0, 60, 20, 20, 0, 90); fill_arc(d, 30, 60, 20, 20, 0, 90);"
                + "draw_polygon(d, [60, 80, 60], [50, 50, 70]); fill_polygon(d, [80, 99, 80], [50, 50, 70]);"
                + "draw_polyline(d, [60, 99], [75, 75]); draw_width(d, 5); draw_line(d, 0, 90, 50, 90); draw_width(d, 1);"
                + "config(d, \"foreground\", \"blue\"); draw_string(d, \"WWW\", 55, 99);"
                + "var x = 55; var n = 0; repeat { if (x == 99) { return n };"
                + " if (draw_get_pixel(d, x, 92) != [255, 255, 255]) { var n = n + 1 }; var x = x + 1 };"
                + "let p = fn(x, y) { draw_get_pixel(d, x, y) == [255, 0, 0] };"
                + "let e = component(\"draw\", \"100, 100\");"
                + "[n > 0, p(0, 10), p(10, 10), p(40, 10), p(70, 35), p(60, 25), p(40, 40), p(30, 30), p(45, 65), p(35, 75),"
                + " p(85, 52), p(80, 75), p(25, 92), p(25, 87), draw_set_pixel(d, 99, 99, [1, 2, 3]), draw_get_pixel(d, 99, 99),"
                + " draw_write_png(d, \"" + png + "\"), draw_read(e, \"" + png + "\"), draw_get_pixel(e, 99, 99), p(40, 10)]");
        // Each p probes one shape. (0, 10) lies on draw_rect's outline and (10, 10) in its
        // unfilled inside, while (60, 25) is a corner of fill_oval's box outside the oval. (30,
        // 30) is a corner cut off by the rounding, and (45, 65) and (35, 75) fall inside and
        // outside the 90-degree filled arc. The 5-wide line at y 90 covers y 92 but not 87. The
        // last pixel survives the write to PNG and the read into e.
        assertEquals("[true, true, false, true, true, false, true, false, true, false, true, true, true, false,"
                + " true, [1, 2, 3], true, true, [1, 2, 3], true]", out);
        assertEquals(0xff0000, ImageIO.read(new File(png)).getRGB(40, 10) & 0xffffff);
    }

    @Test
    void desktopServices(@TempDir Path dir) throws Exception {
        File wav = dir.resolve("tone.wav").toFile();
        // One second of silence: 8000 signed 8-bit mono samples at 8000 per second, little-endian.
        byte[] pcm = new byte[8000];
        AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length),
                AudioFileFormat.Type.WAVE, wav);
        String icon = dir.resolve("icon.png").toString();
        File picked = dir.resolve("picked.txt").toFile();
        // Registered before the script runs, because color_chooser waits for the dialog; the
        // helper thread then picks red and presses OK.
        answer(JColorChooser.class, c -> {
            c.setColor(Color.RED);
            find(SwingUtilities.getWindowAncestor(c), AbstractButton.class, "OK").doClick();
        });
        // color_chooser returns the chosen color as a packed ARGB integer, so opaque red,
        // 0xFFFF0000, prints as -65536. clipboard_get gives back text, so 42 returns as "42".
        // play_sound with a missing file is expected to give null.
        String out = Scripts.run("clipboard_set(42); let c = clipboard_get(); let f = fonts();"
                + "draw_write_png(component(\"draw\", \"16, 16\"), \"" + icon + "\"); let i = component(\"image\", \"" + icon + "\");"
                + "let b = component(\"button\", \"iconic\"); add(b);"
                + "[c, in(f, \"Dialog.plain\"), color_chooser(\"Pick\"), button_image(b, i, i, i), frame_image(i),"
                + " beep(), play_sound(\"" + wav + "\", false), play_sound(\"none.wav\", true)]");
        try {
            assertEquals("[\"42\", true, -65536, null, null, null, null, null]", out);
            // button_image set the 16-pixel PNG as the button's icon, and frame_image gave the
            // frame an icon image.
            assertEquals(16, find(Singkong.frame, AbstractButton.class, "iconic").getIcon().getIconWidth());
            assertNotNull(Singkong.frame.getIconImage());
        } finally {
            Scripts.run("clear()");
        }
        // This answer approves a chosen file, so open() returns its full path; the cancelling
        // answer below makes save() return an empty string.
        answer(JFileChooser.class, c -> {
            c.setSelectedFile(picked);
            c.approveSelection();
        });
        assertEquals("\"" + picked + "\"", Scripts.run("open()"));
        answer(JFileChooser.class, JFileChooser::cancelSelection);
        assertEquals("\"\"", Scripts.run("save()"));
    }

    @Test
    void wrongComponentKindIsATypeMismatch() {
        // Each call passes a component of the wrong kind; the error names both kinds after the
        // [COMPONENT] tag, using the names given to component.
        String[][] cases = {
            {"table_add(b, [1])", "got=button, want=table"},
            {"table_row_count(d)", "got=draw, want=table"},
            {"table_column_count(b)", "got=button, want=table"},
            {"table_column_info(b, 0)", "got=button, want=table"},
            {"table_center(b, 0)", "got=button, want=table"},
            {"table_column(b, 0, 1)", "got=button, want=table"},
            {"table_set_color(b, \"\", \"\", 0, 0)", "got=button, want=table"},
            {"table_scroll(b, 0)", "got=button, want=table"},
            {"table_print(b, \"\", \"\")", "got=button, want=table"},
            {"draw_round_rect(t, 1, 1, 1, 1, 1, 1)", "got=table, want=draw"},
            {"draw_string(t, \"a\", 1, 1)", "got=table, want=draw"},
            {"draw_width(t, 1)", "got=table, want=draw"},
            {"draw_write_png(b, \"x.png\")", "got=button, want=draw"},
            {"draw_set_pixel(b, 0, 0, [1, 2, 3])", "got=button, want=draw"},
            {"x_edit_print(t, \"\", \"\")", "got=table, want=edit"},
        };
        for (String[] c : cases) {
            assertEquals("ERROR: [line: 1] type mismatch: [COMPONENT] " + c[1], Scripts.run(
                    "let t = component(\"table\", \"A\"); let b = component(\"button\", \"B\");"
                    + " let d = component(\"draw\", \"9, 9\"); " + c[0]), c[0]);
        }
    }

    @Test
    void badIndexesAndFilesGiveNullOrFalse(@TempDir Path dir) {
        // The table has one row and two columns, so row 1, column 2 and column 5 are out of range.
        // table_remove reports false instead of null, and the row count stays 1.
        assertEquals("[null, null, null, null, false, null, null, null, null, null, null, 1]", Scripts.run(
                "let t = component(\"table\", \"A,B\"); table_add(t, [\"1\", \"2\"]);"
                + "[table_get_value(t, 1, 0), table_get_value(t, 0, 2), table_column_name(t, 5),"
                + " table_set_value(t, \"v\", 3, 0), table_remove(t, 4), table_column_info(t, 2),"
                + " table_column(t, 9, 10), table_right(t, 9), table_set_color(t, \"red\", \"\", 0, 9), table_scroll(t, 7),"
                + " table_set_renderer(t, t, 0, 9), table_row_count(t)]"));
        // On the 9 by 9 canvas x 9 is past the edge and a color needs three parts. A missing file,
        // or a missing folder for the output, makes reading and writing give null.
        assertEquals("[null, null, null, null, null]", Scripts.run(
                "let d = component(\"draw\", \"9, 9\");"
                + "[draw_get_pixel(d, 9, 0), draw_set_pixel(d, -1, 0, [1, 2, 3]), draw_set_pixel(d, 0, 0, [1, 2]),"
                + " draw_read(d, \"" + dir.resolve("none.png") + "\"), draw_write_png(d, \"" + dir.resolve("no/x.png") + "\")]"));
    }

    @Test
    void wrongArgumentCountsAndTypes() {
        // Counts and types are checked using the table created first; printer needs at least four
        // arguments.
        String[][] cases = {
            {"table_add(t)", "wrong number of arguments, got=1, want=2"},
            {"table_column_count()", "wrong number of arguments, got=0, want=1"},
            {"table_column(t, 1)", "wrong number of arguments, got=2, want=3"},
            {"table_top(t)", "wrong number of arguments, got=1, want=2"},
            {"draw_round_rect(t, 1, 1, 1, 1, 1)", "wrong number of arguments, got=6, want=7"},
            {"draw_string(t, \"a\", 1)", "wrong number of arguments, got=3, want=4"},
            {"draw_set_pixel(t, 1, 1)", "wrong number of arguments, got=3, want=4"},
            {"clipboard_get(1)", "wrong number of arguments, got=1, want=0"},
            {"printer([], 1, 1)", "wrong number of arguments, got=3, want=4 (at least)"},
            {"play_sound(\"a\")", "wrong number of arguments, got=1, want=2"},
            {"table_add(t, 1)", "type mismatch: got=COMPONENT and NUMBER, want=COMPONENT and ARRAY"},
            {"table_column_info(t, \"0\")", "type mismatch: got=COMPONENT and STRING, want=COMPONENT and NUMBER"},
            {"draw_width(t, \"1\")", "type mismatch: got=COMPONENT and STRING, want=COMPONENT and NUMBER"},
            {"draw_write_png(t, 1)", "type mismatch: got=COMPONENT and NUMBER, want=COMPONENT and STRING"},
            {"play_sound(1, true)", "type mismatch: got=NUMBER and BOOLEAN, want=STRING and BOOLEAN"},
        };
        for (String[] c : cases) {
            assertEquals("ERROR: [line: 1] " + c[1],
                    Scripts.run("let t = component(\"table\", \"A\"); " + c[0]), c[0]);
        }
    }

    /** Answers the next modal dialog holding a T from another thread, as a user would; closes it after 30 s. */
    private static <T extends Component> void answer(Class<T> kind, Consumer<T> action) {
        // Polls every 100 ms until a showing JDialog contains a T. The action then runs on the
        // event thread through invokeLater, and the thread ends after that one answer.
        Thread t = new Thread(() -> {
            long end = System.currentTimeMillis() + 30_000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    T c = w instanceof JDialog && w.isShowing() ? find(w, kind) : null;
                    if (c != null) {
                        SwingUtilities.invokeLater(() -> action.accept(c));
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // If no matching dialog appeared within 30 s, every JDialog is disposed, so a script
            // waiting on one can return instead of hanging the test.
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog) {
                    SwingUtilities.invokeLater(w::dispose);
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive if it is still polling when the
        // tests finish.
        t.setDaemon(true);
        t.start();
    }

    private static <T extends Component> T find(Container root, Class<T> kind) {
        return find(root, kind, null);
    }

    /** The first component of that kind under root (with that text, for a button), or null. */
    private static <T extends Component> T find(Container root, Class<T> kind, String text) {
        // Searches depth-first in child order, checking each component before its own children.
        for (Component c : root.getComponents()) {
            // A text argument is only usable with button kinds, since the component is cast to
            // AbstractButton to read its text.
            if (kind.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return kind.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, kind, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
