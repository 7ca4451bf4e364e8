/*
 * Built-in shared by puts, print and println that writes each argument's plain string to the
 * evaluator's print stream and returns NULL. The newline flag is fixed per instance by the
 * constructor and passed to Singkong.showMessage with every argument.
 */
package com.norveren.singkong;

import java.util.Iterator;
import java.util.List;

final class PutsFunction
        implements BuiltinFunction {

    private boolean newline;

    @Override
    public StringValue2 getDescription() {
        return new StringValue2("puts, print, println: writes to standard output, optionally with newline(s) (puts, println)");
    }

    @Override
    public NumberValue getArity() {
        return new NumberValue(0);
    }

    @Override
    public StringValue2 getSignature() {
        return new StringValue2("0 or more: <any type>");
    }

    @Override
    public StringValue2 getDetails() {
        return new StringValue2("");
    }

    @Override
    public StringValue2 getReturnType() {
        return new StringValue2("NULL");
    }

    public PutsFunction(boolean newline) {
        this.newline = newline;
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
    public Value call(
            Evaluator evaluator,
            List args) {
        Value v;
        // Zero arguments write nothing and still return NULL. Each argument is written by a
        // separate showMessage call, in argument order.
        for (Iterator iter = args.iterator(); iter.hasNext(); ) {
            v = (Value)iter.next();
            Singkong.showMessage(v.toPlainString(), evaluator.getPrintStream(), newline);
        }
        return Evaluator.NULL_VALUE;
    }

}
