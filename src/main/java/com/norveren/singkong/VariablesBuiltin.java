package com.norveren.singkong;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Built-in variables(). Hash (associative array) of global variables.
 *
 */
final class VariablesBuiltin implements BuiltinFunction {

    /**
     * Gets a description string.
     *
     * @return the description regarding this special built-in.
     */
    @Override
    public StringValue2 getDescription() {
        return new StringValue2("variables: returns global variables.");
    }

    /**
     * Gets the arity of this built-in function.
     *
     * @return the arity of this built-in function.
     */
    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    /**
     * Gets the parameter specification of this built-in function.
     *
     * @return the parameter specification.
     */
    @Override
    public StringValue2 getSignature() {
        return new StringValue2("");
    }

    /**
     * Gets the arity of variadic part of this built-in function.
     *
     * @return the variadic part of this built-in function.
     */
    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    /**
     * Gets the return specification of this built-in function.
     *
     * @return the return specification.
     */
    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("HASH");
    }

    /**
     * Gets the sample examples of this built-in function.
     *
     * @return the example string.
     */
    @Override
    public StringValue2 getExample() {
        return new StringValue2("");
    }

    /**
     * Gets the notes of this built-in function.
     *
     * @return the notes string.
     */
    @Override
    public StringValue2 getNotes() {
        return new StringValue2("");
    }

    /**
     * Executes the built-in command.
     *
     * @param interpreter the interpreter.
     * @param args the arguments.
     * @return the evaluated result.
     */
    @Override
    public Value call(Evaluator interpreter, List args) {
        if (args.size() != 0) {
            return Evaluator.newError(interpreter, "wrong number of arguments, got="
                    + args.size() + ", want=0");
        }
        HashValue hashValue = new HashValue();
        // ####################################################################
        Map pairs = new LinkedHashMap();
        // A missing environment or name set gives an empty HASH instead of an error.
        SingkongEnvironment env = interpreter.getEnvironment();
        Set keys = (env == null) ? null : env.names();
        if (keys != null) {
            // LinkedHashMap keeps the order in which names() yields them; a repeated key
            // overwrites the pair but keeps its first position.
            for (Object k : keys) {
                String name = (String) k;
                Value value = env.lookup(name);
                // Names whose lookup returns null are skipped, so the HASH may hold fewer entries
                // than there are names.
                if (value == null) {
                    continue;
                }
                // Create a HashPair for each variable.
                StringValue2 keyValue = new StringValue2(name);
                // Type information.
                StringValue2 typeInfo = new StringValue2(value.getType());
                // Create an array for type and value information.
                ArrayValue2 array = new ArrayValue2();
                List list = new ArrayList();
                // Each entry maps the name to a two-element ARRAY: the value's getType() first,
                // then the value itself.
                list.add(typeInfo);
                list.add(value);
                array.setElements(list);
                // ############################################################
                // Create a new hash/associative array pair item.
                HashPair pair = new HashPair();
                pair.setKey(keyValue);
                pair.setValue(array);
                // The map key is the STRING's getHashKey(), not the raw name; the HashPair
                // carries the StringValue2 itself.
                pairs.put(keyValue.getHashKey(), pair);
                // ############################################################
            }
        }
        // The map is set even when it is empty.
        hashValue.setEntries(pairs);
        // ####################################################################
        return hashValue;
    }
}
