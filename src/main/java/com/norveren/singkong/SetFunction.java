package com.norveren.singkong;

import java.util.List;

/**
 * Builtin set: the only way to update one element. The ARRAY or HASH is changed in place and
 * returned, while + and - give a new one. A HASH key that exists keeps its position.
 */
final class SetFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("set: sets the element at an index of an ARRAY, or the value of a key in a HASH");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(3);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("3: ARRAY or HASH, <any type> (index/key), <any type> (value)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("ARRAY, HASH, or NULL");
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
        if (args.size() != 3) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=3", args.size()));
        }
        Value target = args.get(0);
        Value key = args.get(1);
        Value value = args.get(2);
        if (target instanceof ArrayValue2) {
            List<Value> elements = ((ArrayValue2) target).getElements();
            // Same index rule as a[i]: a NUMBER from 0 to size minus one, otherwise NULL.
            if (!(key instanceof NumberValue)) {
                return Evaluator.NULL_VALUE;
            }
            int i = ((NumberValue) key).getInt();
            if (i < 0 || i > elements.size() - 1) {
                return Evaluator.NULL_VALUE;
            }
            elements.set(i, value);
            return target;
        } else if (target instanceof HashValue) {
            HashPair pair = new HashPair();
            pair.setKey(key);
            pair.setValue(value);
            ((HashValue) target).getEntries().put(key.getHashKey(), pair);
            return target;
        }
        return Evaluator.newError(evaluator,
                String.format("type mismatch: got=%s, want=ARRAY or HASH", target.getType()));
    }

}
