/*
 * Validates six required arguments and an optional seventh modal flag, then sizes the panel and
 * places the popup at the target's on-screen location plus the offsets. When the flag is true the
 * popup comes from Singkong.popupFactory with Singkong.frame as owner; otherwise a ManualPopup is
 * built. Either kind is appended to the shared Singkong.popups list before it is shown. The
 * returned position in that list is the handle that popup_hide uses.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Popup;
import javax.swing.SwingUtilities;

/**
 * Shows a panel or grid as a popup placed relative to another component's position on screen.
 * Returns the popup's index in Singkong.popups for popup_hide, or -1 on failure.
 */
final class PopupComponentFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("popup_component: shows a popup window at a COMPONENT.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(6);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("6: COMPONENT (panel or grid), COMPONENT, NUMBER (width), NUMBER (height)"
                + ", NUMBER (x, offset), NUMBER (y, offset)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("7: BOOLEAN (modal popup; default: true)");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NUMBER (index, >= 0)");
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
    public Value call(
            Evaluator evaluator,
            List args) {
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(evaluator, "GUI is not available");
        }
        // More than seven arguments are accepted; anything past the seventh is ignored.
        if (args.size() < 6) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=6 (at least)",
                    args.size()));
        }
        // Seven slots hold the six required arguments plus the optional modal flag at index 6.
        Value v[] = new Value[7];
        v[0] = (Value)args.get(0);
        v[1] = (Value)args.get(1);
        v[2] = (Value)args.get(2);
        v[3] = (Value)args.get(3);
        v[4] = (Value)args.get(4);
        v[5] = (Value)args.get(5);
        if ((!(v[0] instanceof ComponentValue))
                || (!(v[1] instanceof ComponentValue))
                || (!(v[2] instanceof NumberValue))
                || (!(v[3] instanceof NumberValue))
                || (!(v[4] instanceof NumberValue))
                || (!(v[5] instanceof NumberValue))) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, %s, %s, %s, %s, and %s, want=COMPONENT (panel or grid)"
                    + ", COMPONENT, NUMBER, NUMBER, NUMBER, and NUMBER",
                    v[0].getType(), v[1].getType(), v[2].getType(), v[3].getType(), v[4].getType(),
                    v[5].getType()));
        }
        ComponentValue panelValue = (ComponentValue)v[0];
        String panelType = panelValue.getType2();
        // The first argument must also have a sub-type of panel or grid, compared
        // case-insensitively. Its component is later cast to JPanel.
        if (panelType.equalsIgnoreCase("panel")
                || panelType.equalsIgnoreCase("grid")) {
        }
        else {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=[COMPONENT] %s, want=panel or grid",
                    panelType));
        }
        // A seventh argument that is not a BOOLEAN is ignored, and the popup stays modal.
        boolean modal = true;
        // optional
        if (args.size() > 6) {
            v[6] = (Value)args.get(6);
            if (v[6] instanceof BooleanValue2) {
                modal = ((BooleanValue2)v[6]).getFlag();
            }
        }
        ComponentValue targetValue = (ComponentValue)v[1];
        Component target = targetValue.getComponent();
        int wd = ((NumberValue)v[2]).getInt();
        int hi = ((NumberValue)v[3]).getInt();
        int x = ((NumberValue)v[4]).getInt();
        int y = ((NumberValue)v[5]).getInt();
        JPanel panel = (JPanel)panelValue.getComponent();
        Dimension d = new Dimension(wd, hi);
        panel.setSize(d);
        panel.setPreferredSize(d);
        // Borrows the default border of a fresh JPopupMenu so the panel is framed like a popup
        // menu. This replaces any border the panel already had, and the new border stays after the
        // popup is hidden.
        panel.setBorder(new JPopupMenu().getBorder());
        int i = -1;
        try {
            // This throws if target is not showing on screen. The catch below then leaves the result
            // at -1.
            Point loc = target.getLocationOnScreen();
            Popup pp;
            if (modal) {
                // The popup's screen position is the target's top-left corner plus the offsets. A
                // target at (300, 200) with x 10 and y 25 puts the popup at (310, 225).
                pp = Singkong.popupFactory.getPopup(Singkong.frame, panel, loc.x + x, loc.y + y);
            }
            else {
                pp = new ManualPopup(panel, loc.x + x, loc.y + y, wd, hi);
            }
            // A null popup is turned into an exception so the catch below treats it like any other
            // failure, and -1 is returned.
            if (pp == null) {
                throw new Exception();
            }
            // The index is read right after the add, so it is the new entry's position in the
            // shared list.
            Singkong.popups.add(pp);
            i = Singkong.popups.size() - 1;
            // Makes the window hosting the panel focusable so components inside the popup can
            // receive keyboard focus. windowForComponent gives null when no hosting window exists,
            // and that case is skipped.
            Window w = SwingUtilities.windowForComponent(panel);
            if (w != null) {
                w.setFocusableWindowState(true);
            }
            // If show throws, the popup is already registered and i already holds its index, so
            // that index is still returned rather than -1.
            pp.show();
        }
        catch (Throwable e) {
        }
        return new NumberValue(i);
    }

}
