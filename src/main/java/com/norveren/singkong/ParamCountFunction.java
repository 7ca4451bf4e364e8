package com.norveren.singkong;

import java.util.List;

// #function: param
/*
returns number of parameters of functions or number of required parameters of builtins.
 */

final class ParamCountFunction implements BuiltinFunction {

    // For help documentation
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("param: returns number of parameters of a FUNCTION or number of required parameters of a BUILTIN");
    }

    // For help documentation
    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    // For help documentation
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: BUILTIN or FUNCTION");
    }

    // For help documentation
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    // For help documentation
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NUMBER");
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

        // Anything other than a FUNCTION or BUILTIN is a type mismatch.
        if (!(arg0 instanceof FunctionValue) && !(arg0 instanceof BuiltinValue)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=BUILTIN or FUNCTION", arg0.getType()));
        }

        if (arg0 instanceof FunctionValue) {
            // Counts every declared parameter of a user-defined function.
            return new NumberValue(((FunctionValue) arg0).getParams().size());
        }
        // For a builtin, returns the spec's getArity, the required-argument count shown in help.
        // Optional arguments are not counted, e.g. parse_array gives 1 although it accepts up to
        // 3.
        return ((BuiltinValue) arg0).getSpec().getArity();
    }

}
