/*
 * Implements ifnull, which returns its second argument when the first is NULL and otherwise
 * returns the first unchanged.
 */
package com.norveren.singkong;

import java.util.List;

final class IfNullFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("ifnull: returns the specified value if the expression is NULL. "
                + "Otherwise, returns the expression.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("2: <any> (expression) and <any> (specified value)");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("<any>");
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
    public final Value call(final Evaluator evaluator, final List args) {
        if (args.size() == 2) {
            final Value arg1 = (Value) args.get(0);
            final Value arg2 = (Value) args.get(1);
            // Only a NullValue triggers the fallback. Other values such as false, 0 or an empty
            // string are returned as they are. The fallback already exists as a value in the
            // argument list, whether or not it is used.
            if (arg1 instanceof NullValue) {
                return arg2;
            }
            return arg1;
        }
        return Evaluator.newError(evaluator,
                String.format("wrong number of arguments, got=%s, want=2", args.size()));
    }

}
