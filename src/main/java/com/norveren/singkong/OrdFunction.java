/*
 * Implements the ord builtin, which returns the numeric code of the first character of a STRING
 * argument, or NULL when there is no first character.
 */
package com.norveren.singkong;

import java.util.List;

// #function: ord
/*
returns an integer ordinal from a string parameter (first character).
 */

final class OrdFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("ord: returns a NUMBER (integer ordinal) from STRING (first character).");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING");
    }

    // For help documentation
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NUMBER or NULL (error)");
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
        // A wrong argument count or a non-STRING argument yields an error value, not NULL.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }

        Value arg0 = (Value) args.get(0);

        if (!(arg0 instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg0.getType()));
        }

        String str = ((StringValue2) arg0).getText();
        try {
            // charAt(0) throws on an empty string; the catch turns that into a NULL result.
            char ch = str.charAt(0);
            // The char is the first UTF-16 code unit, so "A" and "Abc" both give 65; for a
            // character outside the Basic Multilingual Plane only its high surrogate is returned.
            return new NumberValue(ch);
        }
        catch (Throwable t) {
        }

        return Evaluator.NULL_VALUE;
    }

}
