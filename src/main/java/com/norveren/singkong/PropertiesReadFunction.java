/*
 * Built-in that loads a Java properties file and returns its entries as an interpreter HASH with
 * STRING keys and values. Any failure to open or parse the file is swallowed rather than reported
 * as an error. A missing or unreadable file therefore gives an empty HASH.
 */
package com.norveren.singkong;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class PropertiesReadFunction
        implements BuiltinFunction {

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("properties_read: reads properties file as HASH (keys and values are read as STRING)");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("1: STRING (filename)");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("HASH");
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
        if (args.size() != 1) {
            return Evaluator.newError(evaluator,
                    String.format("wrong number of arguments, got=%s, want=1",
                    args.size()));
        }
        Value v = (Value)args.get(0);
        if (!(v instanceof StringValue2)) {
            return Evaluator.newError(evaluator,
                    String.format("type mismatch: got=%s, want=STRING", v.getType()));
        }
        HashValue hValue = new HashValue();
        // declare
        Map hEntries = new LinkedHashMap();
        // fill
        Properties props = new Properties();
        try {
            String filename = ((StringValue2)v).getText();
            // try-with-resources closes the stream even when load throws, and the outer catch then
            // swallows that exception.
            try (FileInputStream in = new FileInputStream(new File(filename))) {
                props.load(in);
            }
        }
        catch (Throwable e) { }
        Object obj;
        String ks, s;
        for (Iterator iter = props.keySet().iterator(); iter.hasNext(); ) {
            obj = iter.next();
            ks = Utils.nullToEmpty(obj.toString());
            s = props.getProperty(ks);
            StringValue2 k = new StringValue2(ks);
            StringValue2 val = new StringValue2();
            // A null lookup becomes an empty STRING, so every pair has a value.
            if (s == null) {
                val.setText("");
            }
            else {
                val.setText(s);
            }
            // The map is keyed by the HashKey of the STRING key. The HashPair holds the key and
            // value objects themselves.
            HashKey key = k.getHashKey();
            HashPair hPair = new HashPair();
            hPair.setKey(k);
            hPair.setValue(val);
            hEntries.put(key, hPair);
        }
        hValue.setEntries(hEntries);
        return hValue;
    }

}
