/*
 * Built-in that writes an interpreter HASH to a Java properties file, converting every key and
 * value to its plain string. It returns TRUE on success and FALSE if anything in building or
 * writing the properties throws. Argument count and type errors return an interpreter error value
 * instead.
 */
package com.norveren.singkong;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class PropertiesWriteFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("properties_write: writes HASH to properties file (keys and values are written as STRING)");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("2: STRING (filename) and HASH");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("BOOLEAN (false: writing failed)");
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
    @SuppressWarnings({"unchecked"})
    public Value call(
            Evaluator evaluator,
            List args) {
        if (args.size() != 2) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=2",
                    args.size()));
        }
        Value v[] = new Value[2];
        v[0] = (Value)args.get(0);
        v[1] = (Value)args.get(1);
        if ((!(v[0] instanceof StringValue2)) || (!(v[1] instanceof HashValue))) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s and %s, want=STRING and HASH",
                    v[0].getType(), v[1].getType()));
        }
        String filename = ((StringValue2)v[0]).getText();
        Map entries = ((HashValue)v[1]).getEntries();
        HashPair obj;
        // fill
        Properties props = new Properties();
        try {
            // Each map value is a HashPair holding the original key and value. The map's own keys
            // are used only to look the pairs up.
            for (Iterator iter = entries.keySet().iterator(); iter.hasNext(); ) {
                obj = (HashPair)entries.get(iter.next());
                // Pairs whose keys have equal plain strings collapse into one property, and the
                // pair iterated later overwrites the earlier one.
                props.setProperty(obj.getKey().toPlainString(), obj.getValue().toPlainString());
            }
            // FileOutputStream creates or truncates the file. try-with-resources closes it even
            // when store throws, and the function then returns FALSE.
            try (FileOutputStream out = new FileOutputStream(new File(filename))) {
                // store writes the empty comment and a timestamp comment before the entries, in no
                // guaranteed key order.
                props.store(out, "");
            }
            return Evaluator.TRUE_VALUE;
        }
        catch (Throwable ez) {
            return Evaluator.FALSE_VALUE;
        }
    }

}
