/*
 * These tests build a fresh MainWindow on the EDT before each test and dispose it afterwards. They
 * work through its fields and through buttons found by their text. edt runs code on the EDT with
 * invokeAndWait and rethrows its exception on the test thread. answer queues an action with
 * invokeLater, polls for the showing JDialog and answers it on the EDT, so a dialog blocking the
 * EDT's caller never blocks the test. Settings saved on quit are checked in two child JVMs that
 * run this class's main in the temporary folder.
 */
package com.norveren.singkong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The IDE window, built in this JVM and driven through its own buttons. Modal dialogs are
 * answered from the test thread. Quitting ends the JVM, so it runs in a child JVM whose working
 * directory (where Singkong.properties is written and read) is a temporary folder.
 */
@Tag("gui")
@Timeout(120)
class IdeWindowTest {

    /**
     * A new temporary folder for each test; it holds the Derby log and is the child JVMs' working
     * directory.
     */
    @TempDir
    Path dir;

    private MainWindow w;

    @BeforeEach
    void open() throws Exception {
        // Set before the window exists, so that the embedded Derby started by the database test
        // writes its log into the temporary folder.
        System.setProperty("derby.stream.error.file", dir.resolve("derby.log").toString());
        w = edt(MainWindow::new);
    }

    @AfterEach
    void close() throws Exception {
        edt(() -> {
            // Only the database test connects; closing first releases the connection before the
            // frame goes.
            if (w.connection != null) Utils.closeConnection(w.connection);
            w.frame.dispose();
            return null;
        });
    }

    @Test
    void interactiveTabEvaluatesAndListsVariables() throws Exception {
        // The first text area of the interactive tab is its output.
        List<JTextArea> areas = Scripts.all(w.tabs.getComponentAt(0), JTextArea.class);
        JTextArea output = areas.get(0);
        edt(() -> {
            w.interactiveInput.setText("let a = 40 + 2");
            // A synthetic Enter key press evaluates the line just as the Eval button does; a let
            // prints only its echoed input line.
            w.interactiveInput.dispatchEvent(new KeyEvent(w.interactiveInput, KeyEvent.KEY_PRESSED,
                0, 0, KeyEvent.VK_ENTER, '\n'));
            return null;
        });
        edt(() -> {
            w.interactiveInput.setText("a");
            w.evalButton.doClick();
            w.interactiveInput.setText("let = 3");
            w.evalButton.doClick();
            return null;
        });
        String out = edt(output::getText);
        // The echo of each input comes first, a value line only for "a", and the broken let gives
        // a parser error; the input field is cleared after each run.
        assertTrue(out.startsWith("> let a = 40 + 2\n> a\n42\n> let = 3\nPARSER ERROR: [line: 1]"), out);
        assertEquals("", edt(w.interactiveInput::getText));
        InteractiveTable table = Scripts.all(w.frame, InteractiveTable.class).get(0);
        // The variable table shows each binding as name, type and value columns.
        assertEquals("A NUMBER 42", edt(() -> table.getValueAt(0, 0) + " " + table.getValueAt(0, 1)
            + " " + table.getValueAt(0, 2)));
    }

    @Test
    void editorSavesOpensRunsUndoesAndBlocksQuit() throws Exception {
        JTextArea input = (JTextArea) w.editor.getViewport().getView();
        // In the editor tab the second text area is the output.
        JTextArea output = Scripts.all(w.tabs.getComponentAt(1), JTextArea.class).get(1);
        File file = dir.resolve("prog.singkong").toFile();
        // The accented and euro characters check that Save and Open round-trip UTF-8.
        String code = "let x = 6 * 7;\n\"x is \" + x + \" é€\"";
        edt(() -> { w.tabs.setSelectedIndex(1); button("New").doClick(); input.setText(code); return null; });
        // Closing with the editor open shows a message dialog; passing null just disposes it.
        assertEquals("Editor is open", dialog(() -> w.frame.dispatchEvent(
            new WindowEvent(w.frame, WindowEvent.WINDOW_CLOSING)), null));
        // Save opens a modal file chooser; choose selects the file and approves it.
        answer(() -> button("Save").doClick(), choose(file));
        assertEquals(code, Files.readString(file.toPath(), StandardCharsets.UTF_8));
        click("New");
        assertEquals("", edt(input::getText));
        answer(() -> button("Open").doClick(), choose(file));
        assertEquals(code, edt(input::getText));
        click("Run");
        // Run prints the program's last value as a quoted string followed by a newline.
        assertEquals("\"x is 42 é€\"\n", edt(output::getText));
        // right-click menu: Undo takes back the typed text
        edt(() -> {
            input.replaceSelection("zzz");
            // A press with the popup-trigger flag and BUTTON3 opens the context menu; its
            // JPopupMenu is then the first element of the selected path.
            input.dispatchEvent(new MouseEvent(input, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true,
                MouseEvent.BUTTON3));
            JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            Scripts.all(popup, JMenuItem.class).stream().filter(i -> i.getText().equals("Undo")).findFirst()
                .get().doClick();
            // Hidden explicitly, because clicking the item through doClick may leave the popup
            // showing.
            popup.setVisible(false);
            return null;
        });
        assertEquals(code, edt(input::getText));
    }

    @Test
    void databaseTabConnectsRunsSqlAndFillsTheGrid() throws Exception {
        edt(() -> {
            w.tabs.setSelectedIndex(2);
            w.driverCombo.setSelectedItem("org.apache.derby.jdbc.EmbeddedDriver");
            // An unknown URL scheme makes DriverManager fail with "No suitable driver", which the
            // error dialog shows.
            w.urlField.setText("jdbc:nosuch:x");
            return null;
        });
        assertTrue(dialog(() -> w.connectButton.doClick(), null).contains("No suitable driver"));
        edt(() -> {
            // An in-memory Derby database; create=true makes it on connect.
            w.urlField.setText("jdbc:derby:memory:ide;create=true");
            w.connectButton.doClick();
            for (String sql : new String[]{"CREATE TABLE foo (id INT, name VARCHAR(9))",
                "INSERT INTO foo VALUES (1, 'one'), (2, NULL);", "SELECT * FROM foo ORDER BY id"}) {
                w.sqlArea.setText(sql);
                w.databaseRunButton.doClick();
            }
            return null;
        });
        assertEquals("Disconnect", w.connectButton.getText());
        // Derby stores unquoted identifiers in upper case, so table foo is listed as FOO.
        assertEquals("FOO", edt(() -> w.tablesTable.getTableName(0)));
        // The SELECT ran last, so its two rows fill the grid and the label.
        assertEquals("2 row(s)", w.resultLabel.getText());
        assertEquals("ID NAME 1 one 2 NULL", edt(() -> {
            ResultGrid g = w.resultGrid;
            return g.getColumnName(0) + " " + g.getColumnName(1) + " " + g.getValueAt(0, 0) + " "
                + g.getValueAt(0, 1) + " " + g.getValueAt(1, 0) + " " + g.getValueAt(1, 1);
        }));
        assertEquals("SELECT * FROM FOO", edt(() -> {
            w.sqlArea.setText("");
            Rectangle r = w.tablesTable.getCellRect(0, 0, true);
            // A double-click (count 2) on the table name writes a SELECT for that table into the
            // empty SQL area.
            w.tablesTable.dispatchEvent(new MouseEvent(w.tablesTable, MouseEvent.MOUSE_CLICKED, 0, 0,
                r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1));
            return w.sqlArea.getText();
        }));
        // A query on a missing table shows an error dialog whose text names the table as NOSUCH.
        assertTrue(dialog(() -> {
            w.sqlArea.setText("SELECT * FROM nosuch");
            w.databaseRunButton.doClick();
        }, null).contains("NOSUCH"));
        click("Disconnect");
        // Disconnecting empties the tables list and disables Run.
        assertEquals(0, edt(w.tablesTable::getRowCount));
        assertFalse(w.databaseRunButton.isEnabled());
    }

    @Test
    void helpTabFindsEachMatchAndWraps() throws Exception {
        // Lower-cased so the expected offsets ignore case, just as the upper-case query "REPEAT"
        // has to match the lower-case text.
        String text = edt(w.helpText::getText).toLowerCase();
        assertTrue(text.startsWith("singkong 11.5"), text);
        JTextField field = Scripts.all(w.tabs.getComponentAt(3), JTextField.class).get(0);
        edt(() -> { field.setText("REPEAT"); return null; });
        List<Integer> expected = new ArrayList<>();
        // Each occurrence is found by restarting one character after the last hit.
        for (int i = text.indexOf("repeat"); i >= 0; i = text.indexOf("repeat", i + 1)) expected.add(i);
        assertTrue(expected.size() > 1);
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            // Each Enter in the field moves the selection to the next match, so the selection
            // starts must equal the offsets in order.
            found.add(edt(() -> { field.postActionEvent(); return w.helpText.getSelectionStart(); }));
        }
        assertEquals(expected, found);
        // Past the last match Next asks to wrap, and "Yes" returns to the first.
        assertEquals("No more matches. Wrap search?", dialog(() -> button("Next").doClick(), "Yes"));
        assertEquals(expected.get(0), edt(w.helpText::getSelectionStart));
    }

    @Test
    void statusBarSetsStyleAndFontAndQuitSavesThem() throws Exception {
        JComboBox<?> style = Scripts.all(w.statusBar, JComboBox.class).get(0);
        JButton plus = w.statusBar.getIncreaseButton();
        JButton minus = w.statusBar.getDecreaseButton();
        JTextArea editorInput = (JTextArea) w.editor.getViewport().getView();
        edt(() -> {
            style.setSelectedItem("Classic");
            // Twenty clicks go past the upper limit, so the size stops at 24 and A+ is disabled;
            // twenty A- clicks stop at 8.
            for (int i = 0; i < 20; i++) plus.doClick();
            return null;
        });
        assertEquals(Color.black, w.interactiveInput.getBackground());
        assertEquals(Color.black, editorInput.getBackground());
        assertEquals(Color.white, w.helpText.getForeground());
        assertEquals(24, w.interactiveInput.getFont().getSize());
        assertFalse(plus.isEnabled());
        edt(() -> { for (int i = 0; i < 20; i++) minus.doClick(); return null; });
        assertEquals(8, editorInput.getFont().getSize());
        assertFalse(minus.isEnabled());
        // quit (confirmed) in a child JVM, then start again in the same working directory
        assertEquals("quit", child("quit"));
        String saved = Files.readString(dir.resolve("Singkong.properties"));
        assertTrue(saved.contains("style=Nostalgia") && saved.contains("font=14"), saved);
        // A second child started in the same folder loads the saved style, font size and colour.
        assertEquals("Nostalgia 14 java.awt.Color[r=0,g=0,b=255]", child("show"));
    }

    /** Main of the child JVM: "quit" picks Nostalgia, A+ twice and quits; "show" prints the settings. */
    public static void main(String[] args) throws Exception {
        MainWindow m = edt(MainWindow::new);
        if (args[0].equals("show")) {
            System.out.println(m.statusBar.getStyle() + " " + m.interactiveInput.getFont().getSize() + " "
                + m.interactiveInput.getBackground());
            // Exits explicitly, since the open window would keep the child JVM alive.
            System.exit(0);
        }
        edt(() -> {
            Scripts.all(m.statusBar, JComboBox.class).get(0).setSelectedItem("Nostalgia");
            m.statusBar.getIncreaseButton().doClick();
            m.statusBar.getIncreaseButton().doClick();
            return null;
        });
        // Printed before quitting, because the confirmed quit ends the JVM, so "quit" is the last
        // line the parent reads.
        System.out.println("quit");
        dialog(() -> m.frame.dispatchEvent(new WindowEvent(m.frame, WindowEvent.WINDOW_CLOSING)), "Yes");
        // The quit handler ends the JVM while this sleep runs, so main never returns normally.
        Thread.sleep(10000);
    }

    // --- helpers ---

    private String child(String arg) throws Exception {
        // Uses the same java binary and class path, with headless off, and runs in the temporary
        // folder so the properties file is written there.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Djava.awt.headless=false", "-cp", System.getProperty("java.class.path"),
            IdeWindowTest.class.getName(), arg).directory(dir.toFile()).redirectErrorStream(true).start();
        // All output (stderr merged) is read before waiting, so a full pipe cannot stall the
        // child.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS), out);
        assertEquals(0, p.exitValue(), out);
        String[] lines = out.trim().split("\n");
        // Only the last line counts, so anything logged before it is ignored.
        return lines[lines.length - 1];
    }

    private void click(String text) throws Exception {
        edt(() -> { button(text).doClick(); return null; });
    }

    private AbstractButton button(String text) {
        // The first button in the frame with that text; it throws if there is none.
        return Scripts.all(w.frame, AbstractButton.class).stream().filter(b -> text.equals(b.getText()))
            .findFirst().get();
    }

    private static Consumer<JDialog> choose(File file) {
        return d -> {
            JFileChooser c = Scripts.all(d, JFileChooser.class).get(0);
            c.setSelectedFile(file);
            // approveSelection closes the chooser as if the user had pressed its approve button.
            c.approveSelection();
        };
    }

    /** Runs action on the EDT, waits for its modal dialog, presses the button (null: closes it). */
    private static String dialog(Runnable action, String button) throws Exception {
        return answer(action, d -> {
            // With no button given, disposing closes a dialog that has only a close action.
            if (button == null) d.dispose();
            else Scripts.all(d, JButton.class).stream().filter(b -> button.equals(b.getText())).findFirst().get().doClick();
        });
    }

    /** Runs action on the EDT, waits for its modal dialog and answers it; returns the dialog's labels. */
    private static String answer(Runnable action, Consumer<JDialog> answer) throws Exception {
        // invokeLater, not invokeAndWait, because the action does not return until its modal
        // dialog is answered.
        SwingUtilities.invokeLater(action);
        JDialog dialog = null;
        // Polls every 50 ms for up to 10 s until some JDialog is showing.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window win : Window.getWindows()) if (win instanceof JDialog && win.isShowing()) dialog = (JDialog) win;
        }
        assertNotNull(dialog, "no dialog");
        JDialog d = dialog;
        String text = edt(() -> {
            StringBuilder b = new StringBuilder();
            // Labels are read before the dialog is answered, while it still exists; each is
            // trimmed and joined without separators.
            for (JLabel l : Scripts.all(d, JLabel.class)) if (l.getText() != null) b.append(l.getText().trim());
            answer.accept(d);
            return b.toString();
        });
        edt(() -> null); // the action has returned
        return text;
    }

    interface Call<T> {
        T call() throws Exception;
    }

    /**
     * Exceptions caught on the EDT, checked or unchecked, are rethrown on the calling thread, so a
     * failing call fails the test where it was made.
     */
    private static <T> T edt(Call<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) throw error.get();
        return result.get();
    }
}
