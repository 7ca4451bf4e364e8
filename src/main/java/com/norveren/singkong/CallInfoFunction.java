/*
 * Implements call_info, which looks up a Java class by name and invokes its public static
 * no-argument method named singkong_info through reflection. A String result comes back as a
 * STRING. Any other result, a null return, or any failure while loading or invoking gives NULL
 * instead of an error value.
 */
package com.norveren.singkong;

import java.lang.reflect.Method;
import java.util.List;

final class CallInfoFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("call_info: returns static Java method information, if provided. Java class name must be found in class path. Called method must be static method named: singkong_info, without parameter, and return a String. Please refer to Singkong documentation for calling Java method.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(1);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("1: STRING (Java class name)");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("STRING or NULL (error)");
    }

    @Override
    public final StringValue2 getExample() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getNotes() {
        return new StringValue2("");
    }

    @Override
    public final Value call(final Evaluator evaluator, final List<Value> arguments) {
        final int n = arguments.size();
        if (n != 1) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=1", n));
        }

        Value arg;
        if (!((arg = arguments.get(0)) instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", arg.getType()));
        }

        final String className = ((StringValue2)arg).getText();

        try {
            final Class<?> classDefinition = Class.forName(className);
            // The empty parameter type array selects only the no-argument form, so a singkong_info
            // that takes parameters is not found and the lookup throws.
            final Method method = classDefinition.getMethod("singkong_info", new Class[]{});
            // The null receiver requires a static method; an instance method throws here and ends
            // in the NULL below.
            final Object o = method.invoke(null);
            if (o instanceof String) {
                return new StringValue2((String)o);
            } else {
                return Evaluator.NULL_VALUE;
            }
        } catch (Throwable e) {
            // Class-loading failures and exceptions from the invoked method all collapse into
            // NULL, the same result as a non-String return.
            return Evaluator.NULL_VALUE;
        }
    }
}
