/*
 * Implements the button_image builtin, which puts the images held by three image components onto a
 * button as its normal, pressed and disabled icons. The metadata getters only return fixed text
 * for the help system, while call does the work. It refuses when no GUI is available, then checks
 * the argument count, the value kinds and the component subtypes in that order, and only then
 * touches Swing. Once the checks pass it returns NULL, even when setting an icon fails.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;

final class ButtonImageFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        final String r = "button_image: sets button's icons.";

        return new StringValue2(r);
    }

    @Override
    public final NumberValue getArity() {
        // Arity 4 matches the exact count that call enforces: the button first, then the normal,
        // pressed and disabled images.
        return new NumberValue(4);
    }


    @Override
    public final StringValue2 getSignature() {
        final String r = "4: COMPONENT (button), COMPONENT (image), COMPONENT (image, pressed), COMPONENT (image, disabled)";
        return new StringValue2(r);
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("NULL");
    }

    @Override
    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public final Value call(final Evaluator evaluator, final List<Value> arguments) {
        // The GUI check runs before the count check, so a headless run reports that the GUI is
        // unavailable even when the number of arguments is also wrong.
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(evaluator, "GUI is not available");
        }

        final int n = arguments.size();
        if (n != 4) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=4", n));
        }

        final Value a0 = arguments.get(0);
        final Value a1 = arguments.get(1);
        final Value a2 = arguments.get(2);
        final Value a3 = arguments.get(3);
        if ((!(a0 instanceof ComponentValue)) ||
                (!(a1 instanceof ComponentValue)) ||
                (!(a2 instanceof ComponentValue)) ||
                (!(a3 instanceof ComponentValue))) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, %s, %s, and %s, want=COMPONENT (button), COMPONENT (image), COMPONENT (image), and COMPONENT (image)", a0.getType(), a1.getType(), a2.getType(), a3.getType()));
        }

        final ComponentValue cValue0 = (ComponentValue)a0;
        final ComponentValue cValue1 = (ComponentValue)a1;
        final ComponentValue cValue2 = (ComponentValue)a2;
        final ComponentValue cValue3 = (ComponentValue)a3;
        // Subtype names are compared ignoring case, so BUTTON or Image also pass. The casts below
        // need a button subtype to hold a JButton and an image subtype to hold an ImagePanel.
        if (!(cValue0.getType2().equalsIgnoreCase("button")) ||
                !(cValue1.getType2().equalsIgnoreCase("image")) ||
                !(cValue2.getType2().equalsIgnoreCase("image")) ||
                !(cValue3.getType2().equalsIgnoreCase("image"))) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=[COMPONENT] %s, %s, %s, and %s, want=button, image, image, and image", cValue0.getType2(), cValue1.getType2(), cValue2.getType2(), cValue3.getType2()));
        }

        final JButton button = (JButton)cValue0.getComponent();
        final ImagePanel i1 = (ImagePanel)cValue1.getComponent();
        final ImagePanel i2 = (ImagePanel)cValue2.getComponent();
        final ImagePanel i3 = (ImagePanel)cValue3.getComponent();
        try {
            // Each icon wraps the panel's current image. Any failure is swallowed, so earlier
            // icons stay set when a later one fails, and the caller still gets NULL.
            button.setIcon(new ImageIcon(i1.getImage()));
            button.setPressedIcon(new ImageIcon(i2.getImage()));
            button.setDisabledIcon(new ImageIcon(i3.getImage()));
        } catch (Throwable e) {
            // mute
        }

        return Evaluator.NULL_VALUE;
    }
}
