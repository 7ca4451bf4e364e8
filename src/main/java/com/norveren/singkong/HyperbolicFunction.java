/*
 * Implements sinh, cosh and tanh as builtins, with one instance per function chosen by the
 * operation string given at construction. The call method converts the numeric argument to a
 * double, applies the matching Math function and wraps the result back into a BigDecimal.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

final class HyperbolicFunction implements BuiltinFunction {

    /**
     * Compared case-insensitively in call. The no-argument constructor sets it to empty, which
     * matches no operation, so such an instance returns NULL for every number.
     */
    private String operation;

    public HyperbolicFunction() {
        this.operation = "";
    }

    public HyperbolicFunction(final String operation) {
        this.operation = operation;
    }

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("sinh, cosh, tanh: hyperbolic functions.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("1: NUMBER");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("NUMBER or NULL");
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
        if (args.size() == 1) {
            final Value arg1 = (Value) args.get(0);
            if (arg1 instanceof NumberValue) {
                // The conversion to double loses any BigDecimal precision beyond what a double
                // holds.
                final double d = ((NumberValue) arg1).getValue().doubleValue();
                // BigDecimal.valueOf throws NumberFormatException for an infinite or NaN double.
                // sinh(1000) overflows to Infinity, the exception is caught, and the function
                // returns NULL instead of a number.
                try {
                    if (operation.equalsIgnoreCase("sinh")) {
                        return new NumberValue(BigDecimal.valueOf(Math.sinh(d)));
                    } else if (operation.equalsIgnoreCase("cosh")) {
                        return new NumberValue(BigDecimal.valueOf(Math.cosh(d)));
                    } else if (operation.equalsIgnoreCase("tanh")) {
                        return new NumberValue(BigDecimal.valueOf(Math.tanh(d)));
                    }
                } catch (Throwable ignore) {
                }
                return Evaluator.NULL_VALUE;
            } else {
                return Evaluator.newError(evaluator,
                        String.format("type mismatch: got=%s, want=NUMBER", arg1.getType()));
            }
        }
        return Evaluator.newError(evaluator,
                String.format("wrong number of arguments, got=%s, want=1", args.size()));
    }

}
