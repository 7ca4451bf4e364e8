/*
 * Built-in that prints an ARRAY as text lines through the Java print dialog. It checks GUI
 * availability, argument count and types, then reads the font size and the left/top start position
 * and an optional font name. It hands an ArrayPrintable to a PrinterJob and prints only if the
 * user confirms the dialog.
 */
package com.norveren.singkong;

import java.awt.print.PrinterJob;
import java.util.List;

final class PrinterFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("printer: shows a print dialog to print ARRAY (of STRING)");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(4);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("4: ARRAY, NUMBER (font size), NUMBER (left), NUMBER (top)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("5: STRING (font name)");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN");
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
        // Arguments beyond the fifth are ignored.
        if (args.size() < 4) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=4 (at least)",
                    args.size()));
        }
        Value v[] = new Value[5];
        v[0] = (Value)args.get(0);
        v[1] = (Value)args.get(1);
        v[2] = (Value)args.get(2);
        v[3] = (Value)args.get(3);
        if ((!(v[0] instanceof ArrayValue2)) || (!(v[1] instanceof NumberValue))
                || (!(v[2] instanceof NumberValue)) || (!(v[3] instanceof NumberValue))) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, %s, %s, and %s, want=ARRAY, NUMBER, NUMBER, and NUMBER",
                    v[0].getType(), v[1].getType(), v[2].getType(), v[3].getType()));
        }
        ArrayValue2 AValue = (ArrayValue2)v[0];
        // The elements are read by ArrayPrintable only when the job prints, during pj.print. Any
        // element type works because each is drawn by its plain string.
        List lines = AValue.getElements();
        int fontSize = ((NumberValue)v[1]).getInt();
        int xPos = ((NumberValue)v[2]).getInt();
        int yPos = ((NumberValue)v[3]).getInt();
        // optional
        String fontName;
        if (args.size() > 4) {
            v[4] = (Value)args.get(4);
            // Any value type is accepted as the font name because only its plain string is used.
            // Without a fifth argument, the logical font monospaced is used.
            fontName = v[4].toPlainString();
        }
        else {
            fontName = "monospaced";
        }
        try {
            PrinterJob pj = PrinterJob.getPrinterJob();
            pj.setPrintable(new ArrayPrintable(this, fontName, fontSize, lines, xPos, yPos));
            // printDialog returns false when the user cancels, and in that case nothing is
            // printed.
            boolean doPrint = pj.printDialog();
            if (doPrint) {
                pj.print();
            }
            // Returns true whether the user printed or cancelled. false comes only when creating
            // the job, showing the dialog or printing throws.
            return Evaluator.nativeBoolean(true);
        }
        catch (Throwable e) {
            return Evaluator.nativeBoolean(false);
        }
    }

}
