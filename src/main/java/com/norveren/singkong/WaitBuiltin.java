package com.norveren.singkong;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * wait() built-in. Displays please wait message (label) and calls the
 * function later through SwingUtilities.invokeLater.
 */
final class WaitBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("wait: displays please wait message (label) "
                + "and calls FUNCTION or BUILTIN in another thread. "
                + "Please note that Singkong is not thread safe.");
    }

    /**
     * Gets the arity of this built-in function.
     *
     * @return the arity of this built-in function.
     */
    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    /**
     * Gets the parameter specification of this built-in function.
     *
     * @return the parameter specification.
     */
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: COMPONENT (label) and (FUNCTION or BUILTIN)");
    }

    /**
     * Gets the arity of variadic part of this built-in function.
     *
     * @return the variadic part of this built-in function.
     */
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("3 or more: <any type>");
    }

    /**
     * Gets the return specification of this built-in function.
     *
     * @return the return specification.
     */
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NULL");
    }

    /**
     * Gets the sample examples of this built-in function.
     *
     * @return the example string.
     */
    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    /**
     * Gets the notes of this built-in function.
     *
     * @return the notes string.
     */
    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    /**
     * Executes the built-in command.
     *
     * @param interpreter the interpreter.
     * @param args the arguments.
     * @return the evaluated result.
     */
    @Override
    public Value call(Evaluator interpreter, List args) {
        // Checked first, so a headless run returns an error before Singkong.frame is touched.
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(interpreter, "GUI is not available");
        }
        // At least two arguments are required; any beyond the second are passed on to the
        // function.
        if (args.size() < 2) {
            return Evaluator.newError(interpreter, "wrong number of arguments, got="
                    + args.size() + ", want=2 (at least)");
        }
        Value val1 = (Value) args.get(0);
        Value val2 = (Value) args.get(1);
        if (!((val1 instanceof ComponentValue)
                && (val2 instanceof Callable))) {
            // Errors occur.
            return Evaluator.newError(interpreter, "type mismatch: got="
                    + val1.getType() + " and " + val2.getType()
                    + ", want=COMPONENT and (FUNCTION or BUILTIN)");
        }
        ComponentValue comp = (ComponentValue) val1;
        String name = comp.getType2();
        // This type2 check is what makes the JLabel cast below hold; any other COMPONENT is
        // rejected with an error.
        if (!name.equalsIgnoreCase("label")) {
            return Evaluator.newError(interpreter, "type mismatch: [COMPONENT] got="
                    + comp.getType2() + ", want=label");
        }
        Component component = comp.getComponent();
        JLabel label = (JLabel) component;
        // Centering is applied to the script's own label, so it stays centered after wait returns.
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        // ################################################################
        if ((val2 instanceof FunctionValue)
                || (val2 instanceof BuiltinValue)) {
            // Only FUNCTION and BUILTIN reach here; any other Callable passes the type check but
            // shows nothing and gets NULL.
            List fArgs = new ArrayList();
            if (args.size() > 2) {
                // subList is a view backed by args; the function receives exactly the arguments
                // after the second.
                fArgs = args.subList(2, args.size());
            }
            // Remember the current glass pane to restore it later.
            Component glassPane = Singkong.frame.getGlassPane();
            // The saved pane is handed to WaitTask, which puts it back after the function returns.
            JPanel pane = new JPanel();
            pane.setLayout(new BorderLayout());
            // Insert label to the center of pane.
            pane.add(label);
            // Show the label as the glass pane.
            Singkong.frame.setGlassPane(pane);
            // Opaque, so the panel covers the frame contents while the function runs.
            pane.setOpaque(true);
            // Make glass pane visible.
            pane.setVisible(true);
            // validate and doLayout size the label now, so it is ready to paint before the
            // deferred call.
            pane.validate();
            // Lay out the JLabel.
            pane.doLayout();
            // The repaint is queued before the task, so the message can be painted before the
            // function starts on the event thread. wait itself returns NULL at once, not the
            // function's result.
            pane.repaint();
            // ############################################################
            // Calls the function on the AWT event dispatching thread after
            // all pending events are processed.
            SwingUtilities.invokeLater(
                    new WaitTask(this, interpreter, val2, fArgs,
                            glassPane));
            // ############################################################
        }
        // ################################################################
        return Evaluator.NULL_VALUE;
    }
}
