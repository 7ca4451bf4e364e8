/*
 * Removes the page that shows a given COMPONENT from a tab COMPONENT. call checks GUI
 * availability, two arguments, that both are COMPONENTs, and that the first is of kind tab, and it
 * returns an error value on the first failure. It then scans the pages for the component, either
 * directly or inside a JScrollPane, and removes the first match. All Swing failures are swallowed
 * and NULL is returned.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Represents a built-in function tab_remove.
 * 
 * 
 */
final class TabRemoveFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("tab_remove: removes a COMPONENT from a tab.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: COMPONENT (tab) and COMPONENT");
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
        if (params.size() != 2) {
            return Evaluator.newError(fi, String.format("wrong number of arguments, got=%s, want=2", params.size()));
        }
        Value objTab = params.get(0);
        Value objComponent = params.get(1);
        if (!(objTab instanceof ComponentValue) || !(objComponent instanceof ComponentValue)) {
            return Evaluator.newError(fi, String.format(
                    "type mismatch: got=%s and %s, want=COMPONENT (tab) and COMPONENT", objTab.getType(), objComponent.getType()));
        }

        // interprets the component
        ComponentValue cvTab = (ComponentValue) objTab;
        ComponentValue cvComponent = (ComponentValue) objComponent;

        if (!cvTab.getType2().equalsIgnoreCase("tab")) {
            return Evaluator.newError(fi, String.format("type mismatch: got=[COMPONENT] %s, want=tab", cvTab.getType2()));
        }

        // remove from tab
        try {
            JTabbedPane tab = (JTabbedPane) cvTab.getComponent();
            Component comp = cvComponent.getComponent();
            // The tab holds either the component itself or the scroll pane tab_add put around it.
            // Only the first matching tab is removed; a component not in the tab changes nothing.
            for (int i = 0; i < tab.getTabCount(); i++) {
                // getComponentAt gives the page's content, which is the scroll pane, not the
                // component itself, for pages that tab_add wrapped.
                Component each = tab.getComponentAt(i);
                if ((each == comp) ||
                    ((each instanceof JScrollPane) && (((JScrollPane) each).getViewport().getView() == comp))) {
                    // Removing page i moves every later page down by one, so the loop stops here
                    // instead of going on with indices that no longer match.
                    tab.removeTabAt(i);
                    break;
                }
            }
            // revalidate and repaint run whether or not a page was removed.
            tab.revalidate();
            tab.repaint();
        } catch (Throwable t) {
            // ignores all
        }
        return Evaluator.NULL_VALUE;
    }

}
