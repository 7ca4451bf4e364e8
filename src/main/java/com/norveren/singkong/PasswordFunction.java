/*
 * Built-in that asks the user for a hidden string. When a GUI is available it shows a masked field
 * in an OK/Cancel dialog; otherwise it falls back to console input. The first argument becomes the
 * prompt text and the second the dialog title, and both default to empty.
 */
package com.norveren.singkong;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

final class PasswordFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("password: prompts for password input, optionally with a title (GUI:masked/text)");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("1, 2: <any type>");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("STRING");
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
        // With no arguments the prompt and title stay empty, and arguments after the second are
        // ignored. Any argument type is accepted because only its plain string is used.
        String s = "";
        String title = "";
        if (args.size() == 1) {
            Value v = (Value)args.get(0);
            s = v.toPlainString();
        }
        else if (args.size() > 1) {
            Value v = (Value)args.get(0);
            s = v.toPlainString();
            v = (Value)args.get(1);
            title = v.toPlainString();
        }
        if (Singkong.guiAvailable) {
            JLabel label = new JLabel(s);
            JPasswordField pwd = new JPasswordField();
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(label, BorderLayout.NORTH);
            panel.add(pwd, BorderLayout.SOUTH);
            pwd.requestFocusInWindow();
            int option = JOptionPane.showConfirmDialog(
                    null, panel, title,
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE);
            // Cancelling or closing the dialog yields an empty string rather than null, so the
            // caller cannot tell a cancel from an empty entry.
            if (option == JOptionPane.OK_OPTION) {
                s = new String(pwd.getPassword());
            }
            else {
                s = "";
            }
        }
        else {
            // In console mode the prompt text is passed to Singkong.readInput, and s is replaced
            // by whatever that call returns.
            s = Singkong.readInput(s);
        }
        // A null result becomes an empty string, so the returned value is always a STRING.
        if (s == null) {
            s = "";
        }
        return new StringValue2(s);
    }

}
