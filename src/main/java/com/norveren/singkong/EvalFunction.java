/*
 * Implements the builtin eval. After checking for one STRING argument, call hands its text to
 * Singkong.evaluate together with the calling evaluator's environment, print stream and
 * hide-on-close flag, and returns whatever that produces.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Runs code in the caller's environment, as parse_hash mode 0 does, so its definitions stay.
 */
final class EvalFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("eval: evaluates STRING (Singkong code) in the current environment");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING (code)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("<any type> (last value), or NULL (parser error)");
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
    public Value call(Evaluator evaluator, List<Value> args) {
        // The count is checked before the type, so eval() reports the argument count, not a type
        // mismatch.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        // Any non-STRING, such as a NUMBER, gives an ERROR naming its type.
        if (!(arg instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
        }
        // Because the caller's print stream is passed on, anything the evaluated code prints
        // appears alongside the caller's own output.
        String source = ((StringValue2) arg).getText();
        // Parse errors are printed as "PARSER ERROR: ..." and give NULL; an ERROR is returned.
        return Singkong.evaluate(source, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames());
    }

}
