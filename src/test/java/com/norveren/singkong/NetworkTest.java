/*
 * Starts one loopback HTTP server for the whole class and runs Singkong scripts against it,
 * comparing their printed output with expected text. The server's handler echoes the method, URI,
 * X-Test and X-HTTP-Method-Override headers and body, and stores each body in a shared field that
 * the test thread reads back. Scripts run through Scripts.run in this JVM, or in a child JVM when
 * stdin, environment variables or JVM options matter. The CGI tests mimic a web server by passing
 * environment variables plus a body on stdin. The UDP tests find a free port by opening and
 * closing a socket. startServer must run first, because base is only set there.
 */
package com.norveren.singkong;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** HTTP, CGI and UDP built-ins against this machine only (127.0.0.1), and its addresses. */
@Timeout(60)
class NetworkTest {

    /**
     * Every server and socket binds here, so nothing in these tests listens beyond this machine.
     */
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    private static HttpServer server;

    private static String base;

    /**
     * volatile because the handler writes it on the server's thread, while the test thread reads
     * it after the child JVM's POST.
     */
    private static volatile String lastBody;

    @BeforeAll
    static void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        // A single "/" context receives every path, so handle does all the routing itself.
        server.createContext("/", NetworkTest::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    /** /moved redirects to /echo, /missing is a 404, /empty a 204, /slow answers late; anything else echoes the request. */
    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String in = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        // Stored before any path check, so a body sent to any path is still recorded.
        lastBody = in;
        int status = 200;
        // Missing headers come back from getFirst as null and concatenate as "null". For example,
        // GET /echo?q=1 with X-Test: hi and no body gives "GET /echo?q=1 h=hi o=null b=".
        String out = ex.getRequestMethod() + " " + ex.getRequestURI() + " h=" + ex.getRequestHeaders().getFirst("X-Test")
                + " o=" + ex.getRequestHeaders().getFirst("X-HTTP-Method-Override") + " b=" + in;
        if (path.equals("/moved")) {
            // An absolute Location lets one test check both a followed redirect and an unfollowed
            // one.
            ex.getResponseHeaders().add("Location", base + "/echo");
            status = 302;
            out = "moved";
        } else if (path.equals("/missing")) {
            // A 404 still carries the echo text, so a script's success test has to judge by status
            // rather than by body.
            status = 404;
        } else if (path.equals("/empty")) {
            status = 204;
        } else if (path.equals("/slow")) {
            try {
                // One second outlasts the 200 ms timeout that httpFailuresGiveNull gives http_get.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        ex.getResponseHeaders().add("X-Reply", "yes");
        byte[] b = out.getBytes(UTF_8);
        // HEAD replies and 204 replies must have no body. Passing -1 as the length tells
        // sendResponseHeaders that none follows.
        boolean head = ex.getRequestMethod().equals("HEAD") || status == 204;
        ex.sendResponseHeaders(status, head ? -1 : b.length);
        if (!head) {
            ex.getResponseBody().write(b);
        }
        // Ends the exchange even when no body was written.
        ex.close();
    }

    /** A loopback port nothing listens on. */
    private static int closedPort() throws IOException {
        // The socket closes on return, so a connection to the returned port is refused.
        try (ServerSocket s = new ServerSocket(0, 1, LOOPBACK)) {
            return s.getLocalPort();
        }
    }

    /** Runs a script in a child JVM as a web server runs a CGI program: environment variables and the body on stdin. */
    private static String cgi(Path script, Map<String, String> env, String body) throws Exception {
        // Uses the same java binary and class path as the test, and runs headless.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                "com.norveren.singkong.Singkong", script.toString()).redirectErrorStream(true);
        // Drops any inherited CGI variables, so only those in env reach the script. cgiInputEdges
        // depends on REQUEST_METHOD and CONTENT_LENGTH being absent.
        pb.environment().keySet().removeAll(List.of("REQUEST_METHOD", "QUERY_STRING", "CONTENT_LENGTH"));
        pb.environment().putAll(env);
        Process p = pb.start();
        // Closing stdin gives the script end of input, which matters when no CONTENT_LENGTH bounds
        // its read.
        try (OutputStream stdin = p.getOutputStream()) {
            stdin.write(body.getBytes(UTF_8));
        }
        // Reads stdout and stderr (merged) until the child exits. This happens before waitFor, so
        // a full pipe cannot stall the child.
        String out = new String(p.getInputStream().readAllBytes(), UTF_8);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        return out;
    }

    @Test
    void httpClientAgainstLoopbackServer(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("got.txt");
        // FILE is a placeholder that is swapped for the temp path once the whole script text is
        // built.
        String code = ("var u = \"" + base + "\"\n"
                + "var r = http_get(u + \"/echo?q=1\", 5000, {\"X-Test\": \"hi\"})\n"
                + "println([len(r), r[0][\"X-reply\"], r[1], r[2]])\n"
                + "println(http_get(u + \"/moved\")[2])\n"
                + "var n = http_get(u + \"/moved\", 5000, {}, false)\n"
                + "println([n[1], n[0][\"Location\"], n[2]])\n"
                + "var f = http_get_file(u + \"/echo\", \"FILE\")\n"
                + "println([f[1], f[2]])\n"
                + "println(http_post(u + \"/echo\", \"a=1&b=2\")[2])\n"
                + "println(http_put(u + \"/echo\", \"x=9\", 5000, {\"X-Test\": \"put\"})[2])\n"
                + "println(http_delete(u + \"/echo\")[2])\n"
                + "var h = http_head(u + \"/echo\")\n"
                + "println([h[1], h[2], h[0][\"X-reply\"]])\n"
                + "println(http_post_override(u + \"/echo\", \"z=1\", \"PATCH\")[2])\n"
                + "println([http_response_ok(http_get(u + \"/echo\")), http_response_ok(http_get(u + \"/missing\"))])\n"
                + "println([url_encode(\"a b&c=\u00e9\"), url_decode(\"a+b%26c%3D%C3%A9\")])\n"
                + "println(http_get(\"http://127.0.0.1:" + closedPort() + "/\"))\n"
                + "var e = http_get(u + \"/empty\")\n"
                + "println([e[1], e[2]])\n").replace("FILE", file.toString());
        // Looking up "X-reply" finds the server's "X-Reply", and its values come back as an array.
        // A plain http_get to /moved follows the redirect with GET, while passing false keeps the
        // 302. The closed port prints null, and the 204 yields an empty body.
        assertEquals("[3, [\"yes\"], 200, \"GET /echo?q=1 h=hi o=null b=\"]\n"
                + "GET /echo h=null o=null b=\n"
                + "[302, [\"" + base + "/echo\"], \"moved\"]\n"
                + "[200, \"" + file + "\"]\n"
                + "POST /echo h=null o=null b=a=1&b=2\n"
                + "PUT /echo h=put o=null b=x=9\n"
                + "DELETE /echo h=null o=null b=\n"
                + "[200, \"\", [\"yes\"]]\n"
                + "POST /echo h=null o=PATCH b=z=1\n"
                + "[\"GET /echo h=null o=null b=\", null]\n"
                + "[\"a+b%26c%3D%C3%A9\", \"a b&c=\u00e9\"]\n"
                + "null\n"
                + "[204, \"\"]", Scripts.run(code));
        // http_get_file saved the echo of its GET into the file.
        assertEquals("GET /echo h=null o=null b=", Files.readString(file));
        // the body goes out as the UTF-8 that its Content-Type declares, whatever the platform's charset
        Scripts.main(List.of("-Dfile.encoding=ISO-8859-1"), null, "http_post(\"" + base + "/echo\", chr(233))");
        // The child JVM's default charset is ISO-8859-1, yet the server decoded the body as UTF-8
        // and still got é.
        assertEquals("\u00e9", lastBody);
    }

    @Test
    void cgiScriptReadsTheRequestAndWritesTheResponse(@TempDir Path dir) throws Exception {
        // The script's output is the header block, a blank line, then each array element on its
        // own line.
        Path form = Files.writeString(dir.resolve("form.singkong"), "var g = cgi_get()\nvar p = cgi_post()\n"
                + "cgi_header({\"Content-Type\": \"text/plain\", \"X-Cgi\": \"1\"})\n"
                + "cgi_contents([\"get \" + string(g), \"post \" + string(p)])\n");
        // A "+" decodes to a space, the repeated tag becomes an array, and "empty" with no "="
        // gets an empty string.
        String body = "name=J+K&tag=a&tag=b&empty";
        assertEquals("Content-Type: text/plain\nX-Cgi: 1\n\n"
                + "get {\"x\": [\"1\", \"2\"], \"y\": \"a b\"}\n"
                + "post {\"name\": \"J K\", \"tag\": [\"a\", \"b\"], \"empty\": \"\"}\n",
                cgi(form, Map.of("REQUEST_METHOD", "POST", "QUERY_STRING", "x=1&y=a+b&x=2",
                        "CONTENT_LENGTH", "" + body.length()), body));
        // cgi_post_hash turns the decoded body into a hash. h["a"] + 1 printing 42 shows that 41
        // arrives as a number, not text.
        Path hash = Files.writeString(dir.resolve("hash.singkong"),
                "var h = cgi_post_hash()\ncgi_header()\ncgi_contents([h, h[\"a\"] + 1])\n");
        String encoded = "%7B%22a%22%3A+41%2C+%22b%22%3A+%5B1%2C2%5D%7D";
        // With no arguments, cgi_header writes only Content-Type: text/html.
        assertEquals("Content-Type: text/html\n\n{\"a\": 41, \"b\": [1, 2]}\n42\n",
                cgi(hash, Map.of("REQUEST_METHOD", "POST", "CONTENT_LENGTH", "" + encoded.length()), encoded));
    }

    @Test
    void udpSocketsExchangeTextAndBytes() throws Exception {
        int port;
        // The socket is bound only to learn a free port and is closed before the script binds it.
        try (DatagramSocket s = new DatagramSocket(0, LOOPBACK)) {
            port = s.getLocalPort();
        }
        // 255 sent as a byte prints as -1, since bytes come back signed. r[4] is the sender's
        // port, used to reply to a, and r2[4] is b's port. After 200 ms with nothing sent, the
        // receive gives null (t).
        assertEquals("[true, \"hello\", \"127.0.0.1\", true, [1, -1, -2, 65], true, null]", Scripts.run(
                "var b = udp_socket_port(" + port + "); var a = udp_socket()\n"
                + "udp_set_timeout(a, 5000); udp_set_timeout(b, 5000)\n"
                + "var s = udp_send(a, \"hello\", \"127.0.0.1\", " + port + "); var r = udp_receive(b)\n"
                + "var s2 = udp_send_byte_array(b, [1, 255, -2, 65], \"localhost\", r[4]); var r2 = udp_receive(a)\n"
                + "udp_set_timeout(a, 200); var t = udp_receive(a)\n"
                + "udp_close(a); udp_close(b)\n"
                + "println([s, r[0], r[2], s2, r2[1], r2[4] == " + port + ", t])"));
    }

    @Test
    void inetAddressesOfThisMachine() {
        // inet_address lists this machine's addresses, and the loopback address is among them.
        assertEquals("true", Scripts.run("in(inet_address(), \"127.0.0.1\")"));
        String local;
        try {
            local = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            // If the host name does not resolve, the built-in is expected to print an empty
            // string.
            local = "";
        }
        assertEquals("\"" + local + "\"", Scripts.run("inet_address_local()"));
    }

    @Test
    void httpFailuresGiveNull(@TempDir Path dir) {
        Path file = dir.resolve("missing.txt");
        // All three give null: the slow reply overruns the timeout, the 404 download fails, and
        // the ok check fails on status 404.
        assertEquals("[null, null, null]", Scripts.run("var u = \"" + base + "\"\n"
                + "println([http_get(u + \"/slow\", 200), http_get_file(u + \"/missing\", \"" + file + "\"), "
                + "http_response_ok([{}, 404, \"x\"])])"));
        // A failed download leaves no file behind.
        assertFalse(Files.exists(file));
        // A two-element array is rejected as not a response at all, while three elements of the
        // wrong kinds are rejected as an invalid response.
        assertTrue(Scripts.run("http_response_ok([1, 2])").contains("type mismatch: not a HTTP response"));
        assertTrue(Scripts.run("http_response_ok([1, 2, 3])").contains("type mismatch: invalid HTTP response"));
    }

    @Test
    void cgiInputEdges(@TempDir Path dir) throws Exception {
        Path post = Files.writeString(dir.resolve("post.singkong"), "cgi_header(1)\ncgi_contents([cgi_get(), cgi_post()])\n");
        // CONTENT_LENGTH 3 limits the read to "a=1". With no QUERY_STRING, cgi_get gives an empty
        // hash.
        assertEquals("Content-Type: text/html\n\n{}\n{\"a\": \"1\"}\n", cgi(post, Map.of("CONTENT_LENGTH", "3"), "a=1&b=2"));
        // Without CONTENT_LENGTH, the whole of stdin is parsed.
        assertEquals("Content-Type: text/html\n\n{}\n{\"a\": \"1\", \"b\": \"2\"}\n", cgi(post, Map.of(), "a=1&b=2"));
        Path hash = Files.writeString(dir.resolve("hash.singkong"), "println(cgi_post_hash())\n");
        // Without CONTENT_LENGTH, cgi_post_hash gives an empty hash rather than reading stdin.
        assertEquals("{}\n", cgi(hash, Map.of(), "a=1"));
    }

    @Test
    void udpFailuresGiveNull() throws Exception {
        // The held socket keeps its port bound, so udp_socket_port on that port fails and gives
        // null.
        try (DatagramSocket taken = new DatagramSocket(0, LOOPBACK)) {
            // The "x" in the byte array makes the send give null, and after udp_close both send
            // and receive give null.
            assertEquals("[null, null, null, null]", Scripts.run("var b = udp_socket()\n"
                    + "var bad = udp_send_byte_array(b, [1, \"x\"], \"127.0.0.1\", 9)\n"
                    + "udp_close(b)\n"
                    + "println([udp_socket_port(" + taken.getLocalPort() + "), bad, udp_send(b, \"x\", \"127.0.0.1\", 9), udp_receive(b)])"));
        }
    }

    @Test
    void argumentErrors() {
        // Each check looks only for the message text inside the output.
        assertTrue(Scripts.run("http_get()").contains("wrong number of arguments, got=0, want=1 (at least)"));
        assertTrue(Scripts.run("http_post(\"u\", 1)").contains("type mismatch: got=STRING and NUMBER, want=STRING and STRING"));
        assertTrue(Scripts.run("udp_send(1, 2, 3, 4)").contains("want=UDP, STRING, STRING, and NUMBER"));
        assertTrue(Scripts.run("cgi_contents(1)").contains("type mismatch: got=NUMBER, want=ARRAY"));
        assertTrue(Scripts.run("inet_address(1)").contains("wrong number of arguments, got=1, want=0"));
    }
}
