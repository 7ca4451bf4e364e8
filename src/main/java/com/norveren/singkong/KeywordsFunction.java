/*
 * Implements the keywords builtin, which lists the lexer's reserved words as an ARRAY of STRINGs.
 * call reads the key set of Lexer.keywords, copies it into a new list, sorts that list and wraps
 * each name, so the lexer's own table is only read and never reordered.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class KeywordsFunction implements BuiltinFunction {

    public final StringValue2 getDescription() {
        return new StringValue2("keywords: returns a list of keywords");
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

    /**
     * The keyword table keeps its keys upper case (FN, LET, ..., REPEAT); they are copied out and
     * sorted case-insensitively, as builtins sorts its names. Takes no arguments.
     */
    public final Value call(Evaluator eval, List<Value> args) {
        // Any argument at all is rejected with an ERROR, matching the arity of 0.
        if (args.size() != 0) {
            return Evaluator.newError(eval, String.format("wrong number of arguments, got=%s, want=0",
                    args.size()));
        }
        List<String> sortedNames = new ArrayList<String>();
        // The raw Iterator makes the cast to String necessary; a key that is not a String would
        // throw ClassCastException here.
        for (Iterator iterator = Lexer.keywords.keys().iterator(); iterator.hasNext();) {
            sortedNames.add((String) iterator.next());
        }
        // CASE_INSENSITIVE_ORDER compares the names after case folding, so the order does not
        // depend on how the keys are cased.
        Collections.sort(sortedNames, String.CASE_INSENSITIVE_ORDER);
        List<Value> elements = new ArrayList<Value>();
        for (String name : sortedNames) {
            // Each name becomes its own STRING element, in sorted order.
            elements.add(new StringValue2(name));
        }
        ArrayValue2 array = new ArrayValue2();
        array.setElements(elements);
        return array;
    }
}
