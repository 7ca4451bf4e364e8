/*
 * Runs Singkong programs through the Scripts helper and checks their printed output, results or
 * exit code. Scripts.main drives full starts: from a script file, from source text given as the
 * argument, or from the console prompt fed with input lines, each with optional -D settings.
 * Scripts.run evaluates one program and returns its result as text. The tests cover operators,
 * collections, functions, errors, a Java map turned into an environment, and the -DDISABLE list.
 */
package com.norveren.singkong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The three headless starts, the core language and -DDISABLE. */
class CoreLanguageTest {

    @Test
    void scriptFileSeesItsArguments(@TempDir Path dir) throws Exception {
        Path script = dir.resolve("hello.singkong");
        Files.writeString(script, "println(\"hello\")\nprintln(arguments())\n");
        Scripts.Result r = Scripts.main(script.toString(), "a", "b");
        // arguments() lists the script path first, then the extra arguments in order.
        assertEquals("hello\n[\"" + script + "\", \"a\", \"b\"]\n", r.out);
    }

    @Test
    void sourceTextAsTheArgument() throws Exception {
        assertEquals("3\n", Scripts.main("println(1 + 2)").out);
    }

    @Test
    void consolePromptKeepsDefinitionsAndQuitsOnEmptyLine() throws Exception {
        Scripts.Result r = Scripts.main(List.of("-DSINGKONG=0"), "let a = 40 + 2\na\nlet = 1\n\n");
        // The empty fourth line ends the session, and the parser error on the third line does not
        // change the exit code from 0.
        assertTrue(r.out.startsWith("Singkong 11.5\nPress ENTER to quit\n"), r.out);
        assertTrue(r.out.contains("> 42\n"), r.out);
        assertTrue(r.out.contains("PARSER ERROR: [line: 1]"), r.out);
        assertEquals(0, r.exit);
    }

    @Test
    void valuesAndOperators() {
        assertEquals("7", Scripts.run("1 + 2 * 3"));
        assertEquals("9", Scripts.run("(1 + 2) * 3"));
        // Unary minus binds looser than ^, so this is -(2 ^ 2).
        assertEquals("-4", Scripts.run("-2 ^ 2"));
        // ^ groups from the left here: (2 ^ 3) ^ 2 is 64, where grouping from the right would give
        // 512.
        assertEquals("64", Scripts.run("2 ^ 3 ^ 2"));
        // The quotient is shown with four decimal places.
        assertEquals("0.3333", Scripts.run("1 / 3"));
        assertEquals("true", Scripts.run("!false & (1 < 2) | false"));
        // Once the left side is a STRING, + appends the NUMBER as text.
        assertEquals("\"ab1\"", Scripts.run("\"a\" + \"b\" + 1"));
        assertEquals("\"NULL\"", Scripts.run("type(null)"));
        assertEquals("\"b\"", Scripts.run("let a = [1, \"b\", {\"k\": [3]}]; a[1]"));
        assertEquals("3", Scripts.run("let a = [1, \"b\", {\"k\": [3]}]; a[2][\"k\"][0]"));
        assertEquals("2026-12-17 00:00:00", Scripts.run("@20261217"));
        // + and - give a new array or hash and leave the left one as it was
        assertEquals("[[1, 2], [1, 2, 3], [2], [1, 2, \"s\"], {\"x\": 1}, {\"x\": 1, \"y\": 2}, {}]",
                Scripts.run("var a = [1, 2]; var h = {\"x\": 1}; var r = [a + 3, a - 1, a + \"s\", h + {\"y\": 2}, h - \"x\"];"
                        + " [a, r[0], r[1], r[2], h, r[3], r[4]]"));
    }

    @Test
    void environmentFromAMapNamesEachKeyByItsText() {
        SingkongEnvironment env = Singkong.environmentFromMap(java.util.Map.of(1, "one", "n", 2));
        // The map key 1 is found under the identifier "1", its text.
        assertEquals("[\"one\", 2]", "[" + env.lookup("1").getValueString() + ", " + env.lookup("n").getValueString() + "]");
    }

    @Test
    void functionsClosuresRecursionAndRepeat() {
        assertEquals("55", Scripts.run("let fib = fn(n) { if (n < 2) { n } else { fib(n - 1) + fib(n - 2) } }; fib(10)"));
        assertEquals("15", Scripts.run("let adder = fn(x) { fn(y) { x + y } }; var f = adder(10); f(5)"));
        // return inside repeat ends the loop and becomes the program's value.
        assertEquals("5", Scripts.run("var i = 0; repeat { var i = i + 1; if (i == 5) { return i } }"));
        assertEquals("\"big\"", Scripts.run("# a comment; let f = fn(x) { if (x > 1) { return \"big\"; } \"small\" }; f(2)"));
    }

    @Test
    void errorsStopTheProgram() {
        // The error stops evaluation, so the later 2 never becomes the result.
        assertTrue(Scripts.run("1 + true; 2").startsWith("ERROR: [line: 1] type mismatch: NUMBER + BOOLEAN"));
        assertTrue(Scripts.run("foo").contains("identifier not found: foo"));
        assertTrue(Scripts.run("let len = 1").contains("len is a built-in function"));
        assertTrue(Scripts.run("let x = ;").startsWith("PARSER ERROR"));
    }

    @Test
    void disabledBuiltins() throws Exception {
        assertTrue(Scripts.main(List.of("-DDISABLE=upper"), null, "println(upper(\"a\"))").out
                .contains("built-in function \"upper\" is disabled"));
        Scripts.Result r = Scripts.main(List.of("-DDISABLE=-,println"), null, "println(1); println(len([1]))");
        assertTrue(r.out.startsWith("1\n"), r.out);
        // With "-,println", println still prints while len is reported as disabled.
        assertTrue(r.out.contains("built-in function \"len\" is disabled"), r.out);
        // disabled([]) goes back to the start-up list each time
        assertEquals("[\"SHA1\"]\n", Scripts.main(List.of("-DDISABLE=sha1"), null,
                "disabled([md5]); disabled([]); disabled([upper]); disabled([]); println(disabled())").out);
    }
}
