/*
 * Built-in that hides a popup created by popup_show or popup_component and returns NULL. It looks
 * the popup up in the shared Singkong.popups list by the index those functions returned. Checks
 * run in this order: GUI availability, argument count, then type. Each failed check returns an
 * interpreter error value.
 */
package com.norveren.singkong;

import java.util.List;

import javax.swing.Popup;

final class PopupHideFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("popup_hide: hides a popup.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: NUMBER (index)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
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
    public Value call(
            Evaluator evaluator,
            List args) {
        if (!Singkong.guiAvailable) {
            return Evaluator.newError(evaluator, "GUI is not available");
        }
        if (args.size() != 1) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=1",
                    args.size()));
        }
        Value nValue = (Value)args.get(0);
        if (!(nValue instanceof NumberValue)) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, want=NUMBER",
                    nValue.getType()));
        }
        int i = ((NumberValue)nValue).getInt();
        // Out-of-range indices are ignored and still return NULL. This includes the -1 returned
        // when creating a popup failed.
        if ((i >= 0) && (i < Singkong.popups.size())) {
            // The entry stays in popups after hiding, so other indices keep their meaning.
            // Any failure is swallowed, an entry that is not a Popup included.
            try {
                Popup pp = (Popup)Singkong.popups.get(i);
                pp.hide();
            }
            catch (Throwable e) {
            }
        }
        return Evaluator.NULL_VALUE;
    }

}
