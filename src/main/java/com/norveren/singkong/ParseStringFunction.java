/*
 * Implements parse_string, which evaluates a quoted string literal held in a STRING and returns
 * the resulting STRING, or NULL on any failure.
 */
package com.norveren.singkong;

import java.util.List;

// #function: parse_string
/*
parses string.
 */

final class ParseStringFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("parse_string: parses STRING.");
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
        return new StringValue2("STRING or NULL (error)");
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
        // Unlike parse_array and parse_hash, this builtin accepts exactly one argument.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }

        Value arg0 = (Value) args.get(0);

        if (!(arg0 instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg0.getType()));
        }

        String str = arg0.toPlainString();
        try {
            str = Utils.trimOrEmpty(str, true);
            // The text from Utils.trimOrEmpty must begin and end with a double quote; a lone quote
            // character also passes this test, which leaves the outcome to evaluation.
            if (str.startsWith("\"") && str.endsWith("\"")) {
                // The text is evaluated as code in the caller's environment, and a text such as
                // "a" + "b" also passes the quote test, so only the type of the result decides
                // whether it is returned.
                Value result = Singkong.evaluate(str, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames());
                if (result instanceof StringValue2) {
                    return result;
                }
            }
        }
        catch (Throwable t) {
        }

        // There is no failure-value option here: errors, exceptions and non-STRING results all
        // return NULL.
        return Evaluator.NULL_VALUE;
    }

}
