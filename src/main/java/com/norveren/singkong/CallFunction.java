/*
 * Implements call, which uses reflection to run a public static method named singkong on a Java
 * class looked up by name. The second argument, of any type, is first flattened into a String[][]
 * of plain strings. The method's return value is then mapped back to a STRING, an ARRAY of STRING
 * or an ARRAY of ARRAYs of STRING. Every failure after the argument checks, from a missing class
 * to an exception inside the called method, ends in NULL rather than an error value.
 */
package com.norveren.singkong;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class CallFunction implements BuiltinFunction {

    @Override
    public final StringValue2 getDescription() {
        return new StringValue2("call: calls static Java method and returns the return value. Java class name must be found in class path. Called method must be static method named: singkong and this method must require a String[][] and return a String, a String[], or a String[][]. Please refer to Singkong documentation for calling Java method.");
    }

    @Override
    public final NumberValue getArity() {
        return new NumberValue(2);
    }

    @Override
    public final StringValue2 getSignature() {
        return new StringValue2("2: STRING (Java class name) and <any type>");
    }

    @Override
    public final StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType() {
        return new StringValue2("STRING, ARRAY (of STRING), ARRAY (of ARRAY (of STRING)), or NULL (error)");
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
        if (n != 2) {
            return Evaluator.newError(evaluator, String.format("wrong number of arguments, got=%s, want=2", n));
        }

        final Value a0 = arguments.get(0);
        final Value a1 = arguments.get(1);
        // Only the class name is type-checked; the second argument may be any value because it is
        // always reduced to text below.
        if (!(a0 instanceof StringValue2)) {
            return Evaluator.newError(evaluator, String.format("type mismatch: got=%s, want=STRING", a0.getType()));
        }

        final String className = ((StringValue2)a0).getText();

        try {
            String[][] params;

            // An ARRAY becomes one row per element: a nested ARRAY gives a row of its elements'
            // plain strings, and any other element gives a one-item row. Example: [1, ["a", "b"]]
            // becomes {{"1"}, {"a", "b"}}, and an empty ARRAY gives zero rows. Arrays nested
            // deeper than two levels are not expanded; each goes through toPlainString as a whole.
            if (a1 instanceof ArrayValue2) {
                final ArrayValue2 av = (ArrayValue2) a1;
                final List<Value> elements = av.getElements();
                params = new String[elements.size()][];
                for (int i = 0; i < elements.size(); i++) {
                    final String[] sArray;
                    final Value elem = elements.get(i);
                    if (elem instanceof ArrayValue2) {
                        final ArrayValue2 av2 = (ArrayValue2) elem;
                        final List<Value> elements2 = av2.getElements();
                        sArray = new String[elements2.size()];
                        for (int j = 0; j < elements2.size(); j++) {
                            sArray[j] = elements2.get(j).toPlainString();
                        }
                    } else {
                        sArray = new String[1];
                        sArray[0] = elem.toPlainString();
                    }
                    params[i] = sArray;
                }
            } else {
                // A non-ARRAY value is wrapped as a single one-item row, so "x" becomes {{"x"}}.
                params = new String[1][];
                final String[] sArray;
                sArray = new String[1];

                sArray[0] = a1.toPlainString();

                params[0] = sArray;
            }

            final Class<?> classDefinition = Class.forName(className);
            // getMethod finds only public methods, and the parameter type must be exactly
            // String[][].
            final Method method = classDefinition.getMethod("singkong", new Class[]{String[][].class});
            // Invoking with a null receiver works only for static methods; for an instance method
            // it throws, and the catch below turns that into NULL. params is wrapped in an
            // Object[] so it reaches the method as one argument instead of being spread as
            // varargs.
            final Object o = method.invoke(null, new Object[]{params});
            // Results are mapped by runtime type; a null return or any other type falls through to
            // NULL.
            if (o instanceof String[]) {
                final String[] sArray = (String[])o;
                final List<Value> elements = new ArrayList<>();
                for (int i = 0; i < sArray.length; i++) {
                    elements.add(new StringValue2(sArray[i]));
                }
                final ArrayValue2 av = new ArrayValue2();
                av.setElements(elements);

                return av;
            } else if (o instanceof String[][]) {
                final String[][] ssArray = (String[][])o;
                final List<Value> elements = new ArrayList<>();
                for (int i = 0; i < ssArray.length; i++) {
                    final String[] sArray = ssArray[i];
                    final List<Value> elements2 = new ArrayList<>();
                    for (int j = 0; j < sArray.length; j++) {
                        elements2.add(new StringValue2(sArray[j]));
                    }
                    final ArrayValue2 av2 = new ArrayValue2();
                    av2.setElements(elements2);

                    elements.add(av2);
                }
                final ArrayValue2 av = new ArrayValue2();
                av.setElements(elements);

                return av;
           } else if (o instanceof String) {
                return new StringValue2((String)o);
            } else {
                return Evaluator.NULL_VALUE;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers a missing class or a failure inside the called
            // method, so callers cannot tell those cases apart from a method that returned an
            // unsupported type.
            return Evaluator.NULL_VALUE;
        }
    }
}
