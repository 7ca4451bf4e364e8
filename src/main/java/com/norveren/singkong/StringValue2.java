package com.norveren.singkong;

/**
 * Value untuk tipe STRING per.
 */
final class StringValue2 extends Value implements Indexable, Lengthable {

    /**
     * Holds the string content, while text holds the type name.
     */
    private String text3;

    /**
     * Konstruktor per.
     */
    public StringValue2() {
        this.text = "STRING";
    }

    /**
     * Konstruktor per.
     *
     * @param value
     *                Nilai per.
     */
    public StringValue2(String value) {
        this();

        this.text3 = value;

        this.text3 = Utils.nullToEmpty(this.text3);
    }

    /**
     * Mengembalikan nilai per.
     *
     * @return String per.
     */
    public final String getText() {
        return this.text3;
    }

    /**
     * Menetapkan nilai per.
     *
     * @param value
     *                String per.
     */
    public final void setText(String value) {
        this.text3 = value;

        this.text3 = Utils.nullToEmpty(this.text3);
    }

    @Override
    public final String getValueString() {
        // Wraps the content in double quotes without escaping, so embedded quotes print as they
        // are. toPlainString gives the raw text.
        return String.format("\"%s\"", this.text3);
    }

    @Override
    public final String toPlainString() {
        return this.text3;
    }

    @Override
    public final HashKey getHashKey() {
        // Depends only on content, so equal strings share a key.
        final HashKey nameKey = new HashKey(this.text, this.text3.hashCode());

        return nameKey;
    }

    @Override
    public final String toQuotedString() {
        return getValueString();
    }

}
