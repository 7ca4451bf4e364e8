/*
 * Checks the script window built-ins in a process without a display. Every call in the list must
 * fail with the same "GUI is not available" error, gui() reports false, and components() still
 * answers. login_dialog reads the user name and password from the supplied input instead of
 * showing a dialog.
 */
package com.norveren.singkong;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

/** Without a display the window built-ins refuse, or read the console instead. */
class GuiHeadlessTest {

    @Test
    void windowBuiltinsSayGuiIsNotAvailable() {
        // Many calls pass numbers where other types would be needed, yet all expect the GUI error
        // rather than a type mismatch.
        String[] calls = {"title(\"x\")", "size(1, 2)", "size()", "show()", "frame()", "frame_location(1, 2)",
            "closing(\"a\", \"b\")", "frame_close()", "reset()", "screen()", "component(\"button\", \"b\")",
            "component_info(1)", "config(1, \"text\", 1)", "get(1, \"text\")", "add(1)", "add_e(1)", "remove_w()", "clear()",
            "panel_add(1, 2, 3, 4, 5, 6)", "grid_clear(1)", "tab_add(1, 2, 3)", "tab_remove(1, 2)", "radio_group([])",
            "popup_show(1, 2, 3, 4, 5, 6)", "custom_dialog(1, 2, 3, 4, 5, 6)", "panel_dialog(1, 2, 3, 4)",
            "statusbar(0, \"a\")", "menubar([])", "event(1, 2)", "event_mouse(1, 2)", "event_focus(1, 2)",
            "event_keyboard_frame(1)", "event_frame(1)", "timer(1, fn() { 0 })", "start()", "start_timer(0)",
            "stop_timer(0)", "timer_running(0)"};
        for (String call : calls) {
            assertEquals("ERROR: [line: 1] GUI is not available", Scripts.run(call), call);
        }
        // component counts its arguments before asking for the GUI; components needs none
        assertEquals("ERROR: [line: 1] wrong number of arguments, got=1, want=2 (at least)", Scripts.run("component(\"button\")"));
        // components() still runs headless and returns a 21-element array.
        assertEquals("[false, 21]", Scripts.run("[gui(), len(components())]"));
    }

    @Test
    void loginDialogFallsBackToTheConsole() throws Exception {
        // The second argument is fed as standard input, one line per prompt; the prompts print
        // without newlines, ahead of the result array.
        Scripts.Result r = Scripts.main(List.of(), "joe\nsecret\n", "println(login_dialog(\"Log in\"))");
        assertEquals("User name: Password: [\"joe\", \"secret\"]\n", r.out);
        // login_dialog takes at most one argument, an optional title.
        assertEquals("ERROR: [line: 1] wrong number of arguments, got=2, want=0 or 1", Scripts.run("login_dialog(1, 2)"));
    }
}
