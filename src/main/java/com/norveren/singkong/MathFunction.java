/*
 * Implements the exp, log, log10, sqrt and cbrt builtins in one class. Each instance is bound to
 * one of these names, and call picks the operation by that name. The NUMBER argument is converted
 * to double and passed to the matching Math method, and the result is wrapped back as a NUMBER;
 * any failure or unknown name gives NULL.
 */
package com.norveren.singkong;

import java.math.BigDecimal;
import java.util.List;

/*
math functions: exp, log, log10, sqrt, cbrt.
 */

final class MathFunction implements BuiltinFunction {

    /**
     * Compared without regard to case, so "SQRT" and "sqrt" select the same operation.
     */
    private String functionName;

    public MathFunction() {
        // An empty name matches no operation, so call on such an instance returns NULL for every
        // NUMBER.
        this.functionName = "";
    }

    public MathFunction(String functionName) {
        this.functionName = functionName;
    }

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("exp, log, log10, sqrt, cbrt: exp (natural exponential function), log (natural logarithm), log10 (base 10 logarithm), sqrt (square root), cbrt (cube root).");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: NUMBER");
    }

    // For help documentation
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NUMBER or NULL");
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
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }

        Value arg0 = (Value) args.get(0);

        if (!(arg0 instanceof NumberValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=NUMBER", arg0.getType()));
        }

        // Converting to double limits the computation to double precision, whatever precision the
        // NUMBER held.
        double value = ((NumberValue) arg0).getValue().doubleValue();
        // BigDecimal.valueOf rejects NaN and infinities with a NumberFormatException, so sqrt(-1),
        // log(0) or an overflowing exp all end in the catch and return NULL.
        try {
            if (functionName.equalsIgnoreCase("exp")) {
                return new NumberValue(BigDecimal.valueOf(Math.exp(value)));
            } else if (functionName.equalsIgnoreCase("log")) {
                return new NumberValue(BigDecimal.valueOf(Math.log(value)));
            } else if (functionName.equalsIgnoreCase("log10")) {
                return new NumberValue(BigDecimal.valueOf(Math.log10(value)));
            } else if (functionName.equalsIgnoreCase("sqrt")) {
                return new NumberValue(BigDecimal.valueOf(Math.sqrt(value)));
            } else if (functionName.equalsIgnoreCase("cbrt")) {
                return new NumberValue(BigDecimal.valueOf(Math.cbrt(value)));
            }
        }
        catch (Throwable t) {
        }
        return Evaluator.NULL_VALUE;
    }

}
