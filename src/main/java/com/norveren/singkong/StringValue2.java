package com.norveren.singkong;

/**
 * Value untuk tipe STRING per.
 */
final class StringValue2 extends Value implements Indexable, Lengthable {

    /**
     * Holds the string content, while text holds the type name.
     */
    private String value;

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

        this.value = value;

        this.value = Utils.nullToEmpty(this.value);
    }

    /**
     * Mengembalikan nilai per.
     *
     * @return String per.
     */
    public final String getText() {
        return this.value;
    }

    /**
     * Menetapkan nilai per.
     *
     * @param value
     *                String per.
     */
    public final void setText(String value) {
        this.value = value;

        this.value = Utils.nullToEmpty(this.value);
    }

    @Override
    public final String getValueString() {
        // Wraps the content in double quotes without escaping, so embedded quotes print as they
        // are. toPlainString gives the raw text.
        return String.format("\"%s\"", this.value);
    }

    @Override
    public final String toPlainString() {
        return this.value;
    }

    @Override
    public final HashKey getHashKey() {
        // Depends only on content, so equal strings share a key.
        final HashKey nameKey = new HashKey(this.text, this.value.hashCode());

        return nameKey;
    }

    @Override
    public final String toQuotedString() {
        return getValueString();
    }

}
