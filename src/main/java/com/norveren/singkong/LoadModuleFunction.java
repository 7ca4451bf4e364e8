/*
 * Implements load_module: after checking for one STRING, call asks
 * ModuleChecksums.findVerifiedModule for the module source, evaluates it in the caller's
 * environment and turns the outcome into true, an ERROR or NULL. Unlike load, it drops the
 * module's last value.
 */
package com.norveren.singkong;

import java.util.List;

/**
 * Loads a bundled module (/singkong/<name>.singkong, see modules) into the caller's environment.
 * ModuleChecksums hands out the source only for a listed name whose MD5 matches.
 */
final class LoadModuleFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("load_module: loads a Singkong module (see modules) in the current environment. Returns NULL on error.");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING (module name)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN (true: loaded), ERROR, or NULL (error, module not found)");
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
        if (args.size() != 1) {
            // Exactly one argument is accepted, checked before its type, as in the other load
            // builtins.
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value arg = args.get(0);
        if (!(arg instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
        }
        // The name is passed as given. A null result covers both an unknown name and a source that
        // failed the check, so the caller cannot tell these cases apart.
        String source = ModuleChecksums.findVerifiedModule(((StringValue2) arg).getText());
        if (source == null) {
            return Evaluator.NULL_VALUE;
        }
        // The module runs with the same environment, print stream, hide-on-close flag and disabled
        // names as load, so its definitions land in the caller's scope.
        Value result = Singkong.evaluate(source, evaluator.getEnvironment(), evaluator.getPrintStream(), evaluator.isHideOnClose(), Evaluator.getDisabledNames());
        // An ERROR raised by the module reaches the caller; otherwise loading reports true.
        if (result instanceof ErrorValue) {
            return result;
        }
        return Evaluator.TRUE_VALUE;
    }

}
