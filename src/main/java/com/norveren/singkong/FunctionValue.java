package com.norveren.singkong;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Value untuk tipe FUNCTION per.
 */
final class FunctionValue extends Value implements Callable {

    private List params = new ArrayList();

    private StatementBlock body = new StatementBlock();

    /**
     * Starts with a root environment, so a function has a scope even if setEnvironment is never
     * called.
     */
    private SingkongEnvironment environment = SingkongEnvironment.createRoot();

    private String documentation = "";

    /**
     * Konstruktor per.
     */
    public FunctionValue() {
        // pass...
    }

    /**
     * Mengembalikan nilai parameter per.
     *
     * @return List per.
     */
    public final List getParams() {
        return this.params;
    }

    /**
     * Mengembalikan body dari function per.
     *
     * @return StatementBlock per.
     */
    public final StatementBlock getBody() {
        return this.body;
    }

    /**
     * Mengembalikan nilai environment per.
     *
     * @return SingkongEnvironment per.
     */
    public final SingkongEnvironment getEnvironment() {
        return this.environment;
    }

    /**
     * Mengembalikan dokumentasi per.
     *
     * @return String per.
     */
    public final String getDocumentation() {
        return Utils.trimOrEmpty(this.documentation, true);
    }

    /**
     * Menetapkan nilai parameter per.
     *
     * @param value
     *                List berisi hasil proses parsing per.
     */
    public final void setParams(List value) {
        this.params = value;
    }

    /**
     * Menetapkan body dari function per.
     *
     * @param value
     *                Nilai per.
     */
    public final void setBody(StatementBlock value) {
        this.body = value;
    }

    /**
     * Menetapkan environment per.
     *
     * @param env
     *              Nilai per.
     */
    public final void setEnvironment(SingkongEnvironment env) {
        this.environment = env;
    }

    /**
     * Menetapkan nilai dokumentasi per.
     *
     * @param value
     *                Nilai dokumentasi per.
     */
    public final void setDocumentation(String value) {
        this.documentation = Utils.trimOrEmpty(value, true);
    }

    @Override
    public final String getType() {
        return "FUNCTION";
    }

    @Override
    public final String getValueString() {
        // Non-empty documentation replaces the printed source entirely.
        final String doc = Utils.trimOrEmpty(this.documentation, true);

        if (doc.length() > 0) {
            return "[documentation string] " + doc;
        } else {
            final List params = new ArrayList();

            for (Iterator iter = this.params.iterator(); iter.hasNext();) {
                // Every parameter must be an Identifier, as parseFunctionParams builds them.
                // Anything else throws ClassCastException.
                final Identifier p = (Identifier) iter.next();
                params.add(p.toString());
            }

            // For example, parameters a and b print as fn(a, b) followed by the body's own text.
            final StringBuilder out = new StringBuilder();
            out.append("fn");
            out.append("(");
            out.append(Utils.join(", ", params));
            out.append(")");
            out.append(this.body.toString());

            return out.toString();
        }
    }

    @Override
    public final HashKey getHashKey() {
        // Covers only the body text and parameter text. Two functions with the same source but
        // different environments or documentation therefore share a key.
        final List hashes = new ArrayList();
        hashes.add(this.body.toString().hashCode());
        hashes.add(Utils.joinObjects(this.params).hashCode());

        final HashKey nameKey = new HashKey(this.text, hashes.hashCode());

        return nameKey;
    }

}
