/*
 * Tests the console, file, process, thread, code-loading and update-check built-ins, mostly by
 * starting Singkong.main in a child JVM through Scripts.main. This lets each run set its own
 * stdin, JVM options and arguments, and report its exit code. script writes code to a file whose
 * path becomes the child's first argument, so any later arguments reach the code through
 * arguments(). runBundled starts the child with no arguments and the folder at the front of its
 * class path, where the test places main.singkong and resource files. Checks that need none of
 * this use Scripts.run in this JVM.
 */
package com.norveren.singkong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Console, files, processes, loading code, bundled-program mode, is_update_available. */
class SystemBuiltinsTest {

    /** A script file in the folder, its path as the child's first argument. */
    private static String script(Path dir, String code) throws Exception {
        // The fixed name s.singkong shows up in the dir listing expected by
        // filesWrittenReadInspectedAndRemoved.
        Path file = dir.resolve("s.singkong");
        Files.writeString(file, code);
        return file.toString();
    }

    /** Singkong.main with no arguments in a child JVM whose class path starts with the folder. */
    private static String runBundled(Path dir) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The folder comes before the test class path, so its main.singkong and resource/ entries
        // are the ones found.
        Process p = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp",
                dir + File.pathSeparator + System.getProperty("java.class.path"), "com.norveren.singkong.Singkong")
                .redirectErrorStream(true).start();
        // Closing stdin makes any read in the child see end of input instead of waiting.
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // Normalizes line endings so expected text can use "\n" on every platform.
        return out.replace("\r\n", "\n");
    }

    @Test
    void consoleOutputAndInputFromStandardInput() throws Exception {
        // The three stdin lines answer input, password and confirm in that order. The prompts
        // print without newlines, so they run together ahead of the message text, and puts prints
        // each argument on its own line.
        Scripts.Result r = Scripts.main(List.of(), "bob\nsecret\nyes\n", "puts(\"a\", 1); print(\"b\"); println(\"c\");"
                + " let n = input(\"name? \"); let p = password(\"pw? \"); let c = confirm(\"ok? \");"
                + " message(n + \"/\" + p + \"/\" + c, \"title\")");
        assertEquals("a\n1\nbc\nname? pw? ok? bob/secret/yes\n", r.out);
        assertEquals("line1\nline2\n", Scripts.main(List.of(), "line1\nline2\n", "print(stdin())").out);
        // stdin(max) takes only max bytes; the rest stays for the next call
        assertEquals("abc|def", Scripts.main(List.of(), "abcdef", "print(stdin(3) + \"|\" + stdin())").out);
    }

    @Test
    void filesWrittenReadInspectedAndRemoved(@TempDir Path dir) throws Exception {
        // arguments()[0] is the script path, so [1] is the folder passed after it.
        String code = "let d = arguments()[1]; let f = d + \"/a.txt\";\n"
                + "write(f, \"hello\"); append(f, \" world\"); println(read(f));\n"
                + "let s = stat(f); println(s[1], s[2]);\n"
                + "println(mkdir(d + \"/sub\"), rename(f, d + \"/b.txt\"), dir(d));\n"
                + "file_contents(d + \"/b.txt\"); println(\"\");\n"
                + "println(md5_file(d + \"/b.txt\"));\n"
                + "println(x_base64_decode_file(d + \"/c.txt\", x_base64_encode_file(d + \"/b.txt\")), read(d + \"/c.txt\"));\n"
                + "write_byte(d + \"/bytes\", [1, 2, 3]); println(read_byte(d + \"/bytes\"));\n"
                + "properties_write(d + \"/p.properties\", {\"k\": \"v\"}); println(properties_read(d + \"/p.properties\"));\n"
                + "println(temp_file(\"x\", \".tmp\"));\n"
                + "println(delete(d + \"/sub\"), delete(d + \"/b.txt\"), read(d + \"/b.txt\"));\n";
        // Pointing java.io.tmpdir at the folder makes temp_file create its file there, which
        // lines[12] checks.
        Scripts.Result r = Scripts.main(List.of("-Djava.io.tmpdir=" + dir), null, script(dir, code), dir.toString());
        String[] lines = r.out.split("\n");
        assertEquals(List.of("hello world", "true", "11", "true", "true", "[\"b.txt\", \"s.singkong\", \"sub\"]",
                "hello world", "5eb63bbbe01eeed093cb22bb8f5acdc3", "true", "hello world", "[1, 2, 3]", "{\"k\": \"v\"}"),
                List.of(lines).subList(0, 12), r.out);
        // The temp name begins with prefix x inside the temp folder and ends with .tmp. Its middle
        // varies, so only the ends are checked.
        assertTrue(lines[12].startsWith(dir.resolve("x").toString()) && lines[12].endsWith(".tmp"), r.out);
        // The empty sub folder and b.txt are both deleted, after which reading b.txt gives null.
        assertEquals(List.of("true", "true", "null"), List.of(lines).subList(13, 16), r.out);
    }

    @Test
    void systemInformationProcessesThreadsAndExitCode(@TempDir Path dir) throws Exception {
        String code = "println(type(info()), cwd(), user(), userhome(), env()[\"PATH\"]);\n"
                + "let r = system([runtime_command(), \"-version\"]); println(r[0], len(r[2]) > 0);\n"
                + "println(runtime_version(), require_runtime(8), require_runtime(runtime_version() + 1));\n"
                + "println(require(11.5), require(11.6), singkong() == 11.5, singkong_interpreter(), arguments()[1]);\n"
                + "let t = thread(fn() { delay(500); println(\"in thread\") });\n"
                + "println(thread_alive(t)); thread_join(t); println(thread_alive(t));\n"
                + "exit(7); println(\"not reached\")";
        // "a" becomes arguments()[1] in the script.
        Scripts.Result r = Scripts.main(List.of(), null, script(dir, code), "a");
        // exit(7) sets the exit code and stops the script, so "not reached" never prints.
        assertEquals(7, r.exit, r.out);
        // require_runtime(8) passes and one above the current feature release fails. require(11.5)
        // passes and 11.6 fails. The thread is alive before thread_join and dead after, and the
        // final "" comes from the trailing newline.
        assertEquals(String.join("\n", "HASH", System.getProperty("user.dir"), System.getProperty("user.name"),
                System.getProperty("user.home"), System.getenv("PATH"), "0", "true",
                String.valueOf(Runtime.version().feature()), "true", "false",
                "true", "false", "true", Singkong.getJarPath(), "a",
                "true", "in thread", "false", ""), r.out);
    }

    @Test
    void evalLoadBundledProgramAndModules(@TempDir Path dir) throws Exception {
        Path lib = dir.resolve("lib.singkong");
        Files.writeString(lib, "let sq = fn(x) { x * x };");
        // The z defined by eval is still visible afterwards, and load brings sq into scope, so
        // sq(7) gives 49.
        assertEquals("10\n5\n49", Scripts.run("println(eval(\"let z = 5; z * 2\")); println(z); load(\"" + lib + "\"); sq(7)"));
        assertEquals("[\"csv\", \"date_util\", \"db_util\", \"json\", \"rect_array_util\", \"set_util\", \"ui_calendar\","
                + " \"ui_util\", \"util\", \"web\"]", Scripts.run("modules()"));

        Files.createDirectories(dir.resolve("resource"));
        Files.writeString(dir.resolve("resource/x"), "let greet = fn(n) { \"Hello, \" + n };");
        // After greet is rebound to 0, load_file_or_resource("x") defines it again from resource
        // x, so greet("b") works.
        Files.writeString(dir.resolve("main.singkong"), "println(main_resource()); load_resource(\"x\"); println(greet(\"a\"));"
                + " let greet = 0; load_file_or_resource(\"x\"); println(greet(\"b\"))");
        // main_resource() is true only when the program runs from the bundled main.singkong.
        assertEquals("true\nHello, a\nHello, b\n", runBundled(dir));
        // No main.singkong is bundled on this JVM's class path, so the result is false.
        assertEquals("false", Scripts.run("main_resource()"));
    }

    @Test
    void updateAvailableAgainstALocalVersionServer() throws Exception {
        String[] versions = {"12.0", "11.5"};
        AtomicInteger served = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Math.min caps the index at 1, so the first request is answered with 12.0 and every
            // later one with 11.5.
            byte[] body = versions[Math.min(served.getAndIncrement(), 1)].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // The UPDATE system property points the update check at this local server.
            String url = "-DUPDATE=http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Scripts.Result r = Scripts.main(List.of(url), null, "println(is_update_available(), is_update_available())");
            // 12.0 is newer than the running version, so the first call is true. The second call
            // sees 11.5, the version singkong() reports, and is false.
            assertEquals("true\nfalse\n", r.out);
        } finally {
            server.stop(0);
        }
        // This JVM has no UPDATE property, and here the check gives null.
        assertEquals("null", Scripts.run("println(is_update_available())"));
    }

    @Test
    void missingSourcesGiveTheFailureValue(@TempDir Path dir) {
        String m = dir.resolve("missing").toString();
        // Most of these give null. delete, rename and file_contents give false, and
        // properties_read gives an empty hash.
        assertEquals("[null, null, null, null, null, null, null, null, null, null, false, false, false, {}]",
                Scripts.run("let m = \"" + m + "\"; [read(m), load(m), stat(m), dir(m), read_byte(m), md5_file(m),"
                        + " x_base64_encode_file(m), load_resource(\"missing\"), load_file_or_resource(m),"
                        + " system(\"no_such_command_xyz\"), file_contents(m), delete(m), rename(m, m + \"2\"), properties_read(m)]"));
    }

    @Test
    void evalOfParseErrorsAndErrors() {
        // A parse error inside eval is printed and eval returns null, but the script goes on.
        String out = Scripts.run("println(eval(\"let = ;\")); println(\"goes on\")");
        assertTrue(out.startsWith("PARSER ERROR: [line: 1]"), out);
        assertTrue(out.endsWith("null\ngoes on"), out);
        // A runtime error inside eval stops the whole script, so "stopped" never appears.
        out = Scripts.run("eval(\"1 + true\"); println(\"stopped\")");
        assertTrue(out.startsWith("ERROR: [line: 1] type mismatch: NUMBER + BOOLEAN") && !out.contains("stopped"), out);
        assertTrue(Scripts.run("eval(1)").contains("type mismatch: got=NUMBER, want=STRING"));
        // Checked before the JVM would end.
        assertTrue(Scripts.run("exit(\"x\")").contains("type mismatch: got=STRING, want=NUMBER"));
        assertTrue(Scripts.run("exit(1, 2)").contains("wrong number of arguments, got=2"));
    }

    @Test
    void loadModuleOfEveryNameFails() {
        // One null per module name (ten), then one for " CSV " and a final one for "nope".
        assertEquals("null\n".repeat(11) + "null",
                Scripts.run("each(modules(), fn(n, i) { puts(load_module(n)) }); puts(load_module(\" CSV \")); puts(load_module(\"nope\"))"));
    }
}
