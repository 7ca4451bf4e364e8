package com.norveren.singkong;

/**
 * Value untuk tipe ERROR per.
 */
final class ErrorValue extends Value {

    private String prefix = "";

    private String message = "";

    private boolean showLine = true;

    /**
     * Gives the node being evaluated when the message is printed, not when the error was created.
     */
    private Evaluator context;

    /**
     * Konstruktor per.
     *
     * @param context
     *                  Context dari nilai per.
     */
    public ErrorValue(Evaluator context) {
        this.text = "ERROR";

        this.context = context;
    }

    /**
     * Mengatur pesan error per.
     *
     * @param message
     *                  Pesan error per.
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * Menonaktifkan informasi nomor baris pada pesan error; nilai parameter diabaikan per.
     *
     * @param value
     *                Nilai per.
     */
    public final void disableLineInfo(boolean value) {
        this.showLine = false;
    }

    @Override
    public final String getValueString() {
        if (this.showLine) {
            try {
                long line = -1;

                Node node = null;
                Token token = null;

                // Line stays -1 when there is no current node or the node has no token.
                if ((node = this.context.getCurrentNode()) != null && (token = node.getToken()) != null) {
                    line = token.getLine();
                }

                return String.format("ERROR: [line: %s] %s", line, this.message);
            } catch (Throwable e) {
                // Any failure while reading the line, such as a null context, prints line 0.
                return String.format("ERROR: [line: %s] %s", 0, this.message);
            }
        } else {
            return String.format("%s", this.message);
        }
    }

    @Override
    public final HashKey getHashKey() {
        // Built only from prefix and message text, so errors with equal text share a key whatever
        // their line.
        final HashKey nameKey = new HashKey(this.text, this.prefix.hashCode() + this.message.hashCode());

        return nameKey;
    }

}
