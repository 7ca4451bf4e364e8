/*
 * Builtin copy checks in call that it got exactly one ARRAY or HASH and then hands it to deepCopy,
 * which rebuilds the nested ARRAY and HASH structure recursively. The other getters return fixed
 * text that describes the builtin.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builtin copy: a deep copy of an ARRAY or HASH. Needed because arr + x, arr - x and hash - k
 * change the original list or map.
 */
final class CopyFunction implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("copy: returns a copy of an ARRAY or a HASH (nested ARRAY and HASH are copied too)");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: ARRAY or HASH");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("ARRAY or HASH");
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
        // The count is checked before args.get(0), so an empty argument list gets an error value
        // rather than an index exception.
        if (args.size() != 1) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=1", args.size()));
        }
        Value v = args.get(0);
        // Only the top-level value is type-checked; nested elements may be of any type, because
        // deepCopy returns anything that is not an ARRAY or HASH as it is.
        if (!(v instanceof ArrayValue2) && !(v instanceof HashValue)) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, want=ARRAY or HASH", v.getType()));
        }
        return deepCopy(v);
    }

    /**
     * Copies an ARRAY or HASH with new lists, maps and pairs, recursing into nested ones. Keys
     * and all other values are shared.
     */
    static Value deepCopy(Value v) {
        if (v instanceof ArrayValue2) {
            List<Value> list = new ArrayList<Value>();
            // Recursion goes as deep as the nesting: for [1, [2]] both the outer and inner lists
            // are new, while 1 and 2 are shared.
            for (Value e : ((ArrayValue2) v).getElements()) {
                list.add(deepCopy(e));
            }
            ArrayValue2 result = new ArrayValue2();
            result.setElements(list);
            return result;
        } else if (v instanceof HashValue) {
            Map entries = ((HashValue) v).getEntries();
            // A LinkedHashMap keeps the pairs in the order the source map iterates them.
            Map pairs = new LinkedHashMap();
            for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
                HashKey hashKey = (HashKey) it.next();
                HashPair pair = (HashPair) entries.get(hashKey);
                HashPair copy = new HashPair();
                copy.setKey(pair.getKey());
                copy.setValue(deepCopy(pair.getValue()));
                // The source HashKey is reused as the map key, and only the HashPair holding it is
                // new.
                pairs.put(hashKey, copy);
            }
            HashValue result = new HashValue();
            result.setEntries(pairs);
            return result;
        }
        // Reached for nested values that are not ARRAY or HASH, which end up shared between
        // original and copy.
        return v;
    }

}
