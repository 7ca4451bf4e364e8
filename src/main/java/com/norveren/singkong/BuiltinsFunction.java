/*
 * Built-in that returns every name in the shared Builtins table as an ARRAY of STRING values,
 * sorted without regard to case; it takes no arguments.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class BuiltinsFunction implements BuiltinFunction {

    public final StringValue2 getDescription() {
        return new StringValue2("builtins: returns a list of built-in functions");
    }

    public final NumberValue getArity() {
        return new NumberValue(0);
    }

    public final StringValue2 getSignature() {
        return new StringValue2("");
    }

    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    public final StringValue2 getReturnType() {
        return new StringValue2("ARRAY");
    }

    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    public final Value call(Evaluator eval, List args) {
        Iterator iterator;
        // Any argument makes the call return an error value before the table is read.
        if (args.size() != 0) {
            return Evaluator.newError(eval, String.format("wrong number of arguments, got=%s, want=0",
                    args.size()));
        }
        ArrayValue2 array = new ArrayValue2();
        List elements = new ArrayList();
        List sortedNames = new ArrayList();
        // Names are copied into a new list, so the sort below reorders only the copy and never the
        // table's own collection.
        for (iterator = Builtins.table.getNames().iterator();
             iterator.hasNext(); sortedNames.add(iterator.next()));
        // CASE_INSENSITIVE_ORDER puts "len" before "Print", while plain string order would put
        // "Print" first because upper-case letters sort before lower-case ones.
        Collections.sort(sortedNames, String.CASE_INSENSITIVE_ORDER);
        for (iterator = sortedNames.iterator(); iterator.hasNext();
             elements.add(new StringValue2((String) iterator.next()))) ;
        array.setElements(elements);
        return array;
    }
}
