/*
 * Adds a COMPONENT to a tab COMPONENT as a new page with the given title. call checks, in order,
 * GUI availability, exactly three arguments, their value types, and that the first COMPONENT is of
 * kind tab, and it returns an error value on the first failure. The Swing work then runs inside a
 * try whose failures are swallowed, so once the checks pass the result is always NULL.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Represents a built-in function tab_add.
 * 
 * 
 */
final class TabAddFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("tab_add: adds a COMPONENT to a tab, with a title.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(3);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("3: COMPONENT (tab), COMPONENT, and STRING (title)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NULL");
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
    public Value call(Evaluator fi, List<Value> params) {
        // GUI is not available in headless environment
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(fi, "GUI is not available");
        }

        // check parameters
        if (params.size() != 3) {
            return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=3", params.size()));
        }
        Value objTab = params.get(0);
        Value objComponent = params.get(1);
        Value objTitle = params.get(2);
        // All three types are tested in one condition, so the error message reports the type of
        // every argument at once.
        if (!(objTab instanceof ComponentValue) || !(objComponent instanceof ComponentValue) || !(objTitle instanceof StringValue2)) {
            return Evaluator.newError(fi, String.format(
                    "type mismatch: got=%s, %s, and %s, want=COMPONENT (tab), COMPONENT, and STRING", objTab.getType(), objComponent.getType(), objTitle.getType()));
        }

        // interprets the component
        ComponentValue cvTab = (ComponentValue) objTab;
        ComponentValue cvComponent = (ComponentValue) objComponent;
        String title = ((StringValue2) objTitle).getText();

        // The kind name is compared ignoring case, so "TAB" passes as well as "tab".
        if (!cvTab.getType2().equalsIgnoreCase("tab")) {
            return Evaluator.newError(fi, String.format("type mismatch: got=[COMPONENT] %s, want=tab", cvTab.getType2()));
        }

        // add to tab
        try {
            // The cast to JTabbedPane relies on the kind check above, and any failure here is
            // caught below.
            JTabbedPane tab = (JTabbedPane) cvTab.getComponent();
            Component comp = cvComponent.getComponent();
            // A COMPONENT that holds no Swing component adds no page, but the tab is still
            // revalidated.
            if (comp != null) {
                // A component that needs a scroll pane (edit, table, view) gets one, as in panel_add and
                // grid_add; tab_remove looks through that pane.
                if (cvComponent.needsScrollPane()) {
                    tab.addTab(title, new JScrollPane(comp));
                } else {
                    tab.addTab(title, comp);
                }
            }
            // revalidate lays the tab out again and repaint redraws it, so the new page shows
            // without waiting for another event.
            tab.revalidate();
            tab.repaint();
        } catch (Throwable t) {
            // ignored
        }
        return Evaluator.NULL_VALUE;
    }

}
