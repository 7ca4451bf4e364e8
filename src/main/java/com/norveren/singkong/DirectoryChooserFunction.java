package com.norveren.singkong;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;

// #function: directory
/*
shows a directory chooser dialog (GUI if available, else text).
 */

final class DirectoryChooserFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("directory: shows a directory chooser dialog (GUI/text)");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("");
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
        if (args.size() != 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=0", args.size()));
        }

        // Stays empty when the dialog is cancelled or closed.
        String dir = "";
        if (Singkong.guiAvailable) {
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            File defaultDir = Utils.getUserDir();
            if (defaultDir != null) {
                fc.setCurrentDirectory(defaultDir);
            }
            int returnVal = fc.showOpenDialog(null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                dir = fc.getSelectedFile().getAbsolutePath();
            }
        }
        else {
            // Without a GUI, the typed text is the path, unchecked.
            dir = Singkong.readInput("");
        }

        return new StringValue2(dir);
    }

}
