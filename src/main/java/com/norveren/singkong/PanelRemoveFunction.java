package com.norveren.singkong;

import java.util.List;

import java.awt.Component;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

// #function: panel_remove
/*
removes a COMPONENT from a panel.
 */

final class PanelRemoveFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("panel_remove: removes a COMPONENT from a panel.");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: COMPONENT (panel) and COMPONENT");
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
        // Checked before the argument count, so without a GUI this error wins over any argument
        // error.
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(evaluator, "GUI is not available");
        }

        if (args.size() != 2) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", args.size()));
        }

        Value arg0 = (Value) args.get(0);
        Value arg1 = (Value) args.get(1);

        if ((arg0 instanceof ComponentValue) && (arg1 instanceof ComponentValue)) {
            ComponentValue cvPanel = (ComponentValue) arg0;
            ComponentValue cvComp = (ComponentValue) arg1;
            // Only panel is accepted; grid is rejected here, as in panel_clear.
            if (!cvPanel.getType2().equalsIgnoreCase("panel")) {
                return Evaluator.newError(evaluator, String.format("type mismatch: got=[COMPONENT] %s, want=panel", cvPanel.getType2()));
            }

            try {
                JPanel panel = (JPanel) cvPanel.getComponent();
                // panel_add put an edit, table or view inside a JScrollPane: that is removed. Any
                // exception here, including a failed JPanel cast, is discarded and NULL is returned.
                Component comp = cvComp.getComponent();
                if (cvComp.needsScrollPane()) {
                    comp = SwingUtilities.getAncestorOfClass(JScrollPane.class, comp);
                }
                panel.remove(comp);
                // Repaint clears the area the removed component occupied.
                panel.repaint();
            }
            catch (Throwable t) {
            }
        }
        else {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s and %s, want=COMPONENT (panel) and COMPONENT", arg0.getType(), arg1.getType()));
        }

        return Evaluator.NULL_VALUE;
    }

}
