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
    public StringValue getDescription() {
        return new StringValue("panel_clear: removes all COMPONENTs from a panel.");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue getSignature() {
        return new StringValue("1: COMPONENT (panel)");
    }

    // For help documentation
    @Override
    public StringValue getDetails() {
        return new StringValue("");
    }

    // For help documentation
    @Override
    public StringValue getReturnType() {
        return new StringValue("NULL");
    }

    // For help documentation
    @Override
    public StringValue getExample() {
        return new StringValue("");
    }

    // For help documentation
    @Override
    public StringValue getNotes() {
        return new StringValue("");
    }

    @Override
    public Value evaluate(Evaluator evaluator, List args) {
        // Checked before the argument count, so without a GUI this error wins over any argument
        // error.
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
        // Only panel is accepted here; grid, which panel_dialog allows, is rejected.
        if (!cvPanel.getType2().equalsIgnoreCase("panel")) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=[COMPONENT] %s, want=panel", cvPanel.getType2()));
        }

        try {
            // A cast failure or a null component is caught below, and the call returns NULL.
            JPanel panel = (JPanel) cvPanel.getComponent();
            panel.removeAll();
            // After removeAll, invalidate and validate lay out the emptied container. repaint then
            // clears the pixels the removed children left behind.
            panel.invalidate();
            panel.validate();
            panel.repaint();
        }
        catch (Throwable t) {
        }

        return Evaluator.NULL_VALUE;
    }

}
