package com.norveren.singkong;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;

// #function: open
/*
shows a file open dialog (GUI if available, else text).
 */

final class FileOpenFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue getDescription() {
        return new StringValue("open: shows a file open dialog (GUI/text)");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    // For help documentation
    @Override
    public StringValue getSignature() {
        return new StringValue("");
    }

    // For help documentation
    @Override
    public StringValue getDetails() {
        return new StringValue("");
    }

    // For help documentation
    @Override
    public StringValue getReturnType() {
        return new StringValue("STRING");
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
        if (args.size() != 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
        }

        // Stays empty when the dialog is cancelled or closed, so the caller gets an empty STRING,
        // never NULL.
        String file = "";
        if (Singkong.guiAvailable) {
            JFileChooser fc = new JFileChooser();
            // Start in the user directory when one is known; otherwise JFileChooser keeps its own
            // default.
            File defaultDir = Utils.getUserDir();
            if (defaultDir != null) {
                fc.setCurrentDirectory(defaultDir);
            }
            // Modal with no parent; blocks until the user approves or cancels.
            int returnVal = fc.showOpenDialog(null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                file = fc.getSelectedFile().getAbsolutePath();
            }
        }
        else {
            // Without a GUI, whatever Singkong.readInput returns is used as the path, with no
            // existence check.
            file = Singkong.readInput("");
        }

        return new StringValue(file);
    }

}
