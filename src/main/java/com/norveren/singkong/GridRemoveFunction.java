/*
 * Implements the built-in "grid_remove", which takes a grid COMPONENT and another COMPONENT and
 * detaches the second from the grid's JPanel. It mirrors grid_add: where grid_add wrapped the
 * component in a JScrollPane, the scroll pane is what must be removed. So the actual child is
 * resolved before remove is called. Validation errors return error values, while failures during
 * removal are ignored and NULL is returned.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Represents a built-in function grid_remove.
 * 
 * 
 */
final class GridRemoveFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("grid_remove: removes a COMPONENT from a grid.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: COMPONENT (grid) and COMPONENT");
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
        Value objGrid = params.get(0);
        Value objComponent = params.get(1);
        // Both arguments are type-checked together so one message reports both received types.
        if (!(objGrid instanceof ComponentValue) || !(objComponent instanceof ComponentValue)) {
            return Evaluator.newError(fi, String.format(
                    "type mismatch: got=%s and %s, want=COMPONENT (grid) and COMPONENT", objGrid.getType(), objComponent.getType()));
        }

        // interprets the component
        ComponentValue cvGrid = (ComponentValue) objGrid;
        ComponentValue cvComponent = (ComponentValue) objComponent;

        if (!cvGrid.getType2().equalsIgnoreCase("grid")) {
            return Evaluator.newError(fi, String.format("type mismatch: got=[COMPONENT] %s, want=grid", cvGrid.getType2()));
        }

        // remove from grid
        try {
            Component grid = cvGrid.getComponent();
            Component comp = cvComponent.getComponent();
            // remove from grid (grid_add put an edit, table or view inside a JScrollPane)
            if (cvComponent.needsScrollPane()) {
                // getAncestorOfClass walks up the parent chain from comp, through the scroll
                // pane's viewport, to the nearest JScrollPane, which is the grid's direct child.
                // Passing comp itself to remove would leave everything in place, since comp is not
                // a child of the grid.
                comp = SwingUtilities.getAncestorOfClass(JScrollPane.class, comp);
            }
            ((JPanel) grid).remove(comp);
            ((JPanel) grid).revalidate();
            ((JPanel) grid).repaint();
        } catch (Throwable t) {
            // ignores all
        }
        return Evaluator.NULL_VALUE;
    }

}
