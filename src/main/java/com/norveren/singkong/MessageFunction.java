/*
 * Implements the message builtin, which shows up to two values as a message and a title, either in
 * a plain Swing dialog or, without a GUI, as one printed line.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.JOptionPane;

final class MessageFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("message: shows a message, optionally with a title (GUI/text)");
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
    public Value call(Evaluator evaluator, List<Value> args) {
        // Message and title default to empty; arguments past the second are ignored.
        String msg = "";
        String title = "";
        if (args.size() > 0) {
            // Any type is accepted and shown through toPlainString, so neither argument can cause
            // a type error.
            msg = args.get(0).toPlainString();
        }
        if (args.size() > 1) {
            title = args.get(1).toPlainString();
        }
        if (Singkong.guiAvailable) {
            // showMessageDialog is modal on the frame, so the script waits until the user closes
            // the dialog.
            JOptionPane.showMessageDialog(Singkong.frame, msg, title, JOptionPane.PLAIN_MESSAGE);
        }
        else {
            // Without a GUI the message goes to the evaluator's output; the title is unused.
            evaluator.getPrintStream().println(msg);
        }
        // Both paths give NULL, and no argument count is rejected.
        return Evaluator.NULL_VALUE;
    }

}
