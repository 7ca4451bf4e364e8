package com.norveren.singkong;

import java.util.List;

import javax.swing.JOptionPane;

final class InputFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("input: prompts for input, optionally with a title (GUI/text)");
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
    public Value call(Evaluator evaluator, List<Value> args) {
        // Prompt and title default to empty; arguments past the second are ignored.
        String prompt = "";
        String title = "";
        if (args.size() > 0) {
            prompt = args.get(0).toPlainString();
        }
        if (args.size() > 1) {
            title = args.get(1).toPlainString();
        }
        String s;
        if (Singkong.guiAvailable) {
            s = JOptionPane.showInputDialog(Singkong.frame, prompt, title, JOptionPane.PLAIN_MESSAGE);
        }
        else {
            // Without a GUI the prompt is printed and the title is unused.
            s = Singkong.readInput(prompt);
        }
        // Cancel or closing the dialog gives an empty string, never NULL.
        if (s == null) {
            s = "";
        }
        return new StringValue2(s);
    }

}
