/*
 * Implements in by reusing CountFunction and reporting whether the count is above zero. Errors and
 * anything else that is not a number pass straight through.
 */
package com.norveren.singkong;

import java.util.List;

final class InFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("in: returns whether an ARRAY or a STRING contains specific element");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("2: (ARRAY or STRING) and <any type>");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN");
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
        // Argument and type checking is left to CountFunction. Its error values fall through to
        // the else branch unchanged, so in reports the same messages.
        final Value result = new CountFunction().call(evaluator, args);
        if (result instanceof NumberValue) {
            final int x = ((NumberValue) result).getInt();
            // A count of 0 gives false; any positive count gives true.
            return Evaluator.nativeBoolean(x > 0);
        } else {
            return result;
        }
    }

}
