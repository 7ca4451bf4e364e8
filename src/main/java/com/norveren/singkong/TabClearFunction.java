/*
 * Removes every page from a tab COMPONENT. call checks GUI availability, a single argument, that
 * it is a COMPONENT and that its kind is tab, and it returns an error value on the first failure.
 * After that, any exception during removal is swallowed and NULL is returned.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JTabbedPane;

// #function: tab_clear
/*
removes all COMPONENTs (tabs) from a tab.
 */

final class TabClearFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("tab_clear: removes all COMPONENTs from a tab.");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: COMPONENT (tab)");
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
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(evaluator, "GUI is not available");
        }

        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }

        // args is a raw List here, so the first element needs a cast to Value before the
        // instanceof test.
        Value arg0 = (Value) args.get(0);

        if (!(arg0 instanceof ComponentValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=COMPONENT (tab)", arg0.getType()));
        }

        ComponentValue cvTab = (ComponentValue) arg0;
        // The kind name must be tab, ignoring case, so other COMPONENTs are refused before the
        // cast to JTabbedPane.
        if (!cvTab.getType2().equalsIgnoreCase("tab")) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=[COMPONENT] %s, want=tab", cvTab.getType2()));
        }

        try {
            // On a JTabbedPane, removeAll removes every tab with its title.
            JTabbedPane tab = (JTabbedPane) cvTab.getComponent();
            tab.removeAll();
            // Calling invalidate and then validate lays out the emptied tab at once, and repaint
            // clears the old page from the screen.
            tab.invalidate();
            tab.validate();
            tab.repaint();
        }
        catch (Throwable t) {
        }

        // NULL is returned whether or not the tab had any pages.
        return Evaluator.NULL_VALUE;
    }

}
