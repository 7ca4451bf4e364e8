/*
 * Implements parse_hash, which turns a STRING holding a hash literal into a HASH. After
 * Utils.trimOrEmpty the text must start with { and end with }. Mode 0 evaluates it as an
 * expression, and modes 1 and 2 hand it to Singkong.evaluateToHash. Whatever goes wrong, including
 * a non-HASH result or an exception, ends in one failure value: NULL by default, or an empty HASH
 * when the second argument is false.
 */
package com.norveren.singkong;

import java.util.List;

// #function: parse_hash
/*
converts a string to a hash map.
 */

final class ParseHashFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("parse_hash: converts STRING to HASH");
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
        return new StringValue2("2: BOOLEAN (returns NULL on error; default: true), 3: NUMBER (0 (default): eval expression; 1: uses strings for keys, parse only ARRAY, BOOLEAN, HASH, NULL, NUMBER, STRING, other types: STRING representation; 2: parse only ARRAY, BOOLEAN, HASH (keys must be strings), NULL, NUMBER, STRING, other types: returns NULL (or empty HASH)).");
    }

    // For help documentation
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("HASH or NULL (error)");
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
        // One argument is the minimum, and no upper limit is enforced.
        if (args.size() <= 0) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1 (at least)", args.size()));
        }

        Value arg0 = (Value) args.get(0);

        if (!(arg0 instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg0.getType()));
        }

        boolean returnNullOnError = true;
        Value arg1;
        // The assignment inside the condition runs only when a second argument exists; a
        // non-BOOLEAN there is ignored, and NULL stays the failure value.
        if (args.size() > 1 && (arg1 = (Value) args.get(1)) instanceof BooleanValue2) {
            returnNullOnError = ((BooleanValue2) arg1).getFlag();
        }

        int mode = 0;
        Value arg2;
        // A third argument that is not a NUMBER keeps mode 0; an unknown mode skips all three
        // branches.
        if (args.size() > 2 && (arg2 = (Value) args.get(2)) instanceof NumberValue) {
            mode = ((NumberValue) arg2).getInt();
        }

        String str = arg0.toPlainString();
        if (mode == 0) {
            try {
                str = Utils.trimOrEmpty(str, true);
                // Only the first and last characters are checked; whether the body is valid is
                // left to evaluation, whose errors land in the catch or fail the HashValue test.
                if (str.startsWith("{") && str.endsWith("}")) {
                    // The nested evaluation runs in the caller's environment with its print stream
                    // and flags, so any output it prints goes to the same stream.
                    Value result = Singkong.evaluate(str, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames());
                    if (result instanceof HashValue) {
                        return result;
                    }
                }
            }
            catch (Throwable t) {
            }
        }
        else if (mode == 1) {
            try {
                str = Utils.trimOrEmpty(str, true);
                if (str.startsWith("{") && str.endsWith("}")) {
                    // Passing false here and true in mode 2 is the only difference between the two
                    // list-only modes.
                    Value result = Singkong.evaluateToHash(str, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames(), false);
                    if (result instanceof HashValue) {
                        return result;
                    }
                }
            }
            catch (Throwable t) {
            }
        }
        else if (mode == 2) {
            try {
                str = Utils.trimOrEmpty(str, true);
                if (str.startsWith("{") && str.endsWith("}")) {
                    Value result = Singkong.evaluateToHash(str, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames(), true);
                    if (result instanceof HashValue) {
                        return result;
                    }
                }
            }
            catch (Throwable t) {
            }
        }

        // For example, parse_hash("[1]", false) fails the brace test and returns an empty HASH.
        return returnNullOnError ? Evaluator.NULL_VALUE : new HashValue();
    }

}
