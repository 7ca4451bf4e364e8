/*
 * Implements the table_print builtin, which sends a Swing table to the printer with a page header
 * and footer. call checks GUI availability, arity and that the first argument is a table
 * component. The header and footer are taken as any value's plain-text form. The result is always
 * NULL once validation passes, whatever happens during printing.
 */
package com.norveren.singkong;

import java.text.MessageFormat;
import java.util.List;

import javax.swing.JTable;

final class TablePrint
implements BuiltinFunction
{
    //////////////////////////////////////////////////////////// PUBLIC METHODS;

    @Override
    public final StringValue2 getDescription()
    {
        return new StringValue2("table_print: prints a table (COMPONENT).");
    }

    @Override
    public final NumberValue getArity()
    {
        return new NumberValue(3);
    }

    @Override
    public final StringValue2 getSignature()
    {
        return new StringValue2("3: COMPONENT, <any type> (header), and <any type> (footer)");
    }

    @Override
    public final StringValue2 getDetails()
    {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getReturnType()
    {
        return new StringValue2("NULL");
    }

    @Override
    public final StringValue2 getExample()
    {
        return new StringValue2("");
    }

    @Override
    public final StringValue2 getNotes()
    {
        return new StringValue2("");
    }

    @Override
    public final Value call(Evaluator evaluator, List<Value> params)
    {
        if (!Singkong.guiAvailable)
            return Evaluator.newError(evaluator, "GUI is not available");
        if (params.size() != 3)
            return Evaluator.newError(evaluator, String.format(
                "wrong number of arguments, got=%s, want=3", params.size()));
        // Header and footer are not type-checked; any value is accepted and turned to text with
        // toPlainString below.
        var arg0 = params.get(0);
        var arg1 = params.get(1);
        var arg2 = params.get(2);
        if (!(arg0 instanceof ComponentValue))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: got=%s, want=COMPONENT",
                arg0.getType()));
        var cv0 = (ComponentValue)arg0;
        if (!cv0.getType2().equalsIgnoreCase("table"))
            return Evaluator.newError(evaluator,
                String.format("type mismatch: [COMPONENT] got=%s, want=table", cv0.getType2()));
        var table = (JTable)cv0.getComponent();
        try
        {
            // FIT_WIDTH scales the table so every column fits the page width. The header and
            // footer strings are used as MessageFormat patterns, so a {0} in either is replaced by
            // the page number. Unbalanced braces or quotes make the MessageFormat constructor
            // throw before anything prints.
            table.print(JTable.PrintMode.FIT_WIDTH,
                new MessageFormat(arg1.toPlainString()),
                new MessageFormat(arg2.toPlainString()));
        }
        catch (Throwable t) {}
        // print's boolean result and any exception, including a malformed pattern, are both
        // discarded, so the caller cannot tell whether anything was printed.
        return Evaluator.NULL_VALUE;
    }

}
