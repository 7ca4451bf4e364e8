package com.norveren.singkong;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Value untuk tipe NUMBER per.
 */
final class NumberValue extends Value {

    /**
     * Null after the no-argument constructor until setValue is called. Every other path passes
     * through normalizeScale.
     */
    private BigDecimal value;

    /**
     * Konstruktor per
     */
    public NumberValue() {
        this.text = "NUMBER";
    }

    /**
     * Konstruktor per
     *
     * @param value
     *                Nilai per.
     */
    public NumberValue(BigDecimal value) {
        this();

        this.value = value;

        normalizeScale();
    }

    /**
     * Konstruktor per
     *
     * @param value
     *                Nilai per.
     */
    public NumberValue(int value) {
        this();

        this.value = BigDecimal.valueOf(value);

        normalizeScale();
    }

    /**
     * Konstruktor per
     *
     * @param value
     *                Nilai per.
     */
    public NumberValue(long value) {
        this();

        this.value = BigDecimal.valueOf(value);

        normalizeScale();
    }

    /**
     * Konstruktor per
     *
     * @param value
     *                Nilai per.
     */
    public NumberValue(BigInteger value) {
        this();

        this.value = new BigDecimal(value);

        normalizeScale();
    }

    /**
     * Mengembalikan nilai per.
     *
     * @return BigDecimal per.
     */
    public final BigDecimal getValue() {
        return this.value;
    }

    /**
     * Mengembalikan nilai dalam per.
     *
     * @return int per.
     */
    public final int getInt() {
        // Drops any fraction and keeps only the low 32 bits when the value is outside int range.
        return this.value.intValue();
    }

    /**
     * Mengembalikan byte per.
     *
     * @return byte per.
     */
    public final int getByteValue() {
        final byte b = this.value.byteValue();

        // Masking removes the sign, so the result is 0 to 255. 255 becomes byte -1 and returns as
        // 255, while 300 keeps its low eight bits, 44.
        return b & 0xFF;
    }

    /**
     * Mengembalikan nilai per.
     *
     * @return long per.
     */
    public final long getLong() {
        return this.value.longValue();
    }

    /**
     * Mengembalikan nilai per.
     *
     * @return Integer per.
     */
    public final Integer getIntExact() {
        // Returns null instead of throwing when the value has a non-zero fraction or does not fit.
        try {
            return this.value.intValueExact();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Mengembalikan nilai per.
     *
     * @return Long per.
     */
    public final Long getLongExact() {
        try {
            return this.value.longValueExact();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Menetapkan nilai Value per.
     *
     * @param value
     *                Nilai Value per.
     */
    public final void setValue(BigDecimal value) {
        this.value = value;

        normalizeScale();
    }

    /**
     * Menetapkan scale dari <code>BigDecimal</code> konsisten per.
     */
    public final void normalizeScale() {
        // BigDecimal hashCode and equals include scale. Giving every value one scale lets 1 and
        // 1.0 produce the same key.
        this.value = this.value.setScale(Singkong.scale, Singkong.roundingMode);
    }

    @Override
    public final HashKey getHashKey() {
        final HashKey nameKey = new HashKey(this.text, this.value.hashCode());

        return nameKey;
    }

    @Override
    public final String getValueString() {
        final String str = String.valueOf(this.value);

        final String parts[] = str.split("\\.");

        if (parts.length == 2) {
            // A fraction equal to Singkong.zeroPad is dropped and only the integer part is
            // printed. Any other fraction is kept in full.
            if (parts[1].equals(Singkong.zeroPad)) {
                return parts[0];
            }
        }

        return str;
    }

    @Override
    public final String toQuotedString() {
        return getValueString();
    }

}
