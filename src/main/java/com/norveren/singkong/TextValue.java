package com.norveren.singkong;

/**
 * a container for text statements
 */
final class TextValue extends Statement2 {

    private String text = null;

    /**
     * text starts empty, so toString does not return null unless setText(null) is called.
     */
    public TextValue() {
        token = new Token();
        text = "";
    }

    public final void setText(String pText) {
        text = pText;
    }

    public final String toString() {
        return text;
    }

}
