/*
 * Binds a built-in function spec to the name it was registered under, renders the spec's help text
 * as the value string, and hashes on both spec and name.
 */
package com.norveren.singkong;

import java.util.ArrayList;
import java.util.List;

final class BuiltinValue extends Value implements Callable
{
    private BuiltinFunction
        spec;
    private String
        name;

    /**
     * Neither argument is checked; spec must be non-null before getValueString or getHashKey is
     * called.
     */
    public BuiltinValue(BuiltinFunction spec, String name)
    {
        this.spec = spec;
        this.name = name;
    }

    public final BuiltinFunction getSpec() {return spec;}
    public final String getName() {return name;}

    @Override
    public final String getType() {return "BUILTIN";}

    /**
     * Builds help text with one labelled line per spec field, each ending with
     * `Singkong.lineSeparator`. The heading uses `spec.getDescription()`, not the bound `name`.
     */
    @Override
    public final String getValueString()
    {
        StringBuilder result = new StringBuilder();

        result.append(new StringBuilder()
                .append("built-in function: ")
                .append(spec.getDescription().toPlainString())
                .append(Singkong.lineSeparator)
                .toString());
        result.append(new StringBuilder()
                .append("arguments: ")
                .append(spec.getSignature().toPlainString())
                .append(Singkong.lineSeparator)
                .toString());
        // Details, examples and notes are optional sections, written only when their plain text
        // has at least one character; description, arguments and return value are always written,
        // so the text has four to six lines.
        if (spec.getDetails().toPlainString().length() > 0)
            result.append(new StringBuilder()
                    .append("optional arguments: ")
                    .append(spec.getDetails().toPlainString())
                    .append(Singkong.lineSeparator)
                    .toString());
        result.append(new StringBuilder()
                .append("return value: ")
                .append(spec.getReturnType().toPlainString())
                .append(Singkong.lineSeparator)
                .toString());
        if (spec.getExample().toPlainString().length() > 0)
            result.append(new StringBuilder()
                    .append("examples: ")
                    .append(spec.getExample().toPlainString())
                    .append(Singkong.lineSeparator)
                    .toString());
        if (spec.getNotes().toPlainString().length() > 0)
            result.append(new StringBuilder()
                    .append("related: ")
                    .append(spec.getNotes().toPlainString())
                    .append(Singkong.lineSeparator)
                    .toString());

        return result.toString();
    }

    @Override
    public final HashKey getHashKey()
    {
        // Hashes a two-item list of the spec and name hash codes, so a null name throws
        // NullPointerException; the key type is the inherited text field, which this class never
        // assigns.
        List
                l= new ArrayList();
        l.add(spec.hashCode());
        l.add(name.hashCode());
        return new HashKey(text, l.hashCode());
    }
}
