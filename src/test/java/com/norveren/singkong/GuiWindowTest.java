/*
 * These tests drive the script-level window API by passing script text to Scripts.run and
 * comparing the returned result text with expected literals. Scripts that open a modal dialog
 * block until it is answered, so answer starts a daemon thread first. That thread uses showing to
 * poll for the dialog's button and clicks it on the EDT. eventsAndTimers instead runs a user
 * thread that clicks and types with a Robot while the script polls for the events. After each test
 * the script state goes back to its start-up values.
 */
package com.norveren.singkong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The script window, its components, events and timers (needs a display). */
@Tag("gui")
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class GuiWindowTest {

    @AfterEach
    void backToStartUpState() {
        // Runs after every test so that a title, size, closing prompt, on-top flag, components or
        // a shown frame left by one test do not change the expected output of the next.
        Scripts.run("reset(); hide()");
    }

    @Test
    void windowTitleSizeLocationClosingAndReset() {
        // Read here so that the expected screen() and the reset size are computed the same way;
        // for a 1920x1080 screen the 60% default is (int) 1152.0 by (int) 648.0, that is 1152 x
        // 648.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // frame() reports [width, height, title, resizable, on top, x, y], which is why the
        // settings reappear as 420, 260, "Job 1", false, true, 30, 40; delay(300) gives the shown
        // window time to appear before it is read.
        assertEquals("[[420, 260, \"Job 1\", false, true, 30, 40], [" + screen.width + ", " + screen.height + "]]",
                Scripts.run("title(\"Job 1\"); size(420, 260); resizable(false); frame_location(30, 40); frame_top(true);"
                        + " show(); delay(300); [frame(), screen()]"));
        // Once the window is hidden, frame() gives null, so its type is "NULL".
        assertEquals("\"NULL\"", Scripts.run("hide(); type(frame())"));
        // Closing asks first: Cancel keeps the window, OK closes it.
        answer("Cancel", "OK");
        // The answering thread must be started before the script, because frame_close blocks on
        // the confirmation; the first close gets Cancel, so the frame is still there ("ARRAY"),
        // and the second gets OK and closes it ("NULL").
        assertEquals("[\"ARRAY\", \"NULL\"]", Scripts.run("show(); closing(\"Really quit?\", \"Quit\"); frame_close();"
                + " var a = type(frame()); frame_close(); [a, type(frame())]"));
        // reset: no confirmation, no title, resizable, not on top, 60% of the screen
        assertEquals("[" + (int) (screen.width * 0.6) + ", " + (int) (screen.height * 0.6) + ", \"\", true, false, null]",
                Scripts.run("title(\"x\"); resizable(false); frame_top(true); closing(\"Quit?\", \"Quit\"); reset(); show();"
                        + " delay(300); var f = frame(); frame_close(); [f[0], f[1], f[2], f[3], f[4], frame()]"));
        // event_frame hears CLOSED with the size and place of the closed frame
        assertEquals("[\"CLOSED\", 300, 200, 30, 40]", Scripts.run("var c = [null]; size(300, 200); frame_location(30, 40);"
                + " event_frame(fn(e) { if (e[0] == \"CLOSED\") { set(c, 0, e) } }); show(); delay(300); frame_close(); delay(300); c[0]"));
    }

    @Test
    void componentsInRegionsPanelsGridsTabsStatusBarAndMenu() throws Exception {
        // component_info yields an array while the component is placed in the window and null
        // after it is removed, which is what each later type(...) call checks; setting r2 active
        // after r1 leaves only r2 active because the radio_group makes them exclusive.
        String out = Scripts.run("var b = component(\"button\", \"Press\"); var t = component(\"text\", \"hello\");"
                + " var r1 = component(\"radio\", \"One\"); var r2 = component(\"radio\", \"Two\"); radio_group([r1, r2]);"
                + " config(r1, \"active\", true); config(r2, \"active\", true); var p = component(\"panel\", \"\");"
                + " var l1 = component(\"label\", \"1\"); var l2 = component(\"label\", \"2\");"
                + " panel_add(p, l1, 10, 10, 50, 20); panel_add(p, l2, 10, 40, 50, 20); var g = component(\"grid\", \"\");"
                + " grid_add(g, r1, 0, 0, 1, 1, 1, 0, 1, 0); grid_add(g, r2, 0, 1, 1, 1, 1, 0, 1, 0);"
                + " var tb = component(\"tab\", \"\"); var two = component(\"label\", \"two\");"
                + " tab_add(tb, component(\"edit\", \"one\"), \"One\"); tab_add(tb, two, \"Two\"); config(tb, \"active\", 1);"
                + " add_n(b); add_w(g); add(p); add_e(tb); add_s(t); config(t, \"contents\", \"changed\");"
                + " statusbar([\"Ready\", \"one\"]); statusbar(7, \"last\");"
                + " menubar([[\"File\", [[\"Open\", fn(e) { title(e[0] + \" \" + e[1]) }]]]]); show(); delay(300);"
                + " var r = [component_type(b), len(components()), get(t, \"contents\"), get(r1, \"active\"),"
                + " get(r2, \"active\"), get(tb, \"active\"), type(component_info(two)), type(component_info(l1))];"
                + " tab_remove(tb, two); panel_remove(p, l1); grid_remove(g, r2); remove_n();"
                + " var r = r + [get(tb, \"active\"), type(component_info(two)), type(component_info(l1)), type(component_info(l2)),"
                + " type(component_info(r2)), type(component_info(b)), type(component_info(r1))];"
                + " tab_clear(tb); panel_clear(p); grid_clear(g);"
                + " var r = r + [get(tb, \"active\"), type(component_info(l2)), type(component_info(r1)), type(component_info(t))];"
                + " clear(); r + type(component_info(t))");
        // The three groups follow the script: values before removal, after the single removals
        // (the tab index drops from 1 to 0), and after the container clears (tab index -1). t,
        // added with add_s, survives the tab, panel and grid clears and only disappears with
        // clear().
        assertEquals("[\"button\", 21, \"changed\", false, true, 1, \"ARRAY\", \"ARRAY\","
                + " [0, \"NULL\", \"NULL\", \"ARRAY\", \"NULL\", \"NULL\", \"ARRAY\"], [-1, \"NULL\", \"NULL\", \"ARRAY\"], \"NULL\"]", out);
        // statusbar with an array fills labels 0 and 1, and statusbar(7, "last") writes index 7
        // alone, so label 2 stays empty.
        assertEquals("Ready|one||last", label(0) + "|" + label(1) + "|" + label(2) + "|" + label(7));
        // an edit is added inside a scroll pane, and removed with it
        assertEquals("[\"ARRAY\", \"ARRAY\", \"NULL\", \"NULL\"]", Scripts.run("var p = component(\"panel\", \"\");"
                + " var e = component(\"edit\", \"\"); panel_add(p, e, 50, 60, 120, 40); var g = component(\"grid\", \"\");"
                + " var e2 = component(\"edit\", \"\"); grid_add(g, e2, 0, 0, 1, 1, 1, 1, 1, 0); add_w(p); add_e(g); show(); delay(300);"
                + " var r = [type(component_info(e)), type(component_info(e2))]; panel_remove(p, e); grid_remove(g, e2);"
                + " var r = r + type(component_info(e)); var r = r + type(component_info(e2)); clear(); r"));
        // The click runs on the EDT through invokeAndWait, so the menu callback has already set
        // the title to e[0] + " " + e[1], "ACTION Open", when the assert reads it.
        SwingUtilities.invokeAndWait(() -> Singkong.frame.getJMenuBar().getMenu(0).getItem(0).doClick());
        assertEquals("ACTION Open", Singkong.frame.getTitle());

        // popups and dialogs; the modal ones are answered from another thread
        answer("OK", "OK:joe,secret", "Cancel");
        // The answers are used in order. The first "OK" closes panel_dialog, which returns "OK".
        // The login dialog gets "joe" and "secret" typed into its fields before OK, and the last
        // login is cancelled, giving []. Popup ids come out consecutive (i2 - i1 is 1), and
        // custom_dialog pushes one id into ids.
        assertEquals("[1, \"ARRAY\", \"ARRAY\", \"NULL\", \"NULL\", 1, \"ARRAY\", \"NULL\", \"OK\", [\"joe\", \"secret\"], []]",
                Scripts.run("var b = component(\"button\", \"Anchor\"); add(b); show(); var g = component(\"grid\", \"\");"
                        + " var l1 = component(\"label\", \"popup\"); grid_add(g, l1, 0, 0, 1, 1, 1, 1, 3, 0);"
                        + " var p = component(\"panel\", \"\"); var l2 = component(\"label\", \"manual\");"
                        + " panel_add(p, l2, 0, 0, 100, 20); var i1 = popup_show(g, 120, 40, 10, 10, true);"
                        + " var i2 = popup_component(p, b, 120, 40, 0, 30, false); delay(300);"
                        + " var r = [i2 - i1, type(component_info(l1)), type(component_info(l2))];"
                        + " popup_hide(i1); popup_hide(i2); var r = r + type(component_info(l1)); var r = r + type(component_info(l2));"
                        + " var c = component(\"grid\", \"\"); var l3 = component(\"label\", \"custom\");"
                        + " grid_add(c, l3, 0, 0, 1, 1, 1, 1, 3, 0); var ids = []; custom_dialog(c, \"Custom\", 200, 90, false, ids);"
                        + " delay(300); var r = r + len(ids); var r = r + type(component_info(l3)); custom_dialog_close(ids[0]);"
                        + " var r = r + type(component_info(l3)); var r = r + panel_dialog(component(\"grid\", \"\"), \"Panel\", 200, 120);"
                        + " var r = r + login_dialog(\"Log in\"); r + login_dialog()"));
    }

    @Test
    void eventsAndTimers() throws Exception {
        // Plays the user: it waits until the script has shown the frame, then produces each event
        // kind that the script's handlers record.
        Thread user = new Thread(() -> {
            try {
                // Looks in the frame rather than a dialog, and blocks until the script's show()
                // has made the button visible.
                AbstractButton b = showing("Press", false);
                JTextComponent t = Scripts.all(Singkong.frame, JTextComponent.class).get(0);
                // doClick gives the ACTION event. The Robot click below is still needed, because
                // only real mouse input makes the mouse events that the CLICKED handler records.
                SwingUtilities.invokeAndWait(b::doClick);
                Robot robot = new Robot();
                robot.setAutoDelay(50);
                click(robot, b);
                // Clicking the text field moves focus to it (focus GAINED) so that the following x
                // is typed into the shown window and reaches the frame keyboard handler as "key
                // x".
                click(robot, t);
                robot.keyPress(KeyEvent.VK_X);
                robot.keyRelease(KeyEvent.VK_X);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        user.start();
        // The script polls every 25 ms, at most about 200 times (about 5 s), until the
        // self-stopping timer has ticked three times and "key x" has arrived. stop() and start()
        // switch all timers. That is why ti, which had stopped itself, is running again at the
        // end: [true, true].
        String out = Scripts.run("var ev = {}; var b = component(\"button\", \"Press\"); var t = component(\"text\", \"\");"
                + " event(b, fn(e) { set(ev, \"event \" + e[0] + \" \" + component_type(e[1]), 1) });"
                + " event_mouse(b, fn(e) { if (e[0] == \"CLICKED\") { set(ev, \"mouse \" + e[0] + \" \" + e[3], 1) } });"
                + " event_focus(t, fn(e) { set(ev, \"focus \" + e[0], 1) });"
                + " event_keyboard_frame(fn(e) { if (e[0] == \"TYPED\") { set(ev, \"key \" + e[1], 1) } });"
                + " event_frame(fn(e) { if (e[0] == \"RESIZED\") { set(ev, \"frame \" + e[1] + \"x\" + e[2], 1) } });"
                + " add([b, t]); size(300, 120); show();"
                + " var ticks = [0]; var ti = timer(50, fn() { set(ticks, 0, ticks[0] + 1); if (ticks[0] == 3) { stop_timer(ti) } });"
                + " var n = 0; repeat { if (n > 200) { return 0 }; if (ticks[0] == 3) { if (in(keys(ev), \"key x\")) {"
                + " return 0 } }; var n = n + 1; delay(25) };"
                + " var t2 = timer(60000, fn() { 0 }); var s = [ticks[0], timer_running(ti), timer_running(t2)];"
                + " stop(); var s = s + timer_running(t2); start_timer(t2); var s = s + timer_running(t2); stop_timer(t2);"
                + " var s = s + timer_running(t2); start(); var s = s + [timer_running(t2), timer_running(ti)]; stop(); [s, ev]");
        // The wait is bounded so that a stuck user thread cannot hang the test; anything it failed
        // to do shows up as a missing event below.
        user.join(10000);
        // Only the timer part is matched exactly, since the order of keys in ev is not relied on;
        // each event key is checked on its own below.
        assertTrue(out.startsWith("[[3, false, true, false, true, false, [true, true]], "), out);
        for (String e : new String[] {"event ACTION button", "mouse CLICKED 1", "focus GAINED", "key x", "frame 300x120"}) {
            assertTrue(out.contains("\"" + e + "\""), e + " in " + out);
        }
    }

    @Test
    void waitShowsItsLabelWhileTheFunctionRunsAndThenTheWindowAgain() throws Exception {
        // The first wait passes its extra argument 1 to the function. The second sets r[1] before
        // recursing without end, so both values must be in place even though that function never
        // returns normally.
        assertEquals("[1, 2]", Scripts.run("var l = component(\"label\", \"Wait\"); var r = [0, 0]; show();"
                + " wait(l, fn(x) { set(r, 0, x) }, 1); delay(300);"
                + " let f = fn(n) { f(n + 1) }; wait(l, fn() { set(r, 1, 2); f(0) }); delay(1000); r"));
        // even after a function that ends in a stack overflow
        assertTrue(!Singkong.frame.getGlassPane().isVisible());
    }

    @Test
    void wrongComponentKindsCountsAndTypes() {
        // Each pair holds a call and the error text it must give; the component-kind cases omit
        // their common "type mismatch: " prefix, which the loop adds.
        String[][] cases = {
            {"tab_add(component(\"button\", \"b\"), component(\"label\", \"l\"), \"T\")", "got=[COMPONENT] button, want=tab"},
            {"tab_clear(component(\"grid\", \"\"))", "got=[COMPONENT] grid, want=tab"},
            {"panel_add(component(\"grid\", \"\"), component(\"label\", \"l\"), 0, 0, 1, 1)", "got=[COMPONENT] grid, want=panel"},
            {"grid_remove(component(\"panel\", \"\"), component(\"label\", \"l\"))", "got=[COMPONENT] panel, want=grid"},
            {"popup_show(component(\"button\", \"b\"), 1, 1, 0, 0, true)", "got=[COMPONENT] button, want=panel or grid"},
            {"panel_dialog(component(\"label\", \"l\"), \"t\", 1, 1)", "got=[COMPONENT] label, want=panel or grid"},
            {"component(\"widget\", \"w\")", "unsupported component: widget"},
            {"component(\"button\")", "wrong number of arguments, got=1, want=2 (at least)"},
            {"size(1)", "wrong number of arguments, got=1, want=2"},
            {"statusbar()", "wrong number of arguments, got=0, want=1 or 2"},
            {"event(component(\"button\", \"b\"))", "wrong number of arguments, got=1, want=2"},
            {"resizable(1)", "type mismatch: got=NUMBER, want=BOOLEAN"},
            {"menubar(\"File\")", "type mismatch: got=STRING, want=ARRAY"},
            {"statusbar(\"0\", \"a\")", "type mismatch: got=STRING, want=NUMBER"},
            {"event(component(\"button\", \"b\"), 1)", "type mismatch: got=COMPONENT and NUMBER, want=COMPONENT and FUNCTION"},
            {"event_frame(1)", "type mismatch: got=NUMBER, want=FUNCTION"},
            {"timer(\"1\", fn() { 0 })", "type mismatch: got=STRING and FUNCTION, want=NUMBER and FUNCTION"},
            {"start_timer(\"0\")", "type mismatch: got=STRING, want=NUMBER"},
        };
        for (String[] c : cases) {
            // Every error is reported as "ERROR: [line: 1] " and the message, because each case is
            // a one-line script.
            assertEquals("ERROR: [line: 1] " + (c[1].startsWith("got=[") ? "type mismatch: " : "") + c[1],
                    Scripts.run(c[0]), c[0]);
        }
        // out-of-range indices are ignored; an unknown timer is not running
        assertEquals("[null, null]", Scripts.run("start_timer(99); [timer_running(99), stop_timer(-1)]"));
    }

    /**
     * Reads the text of status bar label i, which needs the list to hold a JLabel at that index.
     */
    private static String label(int i) {
        return ((JLabel) Singkong.statusLabels.get(i)).getText();
    }

    /** The showing button with this text in a modal dialog (or the frame), waited for up to 10 s. */
    private static AbstractButton showing(String text, boolean inDialog) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // With inDialog only showing modal dialogs are searched, otherwise only the script
                // frame, so a same-named button elsewhere is not picked.
                if (w.isShowing() && (inDialog ? w instanceof Dialog && ((Dialog) w).isModal() : w == Singkong.frame)) {
                    for (AbstractButton b : Scripts.all(w, AbstractButton.class)) {
                        if (text.equals(b.getText()) && b.isShowing()) {
                            return b;
                        }
                    }
                }
            }
            Thread.sleep(50);
        }
        // Thrown in a helper thread, this ends only that thread; the test then fails on its own
        // timeout or output.
        throw new IllegalStateException("no button " + text);
    }

    /** Answers the next modal dialogs in turn ("OK:a,b" first types a and b into its text fields). */
    private static void answer(String... steps) {
        Thread t = new Thread(() -> {
            try {
                for (String step : steps) {
                    // The limit 2 keeps everything after the first colon together, so
                    // "OK:joe,secret" splits into "OK" and "joe,secret".
                    String[] s = step.split(":", 2);
                    AbstractButton b = showing(s[0], true);
                    // a JOptionPane forgets a choice made before its "shown" event is handled
                    Thread.sleep(200);
                    if (s.length > 1) {
                        // Fields are filled in the order Scripts.all returns them, so the i-th
                        // comma-separated text goes into the i-th text component of the dialog.
                        List<JTextComponent> fields = Scripts.all(SwingUtilities.getWindowAncestor(b), JTextComponent.class);
                        String[] texts = s[1].split(",");
                        // setText runs on the EDT because the dialog is live Swing state owned by
                        // that thread.
                        SwingUtilities.invokeAndWait(() -> {
                            for (int i = 0; i < texts.length; i++) {
                                fields.get(i).setText(texts[i]);
                            }
                        });
                    }
                    SwingUtilities.invokeAndWait(b::doClick);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Daemon, so a thread still waiting for a dialog that never appears cannot keep the JVM
        // running.
        t.setDaemon(true);
        t.start();
    }

    private static void click(Robot robot, Component c) {
        Point p = c.getLocationOnScreen();
        // Aims at the centre of the component so that the press lands inside its bounds.
        robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }
}
