/*
 * Built-in that plays a sound and returns NULL. A boolean second argument chooses whether the
 * first argument names a file or a resource inside the interpreter. Checks run in this order: GUI
 * availability, argument count, then types. Each failed check returns an interpreter error value
 * instead of throwing.
 */
package com.norveren.singkong;

import java.util.List;

final class PlaySoundFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("play_sound: plays sound, from file or /resource/<value> in interpreter file.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: STRING (filename or /resource/<value>) and BOOLEAN (true: from resource)");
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
        if (args.size() != 2) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=2",
                    args.size()));
        }
        Value arg1 = (Value)args.get(0);
        Value arg2 = (Value)args.get(1);
        if (!(arg1 instanceof StringValue2)
                || !(arg2 instanceof BooleanValue2)) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s and %s, want=STRING and BOOLEAN",
                    arg1.getType(), arg2.getType()));
        }
        String s = ((StringValue2)arg1).getText();
        // true routes the name to Utils.playResource, and false routes it to Utils.playFile.
        boolean fromResource = ((BooleanValue2)arg2).getFlag();
        // Any failure while loading or playing is swallowed, including a missing file or resource.
        // The caller gets NULL whether or not the sound played.
        try {
            if (fromResource) {
                Utils.playResource(s);
            }
            else {
                Utils.playFile(s);
            }
        }
        catch (Throwable e) { }
        return Evaluator.NULL_VALUE;
    }

}
