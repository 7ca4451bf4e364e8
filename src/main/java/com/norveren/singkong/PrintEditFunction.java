/*
 * Implements the builtin x_edit_print, which prints the text of an edit component through
 * JTextArea.print, with header and footer formats built from any two values. call checks, in
 * order, that a GUI exists, that exactly three arguments are given, that the first is a
 * ComponentValue and that its type is edit. It returns an error value at the first check that
 * fails; once printing is attempted it returns NULL_VALUE.
 */
package com.norveren.singkong;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JTextArea;

/**
 * print an edit component x_edit_print(component, header, footer)
 */
final class PrintEditFunction implements BuiltinFunction {

    PrintEditFunction() {
    }

    public final StringValue2 getDescription() {
        return new StringValue2("x_edit_print: [minimum Java version: 6] prints an edit (COMPONENT).");
    }

    public final NumberValue getArity() {
        return new NumberValue(3);
    }

    public final StringValue2 getSignature() {
        return new StringValue2("3: COMPONENT, <any type> (header), and <any type> (footer)");
    }

    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    public final StringValue2 getReturnType() {
        return new StringValue2("NULL");
    }

    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    /**
     * evaluate builtin function object
     */
    public final Value call(Evaluator evaluator, List arguments) {
        // The GUI check comes first, so without a GUI even a wrong argument count reports GUI is
        // not available.
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(evaluator, "GUI is not available");
        }

        if (arguments.size() != 3) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=3", arguments.size()));
        }

        Value value = (Value) arguments.get(0);
        Value header = (Value) arguments.get(1);
        Value footer = (Value) arguments.get(2);

        if (!(value instanceof ComponentValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=COMPONENT", value.getType()));
        }

        //check component type
        ComponentValue comVal = (ComponentValue) value;
        String type = comVal.getType2();
        // The comparison ignores case, so EDIT or Edit pass as well.
        if (!type.equalsIgnoreCase("edit")) {
            return Evaluator.newError(evaluator, String.format("type mismatch: [COMPONENT] got=%s, want=edit", type));
        }

        //print
        Component com = comVal.getComponent();
        // The cast relies on an edit component wrapping a JTextArea, which the type check above
        // guards.
        JTextArea edit = (JTextArea) com;
        // Header and footer become strings via toPlainString and are used as MessageFormat
        // patterns, so a {0} in either prints the page number. Any exception, such as an invalid
        // pattern or a printing failure, is swallowed, and print's boolean result is ignored.
        try {
            String htext = header.toPlainString();
            String ftext = footer.toPlainString();
            edit.print(new MessageFormat(htext), new MessageFormat(ftext));
        } catch (Throwable ex) {
            //ignore
        }

        //result
        return Evaluator.NULL_VALUE;
    }

}
