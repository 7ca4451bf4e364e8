package com.norveren.singkong;

/**
 * Value untuk tipe RETURN VALUE per.
 */
final class ReturnValue extends Value {

    private Value value;

    /**
     * Konstruktor per.
     */
    public ReturnValue() {
        this.text = "RETURN_VALUE";
    }

    /**
     * Mengembalikan value per.
     *
     * @return nilai per.
     */
    public final Value getValue() {
        return this.value;
    }

    /**
     * Mengatur nilai value per.
     *
     * @param value
     *                Nilai Value per.
     */
    public final void setValue(Value value) {
        this.value = value;
    }

    @Override
    public final String getValueString() {
        // Prints as the wrapped value. Calling this before setValue throws NullPointerException.
        return this.value.getValueString();
    }

    @Override
    public final HashKey getHashKey() {
        // Uses the wrapped object's own hashCode directly.
        final HashKey nameKey = new HashKey(this.text, this.value.hashCode());

        return nameKey;
    }

}
