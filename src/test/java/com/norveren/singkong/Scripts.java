package com.norveren.singkong;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs Singkong code the way the program does: in this JVM through Singkong.evaluatorString, or
 * in a child JVM through Singkong.main (the jar's main class) with this test's class path.
 */
final class Scripts {

    /** Output of the code run in a fresh environment, as the program prints it. */
    static String run(String code) {
        return Singkong.evaluatorString(code).replace("\r\n", "\n").trim();
    }

    /** Exit code and output (stdout, then stderr) of Singkong.main in a child JVM. */
    static final class Result {
        final int exit;
        final String out;

        Result(int exit, String out) {
            this.exit = exit;
            this.out = out;
        }
    }

    static Result main(List<String> jvmOptions, String stdin, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-Djava.awt.headless=true");
        cmd.addAll(jvmOptions);
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add("com.norveren.singkong.Singkong");
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        if (stdin != null) {
            p.getOutputStream().write(stdin.getBytes(StandardCharsets.UTF_8));
        }
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        return new Result(p.exitValue(), out.replace("\r\n", "\n"));
    }

    static Result main(String... args) throws IOException, InterruptedException {
        return main(List.of(), null, args);
    }

    /** Every component of that kind in the tree under root, root included. */
    static <T> List<T> all(Component root, Class<T> kind) {
        List<T> found = new ArrayList<>();
        if (kind.isInstance(root)) {
            found.add(kind.cast(root));
        }
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) {
                found.addAll(all(c, kind));
            }
        }
        return found;
    }
}
