/*
 * Builtin system: builds a command list from a STRING or an ARRAY, starts it as a child process,
 * collects its standard output and standard error in full, and returns them with the exit code.
 * Standard output is read on the calling thread while a second thread drains standard error. Both
 * waitFor and join must finish before the buffers are read, so the evaluator is blocked until the
 * command ends.
 */
package com.norveren.singkong;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs an operating system command and waits for it to end.
 */
final class RunCommandFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("system: runs a command (STRING: split by space, or ARRAY: command and its arguments) and waits for it to finish");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING or ARRAY (of STRING)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("ARRAY (exit code, standard output, standard error) or NULL (error)");
    }

    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public Value call(Evaluator evaluator, List<Value> args) {
        // A wrong count gives an ERROR, while a command that cannot be started gives NULL further
        // down.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        List<String> command = new ArrayList<String>();
        if (arg instanceof StringValue2) {
            // Repeated spaces would give empty pieces, which are dropped.
            for (Object o : Utils.splitBySpace(((StringValue2) arg).getText())) {
                String s = (String) o;
                if (s.length() > 0) {
                    command.add(s);
                }
            }
        } else if (arg instanceof ArrayValue2) {
            // Each element is turned into text with toPlainString and passed as one argument with
            // no splitting, so an element may hold spaces.
            for (Value v : ((ArrayValue2) arg).getElements()) {
                command.add(v.toPlainString());
            }
        } else {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING or ARRAY", arg.getType()));
        }
        try {
            Process process = new ProcessBuilder(command).start();
            // Closing the child's standard input means a command that reads input sees end of
            // input at once instead of waiting for it.
            process.getOutputStream().close();
            // Standard error is drained on its own thread, so a full pipe on either stream cannot
            // block the command.
            final InputStream errStream = process.getErrorStream();
            final ByteArrayOutputStream err = new ByteArrayOutputStream();
            Thread errReader = new Thread(new Runnable() {
                public void run() {
                    copy(errStream, err);
                }
            });
            errReader.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(process.getInputStream(), out);
            // waitFor runs only after standard output reached end of stream, so out is complete by
            // the time the exit code is taken.
            int exitCode = process.waitFor();
            // join makes sure the error thread has copied everything before err is read below.
            errReader.join();
            List<Value> list = new ArrayList<Value>();
            list.add(new NumberValue(exitCode));
            // Both byte buffers are decoded with the platform default charset.
            list.add(new StringValue2(out.toString()));
            list.add(new StringValue2(err.toString()));
            ArrayValue2 av = new ArrayValue2();
            av.setElements(list);
            return av;
        } catch (Throwable t) {
        }
        // Reached when starting or waiting fails, for example with an empty ARRAY, since
        // ProcessBuilder.start throws IndexOutOfBoundsException on an empty command list.
        return Evaluator.NULL_VALUE;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. A read failure just ends the copy and
     * keeps what was already written. The input stream is closed either way.
     */
    private static void copy(InputStream in, ByteArrayOutputStream out) {
        try {
            byte[] buffer = new byte[1024*4];
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Throwable t) {
        } finally {
            try {
                in.close();
            } catch (Throwable g) { }
        }
    }

}
