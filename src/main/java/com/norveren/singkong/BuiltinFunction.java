package com.norveren.singkong;

import java.util.List;

/**
 * A built-in function: its help texts, in the order help shows them, and its call.
 */
interface BuiltinFunction {

    StringValue2 getDescription();

    NumberValue getArity();

    StringValue2 getSignature();

    StringValue2 getDetails();

    StringValue2 getReturnType();

    StringValue2 getExample();

    StringValue2 getNotes();

    Value call(Evaluator evaluator, List<Value> args);
}
