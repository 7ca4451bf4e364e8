/*
 * Validates five position and size arguments, a frame-relative flag and an optional seventh modal
 * flag, then sizes the panel and shows it as a popup. With the modal flag true the popup comes
 * from Singkong.popupFactory owned by Singkong.frame; otherwise a ManualPopup is built. Every
 * popup created is appended to Singkong.popups before it is shown. The returned position in that
 * list is what popup_hide takes.
 */
package com.norveren.singkong;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Popup;
import javax.swing.SwingUtilities;

/**
 * Shows a panel or grid as a popup at screen coordinates, or relative to the main frame when the
 * sixth argument is true. Returns its index in Singkong.popups, or -1 on failure.
 */
final class PopupShowFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("popup_show: shows a popup window.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(6);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("6: COMPONENT (panel or grid), NUMBER (width), NUMBER (height)"
                + ", NUMBER (x), NUMBER (y), BOOLEAN (x, y relative to frame)");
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
        // Arguments past the seventh are accepted and ignored.
        if (args.size() < 6) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=6 (at least)",
                    args.size()));
        }
        // Index 6 holds the optional modal flag, which is read only when a seventh argument
        // exists.
        Value v[] = new Value[7];
        v[0] = (Value)args.get(0);
        v[1] = (Value)args.get(1);
        v[2] = (Value)args.get(2);
        v[3] = (Value)args.get(3);
        v[4] = (Value)args.get(4);
        v[5] = (Value)args.get(5);
        if ((!(v[0] instanceof ComponentValue))
                || (!(v[1] instanceof NumberValue))
                || (!(v[2] instanceof NumberValue))
                || (!(v[3] instanceof NumberValue))
                || (!(v[4] instanceof NumberValue))
                || (!(v[5] instanceof BooleanValue2))) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, %s, %s, %s, %s, and %s, want=COMPONENT (panel or grid)"
                    + ", NUMBER, NUMBER, NUMBER, NUMBER, and BOOLEAN",
                    v[0].getType(), v[1].getType(), v[2].getType(), v[3].getType(), v[4].getType(),
                    v[5].getType()));
        }
        ComponentValue panelValue = (ComponentValue)v[0];
        String panelType = panelValue.getType2();
        // The component must have a sub-type of panel or grid, compared case-insensitively. Its
        // component is cast to JPanel further down.
        if (panelType.equalsIgnoreCase("panel")
                || panelType.equalsIgnoreCase("grid")) {
        }
        else {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=[COMPONENT] %s, want=panel or grid",
                    panelType));
        }
        // A seventh argument that is not a BOOLEAN leaves the popup modal.
        boolean modal = true;
        // optional
        if (args.size() > 6) {
            v[6] = (Value)args.get(6);
            if (v[6] instanceof BooleanValue2) {
                modal = ((BooleanValue2)v[6]).getFlag();
            }
        }
        int wd = ((NumberValue)v[1]).getInt();
        int hi = ((NumberValue)v[2]).getInt();
        int x = ((NumberValue)v[3]).getInt();
        int y = ((NumberValue)v[4]).getInt();
        boolean relativeToFrame = false;
        relativeToFrame = ((BooleanValue2)v[5]).getFlag();
        JPanel panel = (JPanel)panelValue.getComponent();
        Dimension d = new Dimension(wd, hi);
        panel.setSize(d);
        panel.setPreferredSize(d);
        // Uses a fresh JPopupMenu's border so the panel is framed like a popup menu. This
        // overwrites any border the panel had.
        panel.setBorder(new JPopupMenu().getBorder());
        int i = -1;
        try {
            // Frame-relative mode adds the main frame's screen position to x and y. With the frame
            // at (100, 50), x 20 and y 30 open the popup at (120, 80). If the frame is not
            // showing, getLocationOnScreen throws and -1 is returned.
            if (relativeToFrame) {
                Point loc = Singkong.frame.getLocationOnScreen();
                x += loc.x;
                y += loc.y;
            }
            Popup pp;
            if (modal) {
                pp = Singkong.popupFactory.getPopup(Singkong.frame, panel, x, y);
            }
            else {
                pp = new ManualPopup(panel, x, y, wd, hi);
            }
            // A null popup is raised as an exception so the catch leaves the result at -1.
            if (pp == null) {
                throw new Exception();
            }
            Singkong.popups.add(pp);
            // Read immediately after the add, so i is the new entry's position in the shared list.
            i = Singkong.popups.size() - 1;
            // Makes the hosting window focusable so components in the popup can receive keyboard
            // focus. A null window is skipped.
            Window w = SwingUtilities.windowForComponent(panel);
            if (w != null) {
                w.setFocusableWindowState(true);
            }
            // If show throws, the entry is already registered and i already holds its index, so
            // that index is returned.
            pp.show();
        }
        catch (Throwable e) {
        }
        return new NumberValue(i);
    }

}
