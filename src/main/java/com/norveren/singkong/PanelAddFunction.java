/*
 * Implements panel_add, which places a component inside a panel at a given rectangle. call first
 * checks that the GUI exists, that there are six arguments of the right value types and that the
 * first argument names a panel. It then adds the component, or a scroll pane holding it, and sets
 * its bounds. It returns NULL whether or not the Swing work succeeded; only the checks produce
 * error values.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

// #function: panel_add
/*
adds a COMPONENT to a panel, using absolute positioning.
 */

final class PanelAddFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("panel_add: adds a COMPONENT to a panel, using absolute positioning.");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(6);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("6: COMPONENT (panel), COMPONENT, NUMBER (x), NUMBER (y), NUMBER (width), NUMBER (height)");
    }

    // For help documentation
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NULL");
    }

    // For help documentation
    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public Value call(Evaluator evaluator, List args) {
        // The GUI check comes before the argument checks, so without a GUI even malformed calls
        // report "GUI is not available".
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(evaluator, "GUI is not available");
        }

        if (args.size() != 6) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=6", args.size()));
        }

        Value arg0 = (Value) args.get(0);
        Value arg1 = (Value) args.get(1);
        Value arg2 = (Value) args.get(2);
        Value arg3 = (Value) args.get(3);
        Value arg4 = (Value) args.get(4);
        Value arg5 = (Value) args.get(5);

        // All six types are tested together, and a single mismatch reports the types of every
        // argument in one message.
        if ((arg0 instanceof ComponentValue) && (arg1 instanceof ComponentValue) &&
            (arg2 instanceof NumberValue) && (arg3 instanceof NumberValue) &&
            (arg4 instanceof NumberValue) && (arg5 instanceof NumberValue)) {

            ComponentValue cvPanel = (ComponentValue) arg0;
            ComponentValue cvComp = (ComponentValue) arg1;
            // These are pixel values in the panel's coordinate space; x and y give the top-left
            // corner passed to setBounds.
            int x = ((NumberValue) arg2).getInt();
            int y = ((NumberValue) arg3).getInt();
            int width = ((NumberValue) arg4).getInt();
            int height = ((NumberValue) arg5).getInt();

            // The panel test uses getType2, compared ignoring case, and runs only after both
            // values are known to be COMPONENTs.
            if (!cvPanel.getType2().equalsIgnoreCase("panel")) {
                return Evaluator.newError(evaluator, String.format("type mismatch: got=[COMPONENT] %s, want=panel", cvPanel.getType2()));
            }

            // Any exception, including a failed cast of the panel's component to JPanel, is
            // discarded, and the call still returns NULL.
            try {
                JPanel panel = (JPanel) cvPanel.getComponent();
                Component comp = cvComp.getComponent();
                // A null component adds nothing, yet the panel is still repainted and NULL is
                // returned.
                if (comp != null) {
                    // A component reporting needsScrollPane is wrapped in a new JScrollPane. The bounds
                    // are set on that pane, so the component scrolls inside the given rectangle.
                    if (cvComp.needsScrollPane()) {
                        JScrollPane scrollPane = new JScrollPane(comp);
                        panel.add(scrollPane);
                        scrollPane.setBounds(x, y, width, height);
                    }
                    else {
                        panel.add(comp);
                        comp.setBounds(x, y, width, height);
                    }
                }
                // Repainting makes the newly added component appear without waiting for another
                // paint request.
                panel.repaint();
            }
            catch (Throwable t) {
            }
        }
        else {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, %s, %s, %s, %s, and %s, want=COMPONENT (panel), COMPONENT, NUMBER, NUMBER, NUMBER, and NUMBER", arg0.getType(), arg1.getType(), arg2.getType(), arg3.getType(), arg4.getType(), arg5.getType()));
        }

        return Evaluator.NULL_VALUE;
    }

}
