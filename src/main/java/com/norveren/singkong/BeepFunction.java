/*
 * Built-in with no parameters that sounds the system beep through AWT and returns the
 * interpreter's NULL value. It refuses to run when the GUI is off and reports a wrong argument
 * count as an error value instead of throwing.
 */
package com.norveren.singkong;

import java.awt.Toolkit;
import java.util.List;

final class BeepFunction implements BuiltinFunction {

    public final StringValue2 getDescription() {
        return new StringValue2("beep: plays a beep sound.");
    }

    public final NumberValue getArity() {
        return new NumberValue(0);
    }

    public final StringValue2 getSignature() {
        return new StringValue2("");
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

    public final Value call(Evaluator eval, List args) {
        // The GUI check comes before the argument count, so a headless run reports only the GUI
        // error even when arguments were also given.
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(eval, "GUI is not available");
        } else if (args.size() != 0) {
            return Evaluator.newError(eval, String.format("wrong number of arguments, got=%s, want=0",
                    args.size()));
        } else {
            try {
                Toolkit.getDefaultToolkit().beep();
            } catch (Throwable t) {
            }
            return Evaluator.NULL_VALUE;
        }
    }
}
