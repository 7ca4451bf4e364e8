package com.norveren.singkong;

import java.awt.Component;
import java.util.List;

/**
 * WaitTask.java
 * <br>
 * Calls the function for wait() and restores the previous glass pane.
 */
final class WaitTask implements Runnable {

    /**
     * All fields are set once in the constructor and are read later on the event thread.
     */
    private Evaluator interpreter;
    private Value function;
    private List arguments;
    private Component glassPane;

    WaitTask(final WaitBuiltin wait, final Evaluator intrptr, final Value fn,
            final List args, final Component gp) {
        interpreter = intrptr;
        function = fn;
        arguments = args;
        glassPane = gp;
    }

    @Override
    public void run() {
        // This task is executed on the EDT.
        try {
            // The result is discarded; the old glass pane is restored also when this call throws.
            try {
                interpreter.applyFunction(function, arguments);
            } finally {
                // Restore the previous glass pane.
                Singkong.frame.setGlassPane(glassPane);
                glassPane.validate();
                glassPane.doLayout();
                glassPane.repaint();
                // Make glass pane invisible.
                glassPane.setVisible(false);
            }
        } catch (Throwable ex) {
            // ignore.
        }
    }
}
