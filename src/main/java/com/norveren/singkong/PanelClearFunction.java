/*
 * Implements panel_clear, which removes every child component from a panel after checking that the
 * GUI exists and that the single argument is a panel COMPONENT.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JPanel;

// #function: panel_clear
/*
removes all COMPONENTs from a panel.
 */

final class PanelClearFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("panel_clear: removes all COMPONENTs from a panel.");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: COMPONENT (panel)");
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
        // This check runs first, so without a GUI any call fails here regardless of its arguments.
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(evaluator, "GUI is not available");
        }

        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }

        Value arg0 = (Value) args.get(0);

        if (!(arg0 instanceof ComponentValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=COMPONENT (panel)", arg0.getType()));
        }

        ComponentValue cvPanel = (ComponentValue) arg0;
        // Only a component whose getType2 equals "panel", ignoring case, is accepted.
        if (!cvPanel.getType2().equalsIgnoreCase("panel")) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=[COMPONENT] %s, want=panel", cvPanel.getType2()));
        }

        // Errors during removal, including a failed JPanel cast, are swallowed, and NULL is
        // returned just as on success.
        try {
            JPanel panel = (JPanel) cvPanel.getComponent();
            panel.removeAll();
            // invalidate marks the layout stale and validate lays it out again, so the now-empty
            // container is recomputed; repaint then clears the old pixels, which could otherwise
            // stay on screen.
            panel.invalidate();
            panel.validate();
            panel.repaint();
        }
        catch (Throwable t) {
        }

        return Evaluator.NULL_VALUE;
    }

}
