/*
 * Implements panel_dialog, which shows a panel or grid component inside a modal OK/Cancel dialog
 * and reports which button closed it. call checks the GUI and the four arguments, then builds a
 * JOptionPane around the component. It sizes the dialog and centres it on the main frame, waits
 * for it to close, and maps the chosen option to "OK", "CANCEL" or an empty STRING.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// #function: panel_dialog
/*
shows custom panel or grid dialog.
 */

final class PanelDialogFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("panel_dialog: shows custom panel or grid dialog");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(4);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("4: COMPONENT (panel or grid), STRING (title), NUMBER (width), NUMBER (height)");
    }

    // For help documentation
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("STRING");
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

        if (args.size() != 4) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=4", args.size()));
        }

        Value arg0 = (Value) args.get(0);
        Value arg1 = (Value) args.get(1);
        Value arg2 = (Value) args.get(2);
        Value arg3 = (Value) args.get(3);

        if ((arg0 instanceof ComponentValue) && (arg1 instanceof StringValue2) && (arg2 instanceof NumberValue) && (arg3 instanceof NumberValue)) {

            ComponentValue cvPanel = (ComponentValue) arg0;
            // Both "panel" and "grid" pass, compared ignoring case; any other COMPONENT kind is an
            // error.
            if (!cvPanel.getType2().equalsIgnoreCase("panel") && !cvPanel.getType2().equalsIgnoreCase("grid")) {
                return Evaluator.newError(evaluator, String.format("type mismatch: got=[COMPONENT] %s, want=panel or grid", cvPanel.getType2()));
            }

            String title = ((StringValue2) arg1).getText();
            int width = ((NumberValue) arg2).getInt();
            int height = ((NumberValue) arg3).getInt();

            JPanel panel = (JPanel) cvPanel.getComponent();
            // Stays empty unless the user picks OK or Cancel, for example when the window is
            // closed or showing the dialog throws.
            String res = "";
            try {
                // PLAIN_MESSAGE shows no icon, and OK_CANCEL_OPTION supplies the two buttons whose
                // values are read back below.
                JOptionPane optionPane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
                JDialog dialog = optionPane.createDialog(Singkong.frame, title);
                // The explicit size replaces the size the dialog was packed to, and it is set
                // before setLocationRelativeTo so that centring uses the final size.
                dialog.setSize(width, height);
                dialog.setLocationRelativeTo(Singkong.frame);
                // A dialog from createDialog is modal, so this call blocks until the dialog closes
                // and the chosen value is ready.
                dialog.setVisible(true);

                // getValue holds the Integer of the pressed button, or null or another value when
                // the dialog is closed without one.
                Object selectedValue = optionPane.getValue();
                if (selectedValue != null) {
                    try {
                        // A non-Integer value makes this cast throw, and the inner catch leaves
                        // res empty.
                        int val = ((Integer) selectedValue).intValue();
                        if (val == JOptionPane.OK_OPTION) {
                            res = "OK";
                        }
                        else if (val == JOptionPane.CANCEL_OPTION) {
                            res = "CANCEL";
                        }
                    }
                    catch (Throwable t) {
                    }
                }
            }
            catch (Throwable t) {
            }
            return new StringValue2(res);
        }
        else {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, %s, %s, and %s, want=COMPONENT (panel or grid), STRING, NUMBER, and NUMBER", arg0.getType(), arg1.getType(), arg2.getType(), arg3.getType()));
        }
    }

}
