/*
 * Built-in that takes exactly two BOOLEAN values and returns their exclusive or; any other count
 * or type comes back as an interpreter error value rather than an exception.
 */
package com.norveren.singkong;

import java.util.List;

final class BooleanXorFunction implements BuiltinFunction {

    public final StringValue2 getDescription() {
        return new StringValue2("boolean_xor: BOOLEAN XOR.");
    }

    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    public final StringValue2 getSignature() {
        return new StringValue2("2: BOOLEAN and BOOLEAN");
    }

    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    public final StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN");
    }

    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    public final Value call(Evaluator eval, List args) {
        // The count is checked first so the two get calls below never index past the list.
        if (args.size() != 2) {
            return Evaluator.newError(eval, String.format("wrong number of arguments, got=%s, want=2",
                    Integer.valueOf(args.size())));
        }
        Value boolOneValue = (Value) args.get(0);
        Value boolTwoValue = (Value) args.get(1);

        // Two flags differ exactly when one of them is true: true and false gives true, true and
        // true gives false. If either argument is not a BooleanValue2, the error names both actual
        // types.
        return ((boolOneValue instanceof BooleanValue2) &&
                (boolTwoValue instanceof BooleanValue2))
                ? Evaluator.nativeBoolean(
                (
                        ((BooleanValue2) boolOneValue).getFlag()
                                != ((BooleanValue2) boolTwoValue).getFlag()))
                : Evaluator.newError(eval, String.format(
                "type mismatch: got=%s and %s, want=BOOLEAN and BOOLEAN",
                boolOneValue.getType(), boolTwoValue.getType()));
    }
}
